package de.zenvevan.utils.deepLinks

import android.net.Uri
import de.zenvevan.utils.MainMenuUtility

/**
 * A hotel link by the hotel's id, as the web pages of the hotels write it:
 * .../venues/{hotel id}/{tab}[/{object id}[/{base id}]], e.g.
 * https://northwind.example/en/venues/1/offers/4001; the hotel's web page itself is the url.
 */
class DeepLinkValidatorSpecificPathFormat(private val uri: Uri) {

    private val venueSegment = uri.pathSegments.indexOf(VENUES_PATH)

    val isUriValid: Boolean
        get() {
            val segments = uri.pathSegments
            return venueSegment >= 0 &&
                segments.getOrNull(venueSegment + 1)?.toLongOrNull() != null &&
                MainMenuUtility.TAB_TYPE.createByTypeName(segments.getOrNull(venueSegment + 2)) != null
        }

    val parsedDeepLink: DeepLinkEntity?
        get() {
            if (!isUriValid) return null
            val segments = uri.pathSegments
            return DeepLinkEntity(
                segments[venueSegment + 1].toLong(), null,
                MainMenuUtility.TAB_TYPE.createByTypeName(segments[venueSegment + 2])!!,
                segments.getOrNull(venueSegment + 3), segments.getOrNull(venueSegment + 4), uri.toString()
            )
        }

    companion object {
        const val VENUES_PATH = "venues"
    }
}
