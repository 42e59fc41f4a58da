/*
 * Fetches beacon zones for the checked hotel by GET on v3/estimote/beacons/<slug>. With no checked
 * hotel, the slug formats as the text "null".
 */
package de.zenvevan.services.webservice.managers

import de.zenvevan.managers.HotelManager
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.webservice.response.BeaconZonesRestResponse

class WSBeacons : WSBaseManager() {
    //Requests
    fun getBeaconZones(restCallback: RestCallback<*>) {
        val hotelSlug = HotelManager.instance().checkedHotel?.slug
        val apiUrl = String.format("%s/%s/%s/%s", "v3", "estimote", "beacons", hotelSlug)
        GET(apiUrl, null, BeaconZonesRestResponse::class.java, restCallback)
    }
}
