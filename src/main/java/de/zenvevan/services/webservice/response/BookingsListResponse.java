package de.zenvevan.services.webservice.response;

import de.zenvevan.data.booking.BookingsGroup;

import java.util.ArrayList;

/**
 * The user's bookings in their groups.
 */
public class BookingsListResponse extends BaseRestResponse {

    private ArrayList<BookingsGroup> bookings;

    public ArrayList<BookingsGroup> getBookingsGroups() {
        return bookings;
    }

    public void setBookings(ArrayList<BookingsGroup> bookingsGroups) {
        this.bookings = bookingsGroups;
    }
}
