/*
 * Stores beacon zones received from the web service and reads them back with their weekday
 * indexes. Zones are matched to existing rows by object_id and updated in place, while their show
 * intervals and weekday rows are recreated on every save. Weekday rows point to a zone through its
 * local row id, which is why a zone must be saved before its weekdays. The callback variant wraps
 * the loaded zones in a BeaconZonesRestResponse marked as success.
 */
package de.zenvevan.services.database.managers

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete
import com.activeandroid.query.Select

import de.zenvevan.data.beacons.BeaconShowInterval
import de.zenvevan.data.beacons.BeaconWeekday
import de.zenvevan.data.beacons.BeaconZone
import de.zenvevan.services.callbacks.DataBaseCallback
import de.zenvevan.services.webservice.response.BeaconZonesRestResponse

import org.joda.time.Instant

open class DBBeacons : DBBaseManager() {

    /**
     * Inside one transaction, all weekday and show interval rows are dropped before the zones are
     * written, so each zone's children reflect only this list. Zone rows missing from the list are
     * not deleted.
     */
    fun saveBeaconZones(beaconZones: java.util.ArrayList<BeaconZone>) {
        ActiveAndroid.beginTransaction()
        try {
            deleteBeaconDays()
            deleteBeaconShowIntervals()
            for (beaconZone in beaconZones) {
                saveOrUpdateBeaconZone(beaconZone)
            }
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
        }
    }

    fun getBeaconZones(): java.util.ArrayList<BeaconZone> {
        val query = Select().from(BeaconZone::class.java)
        val beaconZones = query.execute<BeaconZone>()
        for (beaconZone in beaconZones) {
            // showOnWeekdays is rebuilt from the weekday rows on each load; a zone without rows
            // gets an empty list.
            beaconZone.showOnWeekdays = getWeekdayIndexesForBeaconZone(beaconZone)
        }
        return ArrayList(beaconZones)
    }

    /**
     * The response is handed to the callback's main-thread delivery. The read itself runs on the
     * caller's thread, so BeaconDataManager's stored zones are posted before the downloaded ones.
     */
    fun getBeaconZones(dataBaseCallback: DataBaseCallback<BeaconZonesRestResponse>) {
        val thread = Thread(Runnable {
            val beaconZones = getBeaconZones()
            deliverBeaconZonesOnDatabaseCallback(beaconZones, dataBaseCallback)
        })
        thread.run()
    }

    fun getWeekdayIndexesForBeaconZone(beaconZone: BeaconZone): java.util.ArrayList<Int> {
        val query = Select().from(BeaconWeekday::class.java).where("beacon_zone=${beaconZone.id}")
        val weekDays = query.execute<BeaconWeekday>()
        val weekDayIndexes = java.util.ArrayList<Int>()
        for (weekDay in weekDays) {
            // Rows with a null index are skipped.
            weekDay.index?.let { weekDayIndexes.add(it) }
        }
        return java.util.ArrayList(weekDayIndexes)
    }

    /**
     * Looks up by the server object_id, not the local row id; a null id returns null without a
     * query.
     */
    fun getBeaconZoneById(beaconId: Long?): BeaconZone? {
        if (beaconId != null) {
            val query = Select().from(BeaconZone::class.java).where("object_id=$beaconId")
            return query.executeSingle()
        }
        return null
    }

    fun updateBeaconLastSeen(beaconId: Long?) {
        // Stamps the zone with the current epoch milliseconds; a null id or an unknown zone leaves
        // everything unchanged.
        beaconId?.let {
            var beaconZone = getBeaconZoneById(it)
            beaconZone?.let {
                val now = Instant.now()
                it.contentLastSeenAt = now.millis
                it.save()
            }
        }
    }

    fun clearAllBeaconData() {
        // Child rows are removed before the zones they point to.
        deleteBeaconDays()
        deleteBeaconShowIntervals()
        deleteBeaconZones()
    }

    private fun saveOrUpdateBeaconZone(apiBeaconZone: BeaconZone) {
        var beaconZone: BeaconZone? = getBeaconZoneById(apiBeaconZone.object_id)
        if (beaconZone == null) {
            beaconZone = BeaconZone()
        }
        beaconZone.object_id = apiBeaconZone.object_id
        beaconZone.description = apiBeaconZone.description
        beaconZone.reshowAfter = apiBeaconZone.reshowAfter
        beaconZone.reshowOnContentUpdate = apiBeaconZone.reshowOnContentUpdate
        beaconZone.resource = apiBeaconZone.resource
        beaconZone.tag = apiBeaconZone.tag
        beaconZone.thumbUrl = apiBeaconZone.thumbUrl
        beaconZone.title = apiBeaconZone.title
        beaconZone.updatedAt = apiBeaconZone.updatedAt
        // A new interval row is created on every save, even when the source has none, in which
        // case start and end stay null.
        beaconZone.showBetween = saveNewBeaconShowInterval(apiBeaconZone.showBetween)
        beaconZone.desiredMeanTriggerDistance = apiBeaconZone.desiredMeanTriggerDistance

        // Saving first gives a new zone its row id, which saveBeaconWeekdays stores in each
        // weekday.
        beaconZone.save()
        saveBeaconWeekdays(beaconZone, apiBeaconZone.showOnWeekdays)
    }

    private fun deleteBeaconDays() {
        val query = Delete().from(BeaconWeekday::class.java);
        query.execute<BeaconZone>()
    }

    private fun deleteBeaconShowIntervals() {
        val query = Delete().from(BeaconShowInterval::class.java);
        query.execute<BeaconShowInterval>()
    }

    private fun deleteBeaconZones() {
        val query = Delete().from(BeaconZone::class.java);
        query.execute<BeaconZone>()
    }

    private fun saveNewBeaconShowInterval(beaconShowInterval: BeaconShowInterval?): BeaconShowInterval {
        val newBeaconShowInterval = BeaconShowInterval()
        newBeaconShowInterval.start = beaconShowInterval?.start
        newBeaconShowInterval.end = beaconShowInterval?.end
        newBeaconShowInterval.save()
        return newBeaconShowInterval
    }

    /**
     * A null list saves nothing; each index becomes its own BeaconWeekday row.
     */
    private fun saveBeaconWeekdays(beaconZone: BeaconZone?, weekdays: java.util.ArrayList<Int>?) {
        weekdays?.let {
            for (weekdayIndex in it) {
                val weekday = BeaconWeekday()
                weekday.beaconZone = beaconZone
                weekday.index = weekdayIndex
                weekday.save()
            }
        }
    }

    private fun deliverBeaconZonesOnDatabaseCallback(beaconZones: ArrayList<BeaconZone>?, beaconZonesResponseCallback: DataBaseCallback<BeaconZonesRestResponse>) {
        val beaconZonesRestResponse = BeaconZonesRestResponse(beaconZones)
        // The status is set to success even when the list is empty.
        beaconZonesRestResponse.status = "success"
        beaconZonesResponseCallback.deliverResponseOnMainThread(beaconZonesRestResponse)
    }
}
