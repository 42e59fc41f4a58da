package de.zenvevan.services.webservice.managers

import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.webservice.response.ApplicationInfoRestResponse
import de.zenvevan.utils.ApplicationProvider

class WSApplicationInfo : WSBaseManager() {
    // The info of this app, which the server knows by its package name.
    fun getApplicationInfo(restCallback: RestCallback<*>) {
        val apiUrl = String.format("%s/%s/%s", "v3", "apps", ApplicationProvider.appPackage())
        GET(apiUrl, null, ApplicationInfoRestResponse::class.java, restCallback)
    }
}
