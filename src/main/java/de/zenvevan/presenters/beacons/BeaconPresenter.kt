/*
 * Starts and stops beacon proximity observation for the checked hotel. The create factory builds a
 * BeaconManager from the hotel's estimote data and returns null when there is no checked hotel or
 * it has no such data. onCreate requests the beacon zones, the response handler passes them to the
 * manager together with the activity, and onDestroy stops the observation.
 */
package de.zenvevan.presenters.beacons

import de.zenvevan.data.beacons.BeaconZone
import de.zenvevan.managers.BeaconDataManager
import de.zenvevan.managers.BeaconManager
import de.zenvevan.managers.HotelManager
import de.zenvevan.presentation.BaseNavigationActivity
import de.zenvevan.presenters.BasePresenter
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.BeaconZonesRestResponse

class BeaconPresenter(private val view: BaseNavigationActivity, private val beaconManager: BeaconManager) : BasePresenter() {

    companion object {
        fun create(view: BaseNavigationActivity): BeaconPresenter? {
            val estimote = HotelManager.instance().checkedHotel?.estimote ?: return null
            val beaconManager = BeaconManager(estimote)
            return BeaconPresenter(view, beaconManager)
        }
    }

    fun onCreate() {
        val beaconDataManager = BeaconDataManager()
        beaconDataManager.getBeaconZones(BeaconResponseHandler(CallbackType.BEACONS_GET_ZONES))
    }

    fun onDestroy(){
        beaconManager.stopProximityObservation()
    }

    fun startBeacons(beacons: ArrayList<BeaconZone>) {
        beaconManager.startBeacons(beacons, view)
    }

    private inner class BeaconResponseHandler(requestType: CallbackType) : BasePresenter.BaseResponseHandler<BeaconZonesRestResponse>(requestType, view) {
        override fun handleSuccess(response: BeaconZonesRestResponse): Boolean {
            // Beacons are started only when the response status is exactly "success"; any other
            // status is ignored.
            if (response.status == "success") startBeacons(response.beacons)
            return true
        }
    }

}
