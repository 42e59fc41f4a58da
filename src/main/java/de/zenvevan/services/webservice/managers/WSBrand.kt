/*
 * Fetches the brand info nodes of the brand named in the stored application info, read as a
 * DirectoryRestResponse.
 */
package de.zenvevan.services.webservice.managers

import de.zenvevan.managers.ApplicationInfoManager
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.webservice.response.DirectoryRestResponse

class WSBrand : WSBaseManager() {
    // The brand info nodes of the app's brand.
    fun requestBrandInfoNodes(restCallback: RestCallback<*>) {
        val brandSlug = ApplicationInfoManager.loadApplicationInfo()?.brandSlug
        // The brand slug is read from the stored application info on every call.
        val apiUrl = String.format("%s/%s/%s/%s", "v3", "brands", brandSlug, "brand_info")
        GET(apiUrl, null, DirectoryRestResponse::class.java, restCallback)
    }
}
