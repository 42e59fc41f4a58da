package de.zenvevan.services.webservice.response

import de.zenvevan.data.ImageSet

/**
 * The app's brand: its name and slug, whether the brand info is shown, the hotel it checks in to
 * by itself, whether the convention login opens at startup, the imprint and the images.
 */
class ApplicationInfoRestResponse(
    var brandName: String? = null,
    var brandSlug: String? = null,
    var showBrandInfo: Boolean = false,
    var autocheckin: String? = null,
    var showConventionLoginAtStartup: Boolean = false,
    var imprintUrl: String? = null,
    var images: ArrayList<ImageSet>? = null
) : BaseRestResponse()
