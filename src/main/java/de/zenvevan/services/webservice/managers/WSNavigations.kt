/*
 * Fetches the navigations from v3/users/<user token>/navigations, read as a
 * NavigationsRestResponse.
 */
package de.zenvevan.services.webservice.managers

import de.zenvevan.managers.PreferencesManager
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.webservice.response.NavigationsRestResponse

class WSNavigations : WSBaseManager() {
    // The navigations of the hotel the user is checked in to.
    fun requestUserNavigationForCheckedHotel(restCallback: RestCallback<NavigationsRestResponse>) {
        val apiUrl = String.format("%s/%s/%s/%s", "v3", "users", PreferencesManager.instance().userToken, "navigations")
        // The callback is typed to the response class, unlike the other managers.
        GET(apiUrl, null, NavigationsRestResponse::class.java, restCallback)
    }
}
