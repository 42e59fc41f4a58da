/*
 * Supplies beacon zones to a caller from two sources, so the same callback can be answered more
 * than once. getBeaconZones first asks the database for the cached zones, then issues a web
 * request. A fresh web response is saved to the database by the request processor. A not-modified
 * answer is built from the zones already in the database. clearCache removes both the cached web
 * response for the zones request and the stored beacon data.
 */
package de.zenvevan.managers

import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.DataBaseCallback
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.database.managers.DBBeacons
import de.zenvevan.services.webservice.WSConstants
import de.zenvevan.services.webservice.managers.WSBeacons
import de.zenvevan.services.webservice.response.BeaconZonesRestResponse
import de.zenvevan.services.webservice.volley.GsonVolleyRequest
import de.zenvevan.services.webservice.volley.VolleyManager
import de.zenvevan.utils.Utils

open class BeaconDataManager : BaseManager() {

    fun getBeaconZones(responseCallback: ResponseCallback<BeaconZonesRestResponse>) {
        // The database lookup is started before the web request, so cached zones can reach the
        // caller before network data.
        getBeaconZonesFromDB(responseCallback)
        getBeaconZonesFromWS(responseCallback)
    }

    private fun getBeaconZonesFromDB(responseCallback: ResponseCallback<BeaconZonesRestResponse>) {
        DBBeacons().getBeaconZones(object : DataBaseCallback<BeaconZonesRestResponse>(responseCallback) {
                // Nothing extra is done with the database result; whatever reaches
                // responseCallback comes from DataBaseCallback itself.
                override fun processData(baseRestResponse: BeaconZonesRestResponse) {}
            })
    }

    private fun getBeaconZonesFromWS(responseCallback: ResponseCallback<BeaconZonesRestResponse>) {
        WSBeacons().apply {
            requestStatusListener = object : GsonVolleyRequest.RequestStatusListener<BeaconZonesRestResponse> {
                override fun notModifiedStatus() {
                    // On not-modified, the zones are read from the database and wrapped in a
                    // response whose status is API_NOT_MODIFIED, so the caller still gets data.
                    val beaconZones = DBBeacons().getBeaconZones()
                    val beaconResponse = BeaconZonesRestResponse(beaconZones)
                    beaconResponse.status = WSConstants.API_NOT_MODIFIED
                    Utils.runOnUIThread { responseCallback.onSuccess(beaconResponse) }
                }
            }
            requestProcessor = GsonVolleyRequest.RequestProcessor { response: BeaconZonesRestResponse ->
                DBBeacons().saveBeaconZones(response.beacons)
            }
        }.getBeaconZones(RestCallback(responseCallback))
    }

    fun clearCache() {
        // Both caches are cleared together, so neither the request cache nor the database keeps
        // the old zones.
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BEACONS_GET_ZONES)
        DBBeacons().clearAllBeaconData()
    }
}
