package de.zenvevan.services.webservice.response;

import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Booking;

/**
 * One booking: the form of a new one with its fields, or the booking made, confirmed or cancelled.
 */
public class BookingResponse extends BaseRestResponse {

    private Booking<BookableContent> booking;

    public Booking<BookableContent> getBooking() {
        return booking;
    }
}
