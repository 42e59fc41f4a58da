/*
 * Observes Estimote proximity zones and decides whether entering a zone should show a
 * notification. startBeacons stops any running observation. Then, only with Bluetooth on, it
 * builds an observer from the checked hotel's Estimote cloud credentials, builds one zone per
 * usable BeaconZone and starts observing. The handler kept from that start is what
 * stopProximityObservation stops. On entering a zone, weekday, time-window, first-sight and reshow
 * rules are checked before a notification is shown. The floating button's tap handler records the
 * last-seen time through updateBeaconLastSeen, which feeds these reshow rules.
 */
package de.zenvevan.managers

import android.content.Context
import com.estimote.proximity_sdk.api.EstimoteCloudCredentials
import com.estimote.proximity_sdk.api.ProximityObserver
import com.estimote.proximity_sdk.api.ProximityObserverBuilder
import com.estimote.proximity_sdk.api.ProximityZone
import com.estimote.proximity_sdk.api.ProximityZoneBuilder
import de.zenvevan.data.Estimote
import de.zenvevan.data.beacons.BeaconZone
import de.zenvevan.services.database.managers.DBBeacons
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.BluetoothUtils
import de.zenvevan.utils.GAUtils
import de.zenvevan.utils.UtilsDate
import org.joda.time.Instant

open class BeaconManager(val estimote: Estimote) : BaseManager() {

    /**
     * Stays uninitialized when the hotel lacks Estimote credentials; startProximityObservation
     * checks for this.
     */
    private lateinit var proximityObserver: ProximityObserver
    /**
     * Null until the first successful start; it is kept so the observation can be stopped later.
     */
    private var observationHandler: ProximityObserver.Handler? = null
    private var proximityZones = ArrayList<ProximityZone>()
    /**
     * Activity context used for floating-button notifications; assigned only when an observer is
     * built.
     */
    private lateinit var context: Context

    fun startBeacons(beacons: ArrayList<BeaconZone>, context: Context) {
        // Stopping first keeps a restart from leaving the previous observation running beside the
        // new one.
        stopProximityObservation()

        if (BluetoothUtils.isBluetoothEnabled()) {
            createProximityObserver(context)
            createProximityZones(beacons)
            startProximityObservation()
        }
    }

    private fun createProximityObserver(context: Context) {
        // If the hotel's Estimote data, app id or token is missing, the method returns without
        // building an observer or storing the context.
        val hotelEstimote = HotelManager.instance().checkedHotel?.estimote ?: return
        val apiId = hotelEstimote.estimoteApiAppId ?: return
        val apiToken = hotelEstimote.estimoteApiToken ?: return
        val credentials = EstimoteCloudCredentials(apiId, apiToken)

        proximityObserver = ProximityObserverBuilder(ApplicationProvider.context(), credentials)
            .withBalancedPowerMode()
            .withTelemetryReportingDisabled()
            .withEstimoteSecureMonitoringDisabled()
            .onError { }
            .build()

        this.context = context
    }

    private fun createProximityZones(beaconZones: ArrayList<BeaconZone>) {
        // The zones of an earlier start are replaced, so that each zone is observed once.
        proximityZones.clear()
        for (beaconZone: BeaconZone in beaconZones) {
            // Zones without a tag or a trigger distance are skipped, not observed.
            val tag = beaconZone.tag ?: continue

            val desiredMeanTriggerDistance = beaconZone.desiredMeanTriggerDistance ?: continue
            val proximityZone = ProximityZoneBuilder().forTag(tag)
                .inCustomRange(desiredMeanTriggerDistance)
                .onEnter { showLocalNotificationForBeaconZone(beaconZone) }
                .onExit { beaconExitEvent(beaconZone) }
                .onContextChange { }
                .build()

            proximityZones.add(proximityZone)
        }
    }

    private fun startProximityObservation() {
        // No observer was built without the hotel's Estimote credentials.
        if (!::proximityObserver.isInitialized) return
        observationHandler = proximityObserver.startObserving(proximityZones)
    }

    fun stopProximityObservation() {
        observationHandler?.stop()
    }

    private fun showLocalNotificationForBeaconZone(beaconZone: BeaconZone) {
        // A zone without reshowAfter never shows a notification.
        val reshowAfter = beaconZone.reshowAfter ?: return

        val now = Instant.now()
        val nowMillis = now.millis
        val showOnWeekdays = beaconZone.showOnWeekdays ?: ArrayList()

        // An empty weekday list allows every day; with a list of [1, 5] and a current day index of
        // 3, nothing is shown.
        if (showOnWeekdays.isNotEmpty() && !showOnWeekdays.contains(UtilsDate.getCurrentDayIndex())) {
            return
        }

        // The time window applies only when both start and end are set; otherwise any time of day
        // passes.
        if (beaconZone.showBetween?.start != null && beaconZone.showBetween?.end != null) {
            val showStart = beaconZone.showBetween?.start ?: return
            val showEnd = beaconZone.showBetween?.end ?: return

            if (UtilsDate.isCurrentTimeWithinRange(showStart, showEnd).not()) {
                return
            }
        }

        // A zone never seen before is shown at once, before the reshow rules are checked.
        val contentLastSeenAt = beaconZone.contentLastSeenAt ?: run {
            // beacon zone shows for first time
            showNotification(beaconZone)
            return
        }

        // A reshowAfter of 0 means a zone once seen is never shown again, even after a content
        // update.
        if (reshowAfter == 0L) {
            return
        }

        val updatedAt = Instant.parse(beaconZone.updatedAt)
        val updatedAtMillis = updatedAt.millis

        // content changed since it was last seen
        if (updatedAtMillis > contentLastSeenAt && beaconZone.reshowOnContentUpdate == true) {
            showNotification(beaconZone)
            return
        }

        // reshowAfter is in seconds; last seen at 1,000,000 ms with reshowAfter 600 shows again
        // only once now passes 1,600,000 ms.
        if (contentLastSeenAt + (reshowAfter * 1000) < nowMillis) {
            showNotification(beaconZone)
        }
    }

    private fun showNotification(beaconZone: BeaconZone) {
        // In the background a system notification is posted; in the foreground the floating button
        // is shown in the stored activity context.
        if (ApplicationProvider.isAppInBackground) {
            BeaconNotificationManager().createSystemNotification(ApplicationProvider.context(), beaconZone)
        } else {
            BeaconNotificationManager().displayFloatingActionButtonNotification(context, beaconZone)
        }

        // The event label falls back to -1 when the zone has no object id.
        GAUtils.trackEvent("Beacon", "seen", beaconZone.resource, beaconZone.object_id ?: BeaconNotificationManager.BEACON_ID_NOT_PROVIDED)
    }

    private fun beaconExitEvent(beaconZone: BeaconZone) {
    }

    companion object {

        /**
         * Records in the database that the given beacon was seen; the floating button's tap
         * handler calls this.
         */
        fun updateBeaconLastSeen(beaconID: Long?) {
            DBBeacons().updateBeaconLastSeen(beaconID)
        }
    }
}
