/*
 * Sends booking requests through WSBookings and passes the answers to the caller's
 * ResponseCallback. Only the all-bookings request keeps state: its groups are stored in
 * bookingsGroups and used to schedule booking notifications. A later all-bookings call first
 * starts the new request and then hands the held groups to the callback at once. On a not-modified
 * status, answers are read from VolleyManager's cache for the callback's type and posted to the UI
 * thread. clearCache drops the held groups together with the cached booking responses.
 */
package de.zenvevan.managers;

import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Booking;
import de.zenvevan.data.booking.BookingsGroup;
import de.zenvevan.data.booking.Field;
import de.zenvevan.presentation.components.model.BookingFormModel;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.managers.WSBookings;
import de.zenvevan.services.webservice.response.BookingResponse;
import de.zenvevan.services.webservice.response.BookingsListResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.localNotifications.custom.BookingsLocalNotificationsManager;

import java.util.ArrayList;
import java.util.HashMap;

public class BookingsManager extends BaseManager {

    /**
     * Public and static, so code outside the class can read or replace the singleton; the private
     * constructor means instance() is the only place inside the class that creates it.
     */
    public static BookingsManager sInstance;

    /**
     * Groups from the last all-bookings response or cache fallback; null before that and after
     * clearCache.
     */
    private ArrayList<BookingsGroup> bookingsGroups;

    private BookingsManager() {
    }

    public static BookingsManager instance() {
        if (sInstance == null) {
            sInstance = new BookingsManager();
        }
        return sInstance;
    }

    /**
     * Cancel and confirm send only the booking code. Their processors are empty and no status
     * listener is set.
     */
    public void requestCancelBooking(Booking<BookableContent> booking, final ResponseCallback<BookingResponse> callback) {
        WSBookings wsBookings = new WSBookings();
        wsBookings.setRequestProcessor(new RestCallback.RequestProcessor<BookingResponse>() {
            @Override
            public void onRequestSuccess(BookingResponse response) {
            }
        });
        wsBookings.requestCancelBooking(booking.getCode(), new RestCallback<>(callback));
    }

    /**
     * Sends the resident id, the resident flag, the plain fields and the multi-value selection
     * fields unchanged. Nothing is stored on success.
     */
    public void requestCreateBooking(long residentId, boolean isResident, HashMap<String, String> field,
                                     HashMap<String, ArrayList<String>> selectionFields,
                                     final ResponseCallback<BookingResponse> callback) {
        WSBookings wsBookings = new WSBookings();
        wsBookings.setRequestProcessor(new RestCallback.RequestProcessor<BookingResponse>() {
            @Override
            public void onRequestSuccess(BookingResponse response) {
            }
        });
        wsBookings.requestCreateBooking(residentId, isResident, field, selectionFields, new RestCallback<>(callback));
    }

    public void requestConfirmBooking(Booking<BookableContent> booking, final ResponseCallback<BookingResponse> callback) {
        WSBookings bookings = new WSBookings();
        bookings.setRequestProcessor(new RestCallback.RequestProcessor<BookingResponse>() {
            @Override
            public void onRequestSuccess(BookingResponse response) {
            }
        });
        bookings.requestConfirmBooking(booking.getCode(), new RestCallback<>(callback));
    }

    /**
     * No request processor is set here. On a not-modified status the cached BookingResponse for
     * the callback's type is delivered on the UI thread.
     */
    public void requestNewBooking(BookingFormModel formModel, Field field, final ResponseCallback<BookingResponse> callback) {
        WSBookings wsBookings = new WSBookings();
        GsonVolleyRequest.RequestStatusListener requestStatusListener = () -> {
            BookingResponse cache = VolleyManager.instance().getCache(callback.getCallbackType(), BookingResponse.class);
            Utils.runOnUIThread(() -> callback.onSuccess(cache));
        };
        wsBookings.setRequestStatusListener(requestStatusListener);
        wsBookings.requestNewBooking(formModel, field, new RestCallback<>(callback));
    }

    public void requestAllBookings(final ResponseCallback<BookingsListResponse> callback) {
        WSBookings wsBookings = new WSBookings();
        GsonVolleyRequest.RequestStatusListener requestStatusListener = () -> handleBookingsRequestNotModified(callback);
        wsBookings.setRequestStatusListener(requestStatusListener);
        // Stores the groups and reschedules booking notifications from them on each successful
        // all-bookings response.
        RestCallback.RequestProcessor<BookingsListResponse> requestProcessor = response -> {
            bookingsGroups = response.getBookingsGroups();

            BookingsLocalNotificationsManager.INSTANCE.scheduleBookingsNotifications(bookingsGroups);
        };
        wsBookings.setRequestProcessor(requestProcessor);
        wsBookings.requestAllBookings(new RestCallback<>(callback));

        // Runs synchronously after the request is started, so a caller with held groups gets an
        // immediate answer and may get a second one when the request completes.
        deliverBookingsResponseIfExists(callback);

    }

    /**
     * The period string is passed through unchanged. The held groups and the booking notifications
     * belong to all bookings, so a period's answer comes only from its request or its cache.
     */
    public void requestBookingsForPeriod(ResponseCallback<BookingsListResponse> callback, String bookingsPeriod) {
        WSBookings wsBookings = new WSBookings();
        // Unlike requestAllBookings, the not-modified case always delivers the cache, because no
        // period result is held in memory.
        GsonVolleyRequest.RequestStatusListener requestStatusListener = () -> {
            BookingsListResponse cache = VolleyManager.instance().getCache(callback.getCallbackType(), BookingsListResponse.class);
            Utils.runOnUIThread(() -> callback.onSuccess(cache));
        };
        wsBookings.setRequestStatusListener(requestStatusListener);
        wsBookings.requestPeriodBookings(new RestCallback<>(callback), bookingsPeriod);
    }

    /**
     * Acts only when nothing is held: it reads the cached list, keeps its groups and posts it to
     * the UI thread. When groups are already held, deliverBookingsResponseIfExists has answered
     * the caller, so the not-modified status is ignored.
     */
    private void handleBookingsRequestNotModified(ResponseCallback<BookingsListResponse> responseCallback) {
        if (bookingsGroups == null) {
            BookingsListResponse cache =
                    VolleyManager.instance().getCache(responseCallback.getCallbackType(), BookingsListResponse.class);
            bookingsGroups = cache.getBookingsGroups();
            Utils.runOnUIThread(() -> responseCallback.onSuccess(cache));
        }
    }

    /**
     * Wraps the held groups in a new response object and calls onSuccess on the calling thread.
     */
    private void deliverBookingsResponseIfExists(ResponseCallback<BookingsListResponse> responseCallback) {
        if (bookingsGroups == null) return;
        BookingsListResponse bookingsListResponse = new BookingsListResponse();
        bookingsListResponse.setBookings(bookingsGroups);
        responseCallback.onSuccess(bookingsListResponse);
    }

    public void clearCache() {
        bookingsGroups = null;
        clearVolleyRequestsCache();
    }

    /**
     * Covers the all, past, upcoming and cancelled lists and the new-booking form response.
     */
    void clearVolleyRequestsCache() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BOOKINGS_GET_ALL);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BOOKINGS_GET_PAST);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BOOKINGS_GET_UPCOMING);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BOOKINGS_GET_CANCELLED);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BOOKING_NEW);
    }
}
