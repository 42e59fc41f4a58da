package de.zenvevan.services.webservice.response

import de.zenvevan.data.beacons.BeaconZone

/**
 * The beacon zones of the checked hotel; none stands for an empty list.
 */
class BeaconZonesRestResponse(beacons: ArrayList<BeaconZone>? = null) : BaseRestResponse() {
    var beacons: ArrayList<BeaconZone> = beacons ?: arrayListOf()
}
