/*
 * Formats dates and times for display and answers time questions such as whether a moment is
 * today, whether an event has passed, or how far an interval has progressed, all built on
 * Joda-Time. Display strings choose a 24-hour or 12-hour clock from the device setting, read
 * through the context that ApplicationProvider returns, and take wording from string resources.
 * Values tied to the hotel come from TimeZoneManager.displayTimeZone through
 * nowDateInHotelTimeZone or Android DateUtils. Other checks use the device default zone.
 */
package de.zenvevan.utils

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import de.zenvevan.R
import de.zenvevan.data.Activity
import java.util.Formatter
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeFieldType
import org.joda.time.Instant
import org.joda.time.Interval
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

object UtilsDate {

    /**
     * LocalDate(millis) takes the calendar day in the device default zone, so this compares whole
     * days and ignores the time of day.
     */
    fun isTomorrow(milliseconds: Long) : Boolean {
        return LocalDate.now().plusDays(1) == LocalDate(milliseconds)
    }

    fun isToday(milliseconds: Long) : Boolean {
        return LocalDate.now() == LocalDate(milliseconds)
    }

    fun formatStartTime(dateTime: DateTime): String {
        val timeText = getTimeFormatted(dateTime, HOURS_MINUTES_FORMAT)
        return ApplicationProvider.context().getString(R.string.message_time_from, timeText)
    }

    fun formatActivityDateAndTime(activity: Activity, context: Context?): String {
        if (context == null || activity.start == null || activity.end == null) return ""

        // The two show flags pick the form: both give a date with a time range, one gives a date
        // with a from or to time, and neither gives the date alone.
        return if (activity.isShowStartTime && activity.isShowEndTime) {
            getIntervalFormatted(activity.start!!, activity.end!!)
        } else if (activity.isShowStartTime) {
            formatDateAndTimeWithPrefixStringResource(R.string.message_time_from, activity.start!!, context)
        } else if (activity.isShowEndTime) {
            formatDateAndTimeWithPrefixStringResource(R.string.message_time_to, activity.end!!, context)
        } else {
            getDateFormatted(activity.start!!)
        }
    }

    fun formatActivityTime(activity: Activity, context: Context): String {
        if (activity.start == null || activity.end == null) return ""
        return if (activity.isShowStartTime && activity.isShowEndTime) {
            val startText = getTimeFormatted(activity.start!!, HOURS_MINUTES_FORMAT)
            val endText = getTimeFormatted(activity.end!!, HOURS_MINUTES_FORMAT)
            // The positional arguments put start before end, so both times share one clock style,
            // for example "09:00 - 10:30".
            String.format(TimeFromToParametrised, startText, endText)
        } else if (activity.isShowStartTime) {
            formatTimeWithPrefixStringResource(R.string.message_time_from,
                    activity.start!!, HOURS_MINUTES_FORMAT, context)
        } else if (activity.isShowEndTime) {
            formatTimeWithPrefixStringResource(R.string.message_time_to,
                    activity.end!!, HOURS_MINUTES_FORMAT, context)
        } else {
            ""
        }
    }

    private fun formatTimeWithPrefixStringResource(
            stringResId: Int, date: DateTime, pattern: String, context: Context): String {
        return context.getString(stringResId, getTimeFormatted(date, pattern))
    }

    private fun formatDateAndTimeWithPrefixStringResource(
            stringResId: Int, date: DateTime, context: Context): String {
        // The date always comes first in 24-hour DATE_FORMAT, then the resource text that wraps
        // the time.
        return "${date.toString(DATE_FORMAT)}, " +
                formatTimeWithPrefixStringResource(stringResId, date, HOURS_MINUTES_FORMAT, context)
    }

