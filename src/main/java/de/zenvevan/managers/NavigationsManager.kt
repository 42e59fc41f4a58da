/*
 * Fetches the user's navigation groups from the web service, stores them together with the
 * enabled-types flags derived from them, and falls back to the stored copy through the
 * notModifiedStatus hook or when the caller asks for a database-only load. Each public method
 * creates fresh web-service and database helper objects, so the manager holds no fields of its
 * own; the stored tables are the shared state. The enabled-types flags also drive
 * invalidateLocalCacheWhenNavigationIsChanged, which wipes the caches of other managers for
 * features the navigation turns off.
 */
package de.zenvevan.managers

import de.zenvevan.data.navigation.NavigationEnabledTypes
import de.zenvevan.presentation.components.model.directory.DirectoryItemDefault
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.DataBaseCallback
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.database.managers.DBNavigationEnabledTypes
import de.zenvevan.services.database.managers.DBNavigationGroups
import de.zenvevan.services.webservice.managers.WSNavigations
import de.zenvevan.services.webservice.response.NavigationsRestResponse
import de.zenvevan.services.webservice.volley.GsonVolleyRequest
import de.zenvevan.services.webservice.volley.VolleyManager
import de.zenvevan.utils.Utils

/**
 * <p>Gets user's navigations from server and parses them into objects.</p>
 *
 */
class NavigationsManager : BaseManager() {

    /**
     * The listener and the processor are attached before the request is issued at the end; the
     * caller's callback reaches the request only wrapped in a RestCallback, while the two hooks
     * decide where the data comes from.
     */
    fun loadNavigations(responseCallback: ResponseCallback<NavigationsRestResponse>) {
        val webService = WSNavigations()
        webService.setRequestStatusListener(object : GsonVolleyRequest.RequestStatusListener<NavigationsRestResponse> {
            override fun notModifiedStatus() {
                // On this path no new payload is used: the response is rebuilt from both stored
                // tables and handed to the callback on the UI thread, so the caller sees the same
                // success path as after a fresh download.
                val response = NavigationsRestResponse()
                response.navigations = DBNavigationGroups().loadNavigationGroups()
                response.navigationEnabledTypes = DBNavigationEnabledTypes().loadNavigationEnabledTypes()

                Utils.runOnUIThread(Runnable {
                    responseCallback.onSuccess(response)
                })
            }
        })

        webService.requestProcessor = object : GsonVolleyRequest.RequestProcessor<NavigationsRestResponse> {
            override fun processData(response: NavigationsRestResponse) {
                val navigationGroups = response.navigations

                DBNavigationGroups().saveNavigationGroups(navigationGroups)

                // The enabled-types flags are derived from the downloaded groups rather than taken
                // from the response. They are then stored and copied onto the response, so the
                // caller gets the same shape as on the not-modified path.
                val navigationEnabledTypes = NavigationEnabledTypes.createNavigationEnabledTypes(navigationGroups)

                DBNavigationEnabledTypes().saveNavigationEnabledTypesFromNavigationGroups(navigationEnabledTypes)
                response.navigationEnabledTypes = navigationEnabledTypes
            }
        }

        webService.requestUserNavigationForCheckedHotel(RestCallback<NavigationsRestResponse>(responseCallback))
    }

    fun loadNavigationsFromDBAsync(previousErrorMessage: String, responseCallback: ResponseCallback<NavigationsRestResponse>) {
        // The database reads run on a new plain thread. The DataBaseCallback's deliver methods
        // hand the result back to the main thread, and its processData stays empty because nothing
        // needs post-processing.
        Thread(Runnable {
            val dbCallback = object : DataBaseCallback<NavigationsRestResponse>(responseCallback) {
                override fun processData(baseRestResponse: NavigationsRestResponse) {
                    // do nothing
                }
            }

            val navigationGroups =  DBNavigationGroups().loadNavigationGroups()
            // An empty appMenu counts as no stored navigation. Instead of an empty success, the
            // caller gets an error response that carries previousErrorMessage.
            if (navigationGroups.appMenu.isNotEmpty()) {
                val restResponse = NavigationsRestResponse()
                restResponse.navigations = navigationGroups
                restResponse.navigationEnabledTypes = DBNavigationEnabledTypes().loadNavigationEnabledTypes()
                // DB call has returned - proceed with callback
                dbCallback.deliverResponseOnMainThread(restResponse)
            } else {
                val response = NavigationsRestResponse()
                response.message = previousErrorMessage
                // DB call has returned - proceed with callback
                dbCallback.deliverResponseErrorOnMainThread(response)
            }
        }).start()
    }

    fun invalidateLocalCacheWhenNavigationIsChanged(navigationEnabledTypes: NavigationEnabledTypes) {
        // Clearing locally cached data for activities, offers, bookings and directories if any of those are disabled

        if (!navigationEnabledTypes.activitiesEnabled) {
            // Only disabled features are cleared; enabled ones keep their caches. For example,
            // with offersEnabled false and every other flag true, only OfferManager's cache is
            // dropped.
            ActivitiesManager.instance().clearCache()
        }

        if (!navigationEnabledTypes.directoriesEnabled) {
            DirectoryManager.instance().clearCache(DirectoryItemDefault())
        }

        if (!navigationEnabledTypes.offersEnabled) {
            OfferManager.instance().clearCache()
        }

        if (!navigationEnabledTypes.bookingsEnabled) {
            BookingsManager.instance().clearCache()
        }

    }

    /**
     * Removes the cached request for the NAVIGATIONS key and both stored tables. A later
     * loadNavigationsFromDBAsync then finds no groups and reports its error.
     */
    fun clearCache() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.NAVIGATIONS)
        DBNavigationGroups().deleteNavigationGroups()
        DBNavigationEnabledTypes().deleteNavigationEnabledTypes()
    }

}
