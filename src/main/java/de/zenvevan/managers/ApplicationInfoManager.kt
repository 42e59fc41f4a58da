/*
 * Fetches the app's application info from the web service, stores it in the database, and answers
 * questions from the stored copy. getApplicationInfo attaches a not-modified listener and a
 * response processor to a WSApplicationInfo request, and wraps the caller's callback in a
 * RestCallback. The processor copies the response fields into an ApplicationInfo and saves it
 * through DBApplicationInfo. The query methods read only the database, so they reflect the last
 * saved response, or fall back to false when nothing is stored.
 */
package de.zenvevan.managers

import de.zenvevan.data.ApplicationInfo
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.database.managers.DBApplicationInfo
import de.zenvevan.services.webservice.WSConstants
import de.zenvevan.services.webservice.managers.WSApplicationInfo
import de.zenvevan.services.webservice.response.ApplicationInfoRestResponse
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.services.webservice.volley.GsonVolleyRequest
import de.zenvevan.utils.Utils

object ApplicationInfoManager : BaseManager() {

    fun getApplicationInfo(responseCallback: ResponseCallback<BaseRestResponse>) {
        WSApplicationInfo().apply {
            requestStatusListener = object : GsonVolleyRequest.RequestStatusListener<ApplicationInfoRestResponse> {
                // On a not-modified answer the caller gets an empty BaseRestResponse whose status
                // is API_NOT_MODIFIED, delivered on the UI thread, and the stored info is left as
                // it is.
                override fun notModifiedStatus() {
                    val notModifiedResponse = BaseRestResponse()
                    notModifiedResponse.status = WSConstants.API_NOT_MODIFIED
                    Utils.runOnUIThread { responseCallback.onSuccess(notModifiedResponse) }
                }
            }
            requestProcessor = GsonVolleyRequest.RequestProcessor { response: ApplicationInfoRestResponse ->

                val applicationInfo = ApplicationInfo(
                    brandName = response.brandName,
                    brandSlug = response.brandSlug,
                    showBrandInfo = response.showBrandInfo,
                    autocheckin = response.autocheckin,
                    showConventionLoginAtStartup = response.showConventionLoginAtStartup,
                    imprintUrl = response.imprintUrl,
                    images = response.images
                )

                DBApplicationInfo().saveApplicationInfo(applicationInfo)
            }
        }.getApplicationInfo(RestCallback(responseCallback))
    }

    fun loadApplicationInfo(): ApplicationInfo? {
        return DBApplicationInfo().loadApplicationInfo()
    }

    fun isConventionApplication(): Boolean {
        // Missing stored info or a null flag both count as false.
        return loadApplicationInfo()?.showConventionLoginAtStartup ?: false
    }

    fun isSingleVenueApp(): Boolean {
        // True only when autocheckin is present and non-empty; with no stored info the chain
        // yields null, isNullOrEmpty gives true, and the result is false.
        return loadApplicationInfo()?.autocheckin.isNullOrEmpty().not()
    }
}