    fun formatStartDate(activityStartDate: DateTime, context: Context): String {
        val milliseconds = activityStartDate.millis

        return when {
            // Today and tomorrow get a word prefix with day and month, and other days show the
            // weekday name instead.
            UtilsDate.isToday(milliseconds) -> "${context.getString(R.string.today)}, ${getDayFormatted(activityStartDate, DAY_OF_MONTH_FORMAT)}"
            UtilsDate.isTomorrow(milliseconds) -> "${context.getString(R.string.tomorrow)}, ${getDayFormatted(activityStartDate,DAY_OF_MONTH_FORMAT)}"
            else -> getDayFormatted(activityStartDate, DAY_OF_WEEK_AND_MONTH_FORMAT)
        }
    }

    private const val APPENDED_YEAR_FORMAT = " YYYY"
    fun getDayFormatted(dateTime: DateTime, format: String): String {
        val now = LocalDateTime.now()
        // The year is appended only when it differs from the current year in the device zone, so
        // dates in the current year stay short.
        return if (now.get(DateTimeFieldType.year()) != dateTime.get(DateTimeFieldType.year())) {
            dateTime.toString(format + APPENDED_YEAR_FORMAT)
        } else {
            dateTime.toString(format)
        }
    }

    private fun getIntervalFormatted(startTime: DateTime, endTime: DateTime): String {
        val postfix = if (DateFormat.is24HourFormat(ApplicationProvider.context())) "" else HOURS_12_FORMAT
        // The start shows date and time but the end shows only the time, so the output assumes
        // both fall on one day, for example "dd/MM/YYYY, 09:00 - 10:30".
        return "${startTime.toString(withPostfix(DATE_AND_TIME_FORMAT, postfix))} - ${endTime.toString(withPostfix(HOURS_MINUTES_FORMAT, postfix))}"
    }

    /**
     * With the AM/PM postfix the hours are those of the 12-hour clock.
     */
    private fun withPostfix(format: String, postfix: String): String =
        if (postfix.isEmpty()) format else format.replace("HH", "hh") + postfix

    private const val HOURS_12_FORMAT = " a"
    fun getTimeFormatted(dateTime: DateTime, format: String): String {
        // In 12-hour mode the pattern becomes "hh:mm a", so 14:05 displays as "02:05 PM".
        val postfix = if (DateFormat.is24HourFormat(ApplicationProvider.context())) "" else HOURS_12_FORMAT
        return dateTime.toString(withPostfix(format, postfix))
    }

    private fun getDateFormatted(dateTime: DateTime): String {
        return dateTime.toString(DATE_FORMAT)
    }

    //region class fields
    const val DATE_FORMAT = "dd/MM/YYYY"
    const val HOURS_MINUTES_FORMAT = "HH:mm"
    const val DATE_AND_TIME_FORMAT = "$DATE_FORMAT, $HOURS_MINUTES_FORMAT"

    /**
     * The lowercase hh here is the 12-hour hour field, and the pattern has no AM/PM marker.
     */
    const val yyyyMMddhhmm = "yyyyMMddhhmm"

    const val DAY_OF_MONTH_FORMAT = "dd MMMM"
    const val DAY_OF_WEEK_AND_MONTH_FORMAT = "EEEE, dd MMMM"

    const val EEE_dd_MM = "EEE dd/MM"
    const val EEE_DD_MMM_YYYY_HH_MM_SS_ZZZ = "EEE, dd MMM yyyy HH:mm:ss zzz"
    const val DAY_NAME_MONTH_AND_TIME_FORMAT = "EEEE, MMMM dd, $HOURS_MINUTES_FORMAT"
    /**
     * Accepts an ISO date with an optional time part, for example a plain date or a full date-time
     * with offset.
     */
    private val DATE_TIME_FORMAT: DateTimeFormatter = ISODateTimeFormat.dateOptionalTimeParser()
    //endregion

    fun ratioOfElapsedTimeUsingHotelCurrentTime(startDate: Long, endDate: Long): Double {
        return ratioOfElapsedTime(nowDateInHotelTimeZone.millis, startDate, endDate)
    }

