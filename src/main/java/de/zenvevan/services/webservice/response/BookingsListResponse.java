/*
 * Carries the user's bookings as a list of groups, read from the JSON key "bookings".
 */
package de.zenvevan.services.webservice.response;

import com.google.gson.annotations.SerializedName;

import de.zenvevan.data.booking.BookingsGroup;

import java.util.ArrayList;

/**
 * The user's bookings in their groups.
 */
public class BookingsListResponse extends BaseRestResponse {

    /**
     * Maps the JSON key "bookings" onto this field, whose name differs.
     */
    @SerializedName("bookings")
    private ArrayList<BookingsGroup> bookingsGroups;

    public ArrayList<BookingsGroup> getBookingsGroups() {
        return bookingsGroups;
    }

    /**
     * Named after the JSON key, not the field, and replaces the whole list.
     */
    public void setBookings(ArrayList<BookingsGroup> bookingsGroups) {
        this.bookingsGroups = bookingsGroups;
    }
}
