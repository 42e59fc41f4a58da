/*
 * Turns a URL into an in-app deep link for the hotel currently checked in HotelManager, hands it
 * to DeepLinksActivity and closes the calling activity when the membership validator accepts it.
 */
package de.zenvevan.utils.deepLinks

import android.app.Activity
import android.content.Intent

import de.zenvevan.managers.HotelManager
import de.zenvevan.presentation.DeepLinksActivity

object DeepLinkUtils {
    fun couldHandleUrlAsHotelDeepLink(url: String, activity: Activity): Boolean {
        HotelManager.instance().checkedHotel?.let { hotelModel ->
            val hotelId = hotelModel.objectId
            // A checked hotel with no slug cannot be matched against the URL, so the URL is
            // reported as not handled.
            val hotelSlug = hotelModel.slug ?: return false
            val hotelDeepLinkValidator = HotelDeepLinkMembershipValidator(hotelId, hotelSlug, url)
            val uri = hotelDeepLinkValidator.getValidatedDeepLink()
            uri?.let {
                val deepLinkHandlerIntent = Intent(null, uri, activity, DeepLinksActivity::class.java)
                activity.startActivity(deepLinkHandlerIntent)
                // Finishing after the start keeps the caller off the back stack once the deep link
                // takes over.
                activity.finish()
                return true
            }
        }
        return false
    }
}
