package de.zenvevan.testing;

import de.zenvevan.data.Hotel;
import de.zenvevan.services.database.managers.DBHotels;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.TimeZoneManager;

/** Answers of the web service, read as the app reads them, and a hotel checked in from one. */
public final class WsData {

    /** A hotel in a zone without summer time, with two places, two phone numbers and interests. */
    public static final String HOTEL = """
            {"venue":{"id":7,"title":"Lake Hotel","lat":35.5,"lng":138.7,"slug":"lake-hotel",
             "timezone":"Asia/Tokyo","timezone_utc_offset":32400,"places_enabled":true,"has_interests":true,
             "custom_options":{"show_bubble_filter":true},
             "estimote":{"estimote_api_app_id":"lake-beacons","estimote_api_token":"token-1"},
             "places":[{"place":{"id":1,"title":"Main house"}},{"place":{"id":2,"title":"Spa"}}],
             "phone_numbers":[{"number":"+81 555 1000","label":"Reception"},{"number":"+81 555 1001","label":"Spa"}],
             "enabled_locales":["ja","en"]}}""";

    private WsData() {
    }

    public static <T> T parse(String json, Class<T> type) {
        return VolleyManager.createDefaultGsonBuilder().fromJson(json, type);
    }

    /** Checks the hotel in the way HotelManager does with the check-in answer. */
    public static Hotel checkIn(String hotelJson) {
        Hotel hotel = parse(hotelJson, HotelRestResponse.class).getHotel();
        TimeZoneManager.INSTANCE.updateDisplayTimeZoneFromHotel(hotel);
        new DBHotels().updateOrInsertCheckedHotel(hotel);
        return hotel;
    }
}
