package de.zenvevan.services.webservice.response

import de.zenvevan.data.beacons.BeaconZone

/**
 * The beacon zones of the checked hotel.
 */
class BeaconZonesRestResponse(var beacons: ArrayList<BeaconZone>? = arrayListOf()) : BaseRestResponse()
