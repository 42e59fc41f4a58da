package de.zenvevan.utils.deepLinks

import android.net.Uri
import de.zenvevan.utils.MainMenuUtility

/**
 * A hotel link by the hotel's slug: hotelguide://{hotel slug}/{tab}[/{object id}[/{base id}]],
 * e.g. hotelguide://birchwood-lake/activities/1002. Without a tab it leads to the home tab.
 */
class DeepLinkValidatorSlugFormat(private val uri: Uri) {

    val parsedDeepLink: DeepLinkEntity?
        get() {
            if (!isUriValid(uri)) return null
            val segments = uri.pathSegments
            val tab = MainMenuUtility.TAB_TYPE.createByTypeName(segments.getOrNull(0)) ?: MainMenuUtility.TAB_TYPE.HOME
            return DeepLinkEntity(NO_ID, uri.host, tab, segments.getOrNull(1), segments.getOrNull(2))
        }

    companion object {
        const val SCHEME = "hotelguide"
        const val NO_ID = -1L

        @JvmStatic
        fun isUriValid(uri: Uri): Boolean {
            val tab = uri.pathSegments.getOrNull(0)
            return uri.scheme == SCHEME && !uri.host.isNullOrEmpty() &&
                (tab == null || MainMenuUtility.TAB_TYPE.createByTypeName(tab) != null)
        }
    }
}