    fun isDateBetweenInterval(date: DateTime, startDate: DateTime, endDate: DateTime): Boolean {
        // Joda intervals include the start and exclude the end, and the constructor throws if
        // endDate is before startDate.
        val interval = Interval(startDate, endDate)
        return interval.contains(date)
    }

    fun getEndOfDay(date: DateTime?): DateTime {
        // Maximising millisOfDay gives 23:59:59.999 of the same day, and a null date falls back to
        // today in the default zone.
        return date?.withTimeAtStartOfDay()?.millisOfDay()?.withMaximumValue()
                ?: DateTime().withTimeAtStartOfDay().millisOfDay().withMaximumValue()
    }

    fun getStartOfDay(date: DateTime?): DateTime {
        return date?.withTimeAtStartOfDay()
                ?: DateTime().withTimeAtStartOfDay()
    }

    fun formatDateRange(startTime: DateTime, endTime: DateTime) : String {
        // Millis at or before the epoch count as no time, so a zero DateTime marks a missing
        // bound.
        val hasStartTime = startTime.millis > 0
        val hasEndTime = endTime.millis > 0
        return when {
            hasStartTime && hasEndTime -> getIntervalFormatted(startTime, endTime)
            hasStartTime -> getTimeFormatted(startTime, DATE_AND_TIME_FORMAT)
            hasEndTime -> getTimeFormatted(endTime, DATE_AND_TIME_FORMAT)
            else -> ""
        }
    }

    /**
     * These flag sets are passed as formatterFlags to the DateUtils methods below.
     */
    var FORMAT_FLAGS_EEEE_D_MMMM_YYYY         : Int = DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE
    var FORMAT_FLAGS_DD_MM_YY_HH_MM           : Int = DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
    var FORMAT_FLAGS_DD_MM_YY                 : Int = DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
    var FORMAT_FLAGS_HH_MM                    : Int = DateUtils.FORMAT_SHOW_TIME
    var FORMAT_FLAGS_EEEE_D_MMMM_YYYY_HH_MM   : Int = FORMAT_FLAGS_EEEE_D_MMMM_YYYY or DateUtils.FORMAT_SHOW_TIME

    private var TimeFromToParametrised = "%1\$s - %2\$s"

    val nowDateInHotelTimeZone: DateTime
        get() = LocalDateTime.now(TimeZoneManager.displayTimeZone).toDateTime()

    fun parseDateMillisToLocalizedDateFormat(timeInHotelTimeZone: Long, formatterFlags: Int): String {
        return parseDateRangeToLocalizedDateFormat(timeInHotelTimeZone,timeInHotelTimeZone, formatterFlags)
    }

    fun parseDateRangeToLocalizedDateFormat(startTimeInHotelTimeZone: Long, endTimeInHotelTimeZone: Long, formatterFlags: Int): String {
        val sb = StringBuilder()
        val formatter = Formatter(sb)

        val hotelTimeZone = TimeZoneManager.displayTimeZone

        // Passing the display zone id makes DateUtils render the millis in hotel time, and equal
        // start and end values yield a single date.
        return DateUtils.formatDateRange(ApplicationProvider.context(), formatter,
                startTimeInHotelTimeZone,
                endTimeInHotelTimeZone,
                formatterFlags,
                hotelTimeZone.id )
                .toString()
    }

    fun stringToDateTime(dateString: String): DateTime {
        // Unlike the pattern overload, a malformed string here throws IllegalArgumentException
        // instead of giving null.
        return DATE_TIME_FORMAT.parseDateTime(dateString)
    }

