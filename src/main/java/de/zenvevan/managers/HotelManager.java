package de.zenvevan.managers;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.data.Place;
import de.zenvevan.extensions.StringExtKt;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBHotels;
import de.zenvevan.services.webservice.managers.WSHotels;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.TimeZoneManager;
import de.zenvevan.utils.localNotifications.LocalNotificationsManager;

import java.util.ArrayList;

import ro.dralato.weather.managers.WeatherManager;

/***
 * Hotel manager.
 * In this manager we handle all actions for the hotel model
 */

public class HotelManager extends BaseManager {

    private static HotelManager sInstance = null;

    private ArrayList<HotelsGroup> mHotelsGroupsList;
    /**
     * Selected hotel for viewing and check in ( we can view details about a selected hotel, but it is not the checked one )
     */
    private Hotel mSelectedHotel;
    /**
     * Checked hotel in which the user is already check in ( Request was made and success was returned )
     */
    private Hotel mCheckedHotel;

    private HotelManager() {
        mHotelsGroupsList = new ArrayList<>();
    }

    public static HotelManager instance() {
        if (sInstance == null) {
            sInstance = new HotelManager();
        }
        return sInstance;
    }

    /**
     * Get the List of participating hotel groups, from DB and from the Web Service.
     */
    public void getParticipatingHotelsList(ResponseCallback<?> callback) {
        // Both the DB and the web service are queried. mHotelsGroupsList ends up with whichever
        // result is processed last, and the web result also replaces the DB copy.
        DBHotels dbHotels = new DBHotels();
        dbHotels.getHotelsGroupList(new DataBaseCallback<HotelRestResponse>(callback) {
            @Override
            protected void processData(HotelRestResponse serializableData) {
                mHotelsGroupsList = serializableData.getHotelsGroups();
            }
        });

        final WSHotels wsHotels = new WSHotels();
        wsHotels.setRequestProcessor(hotelResponse -> {
            mHotelsGroupsList = hotelResponse.getHotelsGroups();
            new DBHotels().saveHotelsGroup(mHotelsGroupsList);
        });

        wsHotels.getParticipatingHotelsGroup(LocationProvider.instance().getLatitude(),
                LocationProvider.instance().getLongitude(), new RestCallback<>(callback));
    }

    /**
     * Generated url for current checked hotel to download weather, built from the brand slug and hotel slug.
     */
    public String getWeatherUrl(){
        String weatherURL = null;
        Hotel hotel = instance().getCheckedHotel();
        if (hotel != null && hotel.getBrandSlug() != null && hotel.getSlug() != null){
            WSHotels wsHotels = new WSHotels();
            weatherURL = wsHotels.createWeatherURL(hotel.getBrandSlug(), hotel.getSlug());
        }
        return weatherURL;
    }
    /**
     * Loads the checked hotel. First we check in memory and then in DB.
     * @return false if no checked hotel exist on Database
     */
    private boolean loadCheckedHotelAsync() {
        // The DB is read only when memory is empty. The assignment inside the condition caches a
        // found hotel in mCheckedHotel.
        return mCheckedHotel != null || (mCheckedHotel = new DBHotels().getCheckedHotelSync()) != null;
    }

    /**
     * Primarily return the Places from memory checked hotel.
     * If that is null call loadCheckedHotelAsync to check in db for Checked Hotel.
     * @return list of places from memory if exist, or list of places from db.
     */
    public ArrayList<Place> getPlaces() {
        // Returns null when no checked hotel exists in memory or in the DB.
        if(!loadCheckedHotelAsync()) return null;
        return mCheckedHotel.getPlaces();
    }

    /**
     * Check in user to hotel
     * @param accessCode for the hotel
     * @param callback result callback
     */
    public void checkInUser(String accessCode, ResponseCallback<?> callback) {
        final WSHotels wsHotels = new WSHotels();
        wsHotels.setRequestProcessor(hotelResponse -> {
            // Clear caches for checked in hotel
            VolleyManager.instance().clearCache();

            mCheckedHotel = hotelResponse.getHotel();
            // The time zone, analytics dimensions and proximity are updated before the hotel is
            // persisted. Check-in and web reload follow the same order.
            defaultProcessingOfCheckedHotel(mCheckedHotel);
            mCheckedHotel = new DBHotels().updateOrInsertCheckedHotel(mCheckedHotel);

            // cancel all notification
            new LocalNotificationsManager().cancelAllScheduledNotifications();
        });
        wsHotels.checkInUserToHotel(accessCode, new RestCallback<>(callback));
    }

    private void defaultProcessingOfCheckedHotel(Hotel checkedHotel) {
        // A null hotel passed here resets the display time zone, as on check-out.
        TimeZoneManager.INSTANCE.updateDisplayTimeZoneFromHotel(checkedHotel);

        // Update custom dimension fields for Google Analytics
        GAUtils.setCustomDimension(checkedHotel.getTitle(), Long.toString(checkedHotel.getObjectId()));

        // Update user proximity
        UserProximityManager.instance().onLocationUpdateSucceed(PreferencesManager.Companion.instance().getPreferenceUserLocation());
    }

