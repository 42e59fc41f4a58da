/*
 * Keeps one app-wide display time zone in line with the checked hotel, or with the system zone
 * when no hotel is given. Every update goes through setCustomTimeZone, which replaces Joda's
 * default zone and passes the offset in milliseconds to WeatherManager. Later Joda calls that name
 * no zone then use the hotel's zone. The checked hotel is read synchronously from the database the
 * first time the object is used.
 */
package de.zenvevan.utils

import de.zenvevan.data.Hotel
import de.zenvevan.services.database.managers.DBHotels
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.DateTimeZone
import ro.dralato.weather.managers.WeatherManager
import timber.log.Timber

object TimeZoneManager {

    var displayTimeZone: DateTimeZone = DateTimeZone.getDefault()
        private set
    /**
     * Milliseconds, converted from the seconds that setCustomTimeZone receives.
     */
    var displayedTimeZoneOffset: Long = 0
        private set

    init {
        updateTimeZoneAccordingToCheckedHotelIfPossible()
    }

    fun updateTimeZoneAccordingToCheckedHotelIfPossible() {
        // Without a checked hotel nothing changes, so at startup the zone stays the one in force
        // before.
        val checkedHotel = DBHotels().checkedHotelSync ?: return

        checkedHotel.setupDisplayTimeZoneForHotel()
    }

    fun updateDisplayTimeZoneFromHotel(hotel: Hotel?) {
        if (hotel == null) resetToDefaultSystemTimezone() else hotel.setupDisplayTimeZoneForHotel()
    }

    private fun Hotel.setupDisplayTimeZoneForHotel() {
        setCustomTimeZone(timezone, timezoneUtcOffset)
        Timber.e("Hotel timeZone => $timezone")
    }

    private fun resetToDefaultSystemTimezone() {
        val defaultTimeZone = TimeZone.getDefault()
        // rawOffset is in milliseconds, setCustomTimeZone expects seconds
        setCustomTimeZone(defaultTimeZone.id, TimeUnit.MILLISECONDS.toSeconds(defaultTimeZone.rawOffset.toLong()))
        Timber.e("System timeZone => ${defaultTimeZone.id}")
    }

    private fun setCustomTimeZone(timeZoneId: String, timeZoneOffset: Long) {
        displayTimeZone = DateTimeZone.forID(timeZoneId)
        // Offsets arrive in seconds, so 3600 becomes 3600000 here.
        displayedTimeZoneOffset = TimeUnit.SECONDS.toMillis(timeZoneOffset)
        // Changes the zone that every later zone-less Joda call uses, including LocalDate.now() in
        // the stay countdown.
        DateTimeZone.setDefault(displayTimeZone)
        WeatherManager.setTimeZoneOffset(displayedTimeZoneOffset)
    }
}
