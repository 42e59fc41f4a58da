package de.zenvevan.managers

import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.webservice.response.ExperiencePlatformCategoriesRestResponse
import de.zenvevan.services.webservice.volley.GsonVolleyRequest
import de.zenvevan.services.webservice.volley.VolleyManager
import de.zenvevan.utils.Utils

/**
 * Status listener for loading the experience platform categories to manage 304 not modified response.
 */

class CategoriesStatusListener (private val responseCallback: ResponseCallback<*>) :
    GsonVolleyRequest.RequestStatusListener<ExperiencePlatformCategoriesRestResponse> {

    /**
     * Called when the categories are not modified; delivers the cached response on the UI thread.
     */
    override fun notModifiedStatus() {
        // On a not-modified reply the cached response stored under this callback's type is
        // delivered instead.
        val networkResponse: ExperiencePlatformCategoriesRestResponse = VolleyManager.instance().getCache(responseCallback.callbackType,
            ExperiencePlatformCategoriesRestResponse::class.java)
        // Callbacks run on the UI thread. Any status other than "success" or "error" notifies
        // nobody.
        when (networkResponse.status) {
            "success" -> Utils.runOnUIThread { (responseCallback as ResponseCallback<ExperiencePlatformCategoriesRestResponse>).onSuccess(networkResponse) }
            "error" -> Utils.runOnUIThread { (responseCallback as ResponseCallback<ExperiencePlatformCategoriesRestResponse>).onError(networkResponse,  ResponseCallback.CustomErrorType.ErrorMessage) }
            else -> {
            }
        }
    }
}