    public void checkOutUserFromHotel(ResponseCallback<?> callback){
        // Pending requests are cancelled before check-out is sent, so no earlier request completes
        // against the hotel being left.
        VolleyManager.instance().cancelPendingRequests();
        final WSHotels wsHotels = new WSHotels();
        // Local data is cleared only when the check-out response is processed. This goes through
        // ObjectsManager.clearAllCache(), which also nulls mCheckedHotel.
        wsHotels.setRequestProcessor(hotelResponse -> clearCheckedHotelData());
        wsHotels.checkOutUserFromHotel(new RestCallback<>(callback));
    }

    private void clearCheckedHotelData() {
        // Update time zone for check out
        TimeZoneManager.INSTANCE.updateDisplayTimeZoneFromHotel(null);

        // Delete download cache
        ObjectsManager.instance().clearAllCache();

        // Clear custom dimension fields for Google Analytics
        GAUtils.setCustomDimension("", "");

        // Clear weather
        WeatherManager.instance().resetWeatherData();

        // cancel all notification
        new LocalNotificationsManager().cancelAllScheduledNotifications();
    }

    public ArrayList<HotelsGroup> getHotelsGroupsList() {
        return mHotelsGroupsList;
    }

    public void loadCheckedHotelFromWebService(ResponseCallback<?> callback){
        final WSHotels wsHotels = new WSHotels();
        wsHotels.setRequestProcessor(hotelResponse -> {
            mCheckedHotel = hotelResponse.getHotel();
            defaultProcessingOfCheckedHotel(mCheckedHotel);
            mCheckedHotel = new DBHotels().updateOrInsertCheckedHotel(mCheckedHotel);
        });
        wsHotels.getUserCheckedHotel(new RestCallback<>(callback));
    }

    public void loadCheckedHotel(ResponseCallback<?> callback){
        // The web request is sent before the DB read. Only the web response updates mCheckedHotel;
        // the DB result is passed to the callback alone.
        loadCheckedHotelFromWebService(callback);
        loadCheckedHotelFromDB(callback);
    }

    private void loadCheckedHotelFromDB(ResponseCallback<?> callback) {
        new DBHotels().getCheckedHotel(new DataBaseCallback<HotelRestResponse>(callback) {
            @Override
            protected void processData(HotelRestResponse serializableData) {

            }
        });
    }

    public Hotel getCheckedHotel() {
        return (!loadCheckedHotelAsync()) ? null : mCheckedHotel;
    }

    public void setCheckedHotel(Hotel checkedHotel) {
        mCheckedHotel = checkedHotel;
    }

    public Hotel getSelectedHotel() {
        return mSelectedHotel;
    }

    public void setSelectedHotel(Hotel selectedHotel) {
        mSelectedHotel = selectedHotel;
    }


    public ArrayList<HotelsGroup> filterHotelList(String searchString) {
        // Before the groups load, or after clearCache, there is nothing to filter.
        if (mHotelsGroupsList == null) {
            return new ArrayList<>();
        }
        // An empty or null search returns the live list, not a copy, but only if that list has
        // entries. Otherwise the loop runs and returns a new list.
        if ((searchString == null || searchString.length() < 1) && mHotelsGroupsList != null && mHotelsGroupsList.size() > 0) {
            return mHotelsGroupsList;
        } else {
            ArrayList<HotelsGroup> hotelsGroups = new ArrayList<>();
            for (HotelsGroup hotelsGroup : mHotelsGroupsList) {
                ArrayList<Hotel> hotels = hotelsGroup.getHotels();
                ArrayList<Hotel> hotels_filtered = new ArrayList<>();
                for (Hotel hotel : hotels) {
                    // Title matching ignores diacritics. A group is rebuilt with only its matching
                    // hotels and is dropped when none match.
                    if (StringExtKt.containsTextExcludingDiacritics(hotel.getTitle(), searchString)) {
                        hotels_filtered.add(hotel);
                    }
                }
                if (!hotels_filtered.isEmpty()) {
                    hotelsGroups.add(new HotelsGroup(hotelsGroup.getName(), hotels_filtered));
                }
            }
            return hotelsGroups;
        }
    }

    /**
     * Get hotel id by provided slug.
     */
    public Long getHotelIdBySlug(String slug) {
        return new DBHotels().getHotelIdForSlug(slug);
    }

    public void clearCache() {
        // Delete list of hotels
        DBHotels dbHotels = new DBHotels();
        dbHotels.deleteHotels();

        if (mHotelsGroupsList != null) {
            // The list is emptied before the reference is dropped, so callers still holding it see
            // an empty list.
            mHotelsGroupsList.clear();
        }
        mHotelsGroupsList = null;

        mCheckedHotel = null;
    }

    void clearVolleyRequestsCacheOfCheckedHotel() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.HOTEL_CHECKED);
    }
}