    fun stringToDateTime(dateString: String?, pattern: String) : DateTime? {
        dateString ?: return null
        return try {
            DateTimeFormat.forPattern(pattern)
                    .let { formatter -> DateTime.parse(dateString, formatter) }
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun createDateTimeFromHotelNowDate(hourOfDay: Int, minutes: Int) : DateTime {
        // Keeps the hotel's current date and sets the given hour and minute with zero seconds and
        // millis, and Joda throws on values out of range.
        return nowDateInHotelTimeZone.withTime(hourOfDay, minutes, 0, 0)
    }

    fun roundDateToMinutesInterval(dateTime: DateTime, minutesInterval: Int) : DateTime {
        val minuteOfHour = dateTime.minuteOfHour
        // Rounds to the nearest multiple: minute 7 with interval 15 gives 0.47, which rounds to 0,
        // and minute 53 gives 3.53, which rounds to 4 and then 60.
        val minuteBasedOnInterval = ((minuteOfHour.toFloat() / minutesInterval).roundToInt()) * minutesInterval
        // 60 is not a valid minute, so it rolls into the next hour at minute zero. Seconds stay as
        // they were.
        return if (minuteBasedOnInterval == 60) dateTime.plusHours(1).withMinuteOfHour(0)
        else dateTime.withMinuteOfHour(minuteBasedOnInterval)
    }

    fun getRemainingTime(expiresAt: String?): String {
        if (expiresAt != null) {
            val dt = Instant.parse(expiresAt)
            val now = Instant.now()

            val millisecondsLeft = dt.millis - now.millis
            // With 9,000,000 ms left, minutes are 150 % 60 = 30 and hours are 2 % 24 = 2. Whole
            // days are dropped by the modulo.
            val minutes = (millisecondsLeft / (1000 * 60) % 60).toInt()
            val hours = (millisecondsLeft / (1000 * 60 * 60) % 24).toInt()

            return ApplicationProvider.context().getString(R.string.buffet_app_remaining_time).format(hours, minutes)
        }
        return ""
    }

    fun isCurrentTimeWithinRange(startTime: String, endTime: String): Boolean {
        val now = LocalTime.now()

        val nowTime = String.format("%02d:%02d", now.hourOfDay, now.minuteOfHour)
        // Comparing the strings orders them like times only when startTime and endTime are also
        // zero-padded 24-hour "HH:mm". Both ends are inclusive.
        return nowTime >= startTime && nowTime <= endTime
    }

    fun getCurrentDayIndex(): Int {
        val now = Instant.now().toDateTime()
        // Joda numbers Monday 1 to Sunday 7, so mapping Sunday to 0 gives a Sunday-first index
        // from 0 to 6 in the device zone.
        return if (now.dayOfWeek == DateTimeConstants.SUNDAY) 0 else now.dayOfWeek
    }

    fun eventPassed(expiresAt: String?): Boolean {
        if (expiresAt != null) {
            val expiresAtInstant = Instant.parse(expiresAt)
            val now = Instant.now()
            val millisecondsLeft = expiresAtInstant.millis - now.millis
            return millisecondsLeft < 0
        }
        // A null string counts as passed, while the DateTime overload below treats null as not
        // passed.
        return true
    }

    fun eventPassed(expiresAt: DateTime?): Boolean = expiresAt?.let { getTimeUntilEvent(it) < 0 } ?: false

    fun getTimeUntilEvent(eventTime: DateTime?): Long {
        if (eventTime == null) return 0L
        val nowHotelTime = nowDateInHotelTimeZone
        // Both values are in millis, and the result is negative once the event lies behind the
        // hotel-time now. A null event gives 0.
        return eventTime.millis - nowHotelTime.millis
    }

    fun ratioOfElapsedTime(currentTime: Long, startDate: Long, endDate: Long): Double {
        val timeSinceStart: Double = currentTime.toDouble() - startDate
        // At or before the start the ratio is zero.
        if (timeSinceStart <= 0)
            return 0.0
        return if (currentTime < endDate) {
            // With start 1000, end 3000 and current 2000, this gives 1000 / 2000 = 0.5. At or
            // after the end the result is 0.0, not 1.
            timeSinceStart / (endDate - startDate)
        } else {
            0.0
        }
    }
}
