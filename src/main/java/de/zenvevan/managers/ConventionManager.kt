/*
 * Keeps the user's conventions in memory and in the database, and wraps the web calls for signing
 * in to a convention, signing out and listing the user's conventions. Loading the list installs a
 * processor that stores the downloaded list and a listener that answers from the database when the
 * server reports not modified. Signing out deletes the convention from the database once the
 * server response is processed, while signing in stores nothing locally. clearCache empties the
 * stored conventions, two cached request keys and the in-memory list.
 */
package de.zenvevan.managers

import de.zenvevan.data.Convention
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.database.managers.DBConvention
import de.zenvevan.services.webservice.managers.WSConvention
import de.zenvevan.services.webservice.response.ConventionRestResponse
import de.zenvevan.services.webservice.volley.GsonVolleyRequest
import de.zenvevan.services.webservice.volley.VolleyManager

object ConventionManager : BaseManager() {

    /**
     * Filled only by UserConventionsProcessor from a downloaded list, and reset to null by
     * clearCache.
     */
    var conventions: ArrayList<Convention>? = null
    var selectedConvention: Convention? = null

    fun signInToConvention(conventionCode: String?, responseCallback: ResponseCallback<*>?) {
        val conventionService = WSConvention()
        conventionService.signInToConvention(conventionCode, RestCallback(responseCallback))
    }

    fun signOutConvention(conventionCode: String, responseCallback: ResponseCallback<*>?) {
        val conventionService = WSConvention()
        conventionService.requestProcessor = object : GsonVolleyRequest.RequestProcessor<ConventionRestResponse?> {
            override fun processData(baseRestResponse: ConventionRestResponse?) {
                // The local row is removed only when a response is processed, not at the moment
                // the request is sent.
                DBConvention().removeConvention(conventionCode)
            }
        }
        conventionService.signOutConvention(conventionCode, RestCallback(responseCallback))
    }

    fun loadUserConventions(responseCallback: ResponseCallback<ConventionRestResponse?>) {
        val conventionService = WSConvention()
        conventionService.requestProcessor = UserConventionsProcessor
        conventionService.requestStatusListener = object : GsonVolleyRequest.RequestStatusListener<ConventionRestResponse?> {
            override fun notModifiedStatus() {
                val savedConventions: List<Convention>? = DBConvention().getUserConventions()
                // A null or empty stored list is treated as a failure, so a not-modified answer
                // with nothing saved reaches onError with an empty response.
                if (savedConventions != null && !savedConventions.isEmpty()) {
                    val conventionRestResponse = ConventionRestResponse()
                    conventionRestResponse.setConventionsList(savedConventions)
                    responseCallback?.onSuccess(conventionRestResponse)
                } else {
                    responseCallback?.onError(ConventionRestResponse(), ResponseCallback.CustomErrorType.ErrorMessage)
                }
            }
        }
        conventionService.getUserConventions(RestCallback(responseCallback))
    }

    /**
     * Clears all stored data
     */
    fun clearCache() {
        DBConvention().deleteConventions()
        clearVolleyRequestsCache()
        conventions = null
    }

    /**
     * Clears Volley requests cache.
     */
    fun clearVolleyRequestsCache() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.CONVENTION_USER)
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.CONVENTION_ACTIVITIES)
    }

    private object UserConventionsProcessor : GsonVolleyRequest.RequestProcessor<ConventionRestResponse> {
        override fun processData(conventionResponses: ConventionRestResponse) {
            // Each freshly downloaded list drops the cached activities response, so a later
            // activities request is not served from a response cached for the earlier list.
            VolleyManager.instance().clearRequestCacheForKey(CallbackType.CONVENTION_ACTIVITIES)
            conventions = conventionResponses.getConventionsArray()
            // The same list that was just assigned to conventions is saved, so memory and database
            // hold identical data.
            DBConvention().saveConventionsList(conventions)
        }
    }
}
