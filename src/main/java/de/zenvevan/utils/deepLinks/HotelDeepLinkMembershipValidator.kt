package de.zenvevan.utils.deepLinks

import android.net.Uri

/**
 * Tells whether a URL is a deep link into the given hotel, in either form.
 */
class HotelDeepLinkMembershipValidator(private val hotelId: Long, private val hotelSlug: String, private val url: String) {

    /**
     * The URL as a deep link when it leads into this hotel; null otherwise.
     */
    fun getValidatedDeepLink(): Uri? {
        val uri = Uri.parse(url)
        val pathFormat = DeepLinkValidatorSpecificPathFormat(uri)
        val entity = when {
            pathFormat.isUriValid -> pathFormat.parsedDeepLink
            DeepLinkValidatorSlugFormat.isUriValid(uri) -> DeepLinkValidatorSlugFormat(uri).parsedDeepLink
            else -> null
        } ?: return null
        return if (entity.venueId == hotelId || entity.venueSlug == hotelSlug) uri else null
    }
}
