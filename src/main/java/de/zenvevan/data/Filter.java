/*
 * Persisted filter settings keyed by a unique objectId: a distance, start and end dates, a day
 * count, and three flags that choose which criteria apply. shouldApplyAnyFilter checks only the
 * flags. formatDaysFilterToMillis turns the day count into an end-of-day timestamp in the hotel
 * time zone.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import de.zenvevan.utils.UtilsDate;

import org.joda.time.DateTime;

public class Filter extends BaseModel {

    /**
     * With REPLACE, saving a second filter with the same objectId replaces the stored one.
     */
    @Column(name = "object_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    protected long objectId;

    @Column(name = "distance")
    private double mDistance;

    @Column(name = "start")
    private DateTime mStartDate;

    @Column(name = "days")
    private int mDays;

    @Column(name = "end")
    private DateTime mEndDate;

    @Column(name = "should_filter_by_days")
    private boolean mShouldFilterByDays;

    @Column(name = "should_filter_by_distance")
    private boolean mShouldFilterByDistance;

    @Column(name = "should_filter_by_hours")
    private boolean mShouldFilterByHours;

    public Filter() {
    }

    public Filter(long objectId) {
        this.objectId = objectId;
    }

    public double getDistance() {
        return mDistance;
    }

    public void setDistance(double distance) {
        mDistance = distance;
    }

    public DateTime getStartDate() {
        return mStartDate;
    }

    public void setStartDate(DateTime startDate) {
        mStartDate = startDate;
    }

    public int getDays() {
        return mDays;
    }

    /**
     * Sets the day count that formatDaysFilterToMillis adds to the current date.
     */
    public void setDay(int days) {
        mDays = days;
    }

    public DateTime getEndDate() {
        return mEndDate;
    }

    public void setEndDate(DateTime endDate) {
        mEndDate = endDate;
    }

    public boolean shouldFilterByDays() {
        return mShouldFilterByDays;
    }

    public void setShouldFilterByDays(boolean shouldFilterByDays) {
        mShouldFilterByDays = shouldFilterByDays;
    }

    public boolean shouldFilterByDistance() {
        return mShouldFilterByDistance;
    }

    public void setShouldFilterByDistance(boolean shouldFilterByDistance) {
        mShouldFilterByDistance = shouldFilterByDistance;
    }

    public boolean isShouldFilterByHours() {
        return mShouldFilterByHours;
    }

    public void setShouldFilterByHours(boolean shouldFilterByHours) {
        mShouldFilterByHours = shouldFilterByHours;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public boolean shouldApplyAnyFilter() {
        // Ignores the stored distance, days and dates; only the three flags decide.
        return mShouldFilterByHours || mShouldFilterByDistance || mShouldFilterByDays;
    }

    @Override
    public String toString() {
        // Calls formatDaysFilterToMillis, so the printed days value depends on the moment toString
        // runs.
        return "\n START : " + this.mStartDate
                + "\n END : " + this.mEndDate + " \n "
                + "DAYS :" + this.mDays
                + " -> formatDaysFilter = " + new DateTime(formatDaysFilterToMillis())
                + "\n DISTANCE : " + this.mDistance;
    }

    public Long formatDaysFilterToMillis() {
        // Takes now in the hotel time zone, adds mDays days, then sets millis-of-day to its
        // maximum, the day's last millisecond. For example, with mDays = 2 at 10:00 on a Monday,
        // the result is Wednesday 23:59:59.999. A negative count moves the date backwards.
        return UtilsDate.INSTANCE.getNowDateInHotelTimeZone().plusDays(this.mDays).millisOfDay().withMaximumValue().getMillis();
    }
}
