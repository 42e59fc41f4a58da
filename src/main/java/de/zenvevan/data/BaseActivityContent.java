package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import org.joda.time.DateTime;

import java.util.ArrayList;

/**
 * Content that takes place at a time: start and end are stored as epoch milliseconds, which the
 * activity queries compare. The places and interests arrive as id lists and are stored in their
 * link tables, not in this row.
 */
public class BaseActivityContent extends BaseContent {

    @Column(name = "start")
    protected DateTime start;

    @Column(name = "end")
    protected DateTime end;

    @Column(name = "phone")
    protected String phone;

    @Column(name = "website")
    protected String website;

    protected ArrayList<Place> placeIds;

    protected ArrayList<Interest> interestIds = new ArrayList<>();

    public DateTime getStart() {
        return start;
    }

    public DateTime getEnd() {
        return end;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public ArrayList<Place> getPlaceIds() {
        return placeIds;
    }

    public ArrayList<Interest> getInterestIds() {
        return interestIds;
    }
}
