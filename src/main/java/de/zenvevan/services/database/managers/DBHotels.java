/*
 * Stores hotel groups and hotels with their places, phone numbers, images, custom options and
 * related objects, and reattaches that child data when loading. Saving a group list replaces the
 * groups, numbers them from 1, and upserts each hotel by object id while keeping its stored
 * checked-in flag. The checked-hotel path upserts one hotel and marks it checked in. saveHotel is
 * the shared write path: it saves the hotel row first, then the child data that refers to it.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.Estimote;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelCustomOptions;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.data.Place;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.database.managers.media.DBImages;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.response.HotelRestResponse;

import java.util.ArrayList;
import java.util.List;

public class DBHotels extends DBBaseManager {

    public void getHotelsGroupList(DataBaseCallback<HotelRestResponse> callback) {
        ArrayList<HotelsGroup> hotelsGroups = getHotelsGroups();

        for (HotelsGroup group : hotelsGroups) {
            group.setHotels(getHotelsForGroup(group));
        }

        // With no stored groups the method returns without calling the callback, so the caller
        // receives no response.
        if (hotelsGroups.size() < 1){
            return;
        }

        HotelRestResponse response = new HotelRestResponse();
        response.setHotelsGroups(hotelsGroups);
        callback.deliverResponseOnMainThread(response);
    }

    private ArrayList<HotelsGroup> getHotelsGroups(){
        List<HotelsGroup> groups = new Select().from(HotelsGroup.class).execute();
        return new ArrayList<>(groups);
    }

    private ArrayList<Hotel> getHotelsForGroup(HotelsGroup hotelsGroup){
        // Hotels are linked to their group by group_id, which saveHotelsGroup assigns.
        List<Hotel> hotels = new Select().from(Hotel.class).where("group_id=" + hotelsGroup.getGroupId()).execute();

        for (Hotel hotel : hotels) {
            setPropertiesForHotel(hotel);
        }

        return new ArrayList<>(hotels);
    }

    public void saveHotelsGroup(ArrayList<HotelsGroup> hotelsGroup) {

        // A null or empty list returns before anything is deleted, so the stored groups remain.
        if(hotelsGroup == null || hotelsGroup.size() < 1)
            return;

        // Group ids are reassigned in list order, so three groups get 1, 2 and 3, and the hotels
        // in the second group get group_id 2.
        int groupId = 1;

        ActiveAndroid.beginTransaction();
        try {

            // Only group rows are deleted. Hotels are upserted, so hotels missing from the new
            // list stay stored.
            new Delete().from(HotelsGroup.class).execute();

            for (HotelsGroup group : hotelsGroup) {
                group.setGroupId(groupId);
                group.save();

                for (Hotel hotel : group.getHotels()) {
                    hotel.setGroupId(group.getGroupId());
                    updateOrInsertHotel(hotel);
                }
                groupId++;
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public Hotel getCheckedHotelSync(){
        // Looks for the row flagged checked=1, then attaches its places, phone numbers and images.
        Hotel hotel = new Select()
                .from(Hotel.class)
                .where("checked=1")
                .executeSingle();

        if (hotel == null){
            return null;
        }

        setPropertiesForHotel(hotel);

        return hotel;
    }

    public void getCheckedHotel(DataBaseCallback<HotelRestResponse> callback) {
        Hotel hotel = getCheckedHotelSync();
        // The response may wrap a null hotel. The callback is called in every case.
        HotelRestResponse response = new HotelRestResponse(hotel);
        callback.deliverResponseOnMainThread(response);
    }

    public void updateOrInsertHotel(Hotel hotelFromResponse){
        // The icon is saved from the incoming object before the lookup, so it is stored even when
        // the incoming data is later merged into an existing row.
        new DBImages().saveImage(hotelFromResponse, FileManager.MediaContentType.HOTEL_ICON);

        Hotel existHotel = new Select()
                             .from(Hotel.class)
                             .where("object_id=" + hotelFromResponse.getObjectId())
                             .executeSingle();

        // clone copies the fresh data into the stored row so the row keeps its id, and the stored
        // checked-in flag is copied first so a reload does not reset it.
        if (existHotel != null){
            hotelFromResponse.setIsCheckedIn(
                    existHotel.isCheckedIn()
            );
            existHotel.clone(hotelFromResponse);
            hotelFromResponse = existHotel;
        }

        saveHotel(hotelFromResponse);
    }

    /**
     * @return the stored hotel: the row it updated, or the given hotel once inserted
     */
    public Hotel updateOrInsertCheckedHotel(Hotel checkedHotel) {
        // A null hotel returns null without opening a transaction.
        if(checkedHotel == null)
            return null;

        ActiveAndroid.beginTransaction();
        try {
            Hotel existHotel = getObjectById(Hotel.class, checkedHotel.getObjectId());

            if (existHotel != null){
                // The stored group id is carried over, because the incoming hotel may not hold
                // one.
                checkedHotel.setGroupId(existHotel.getGroupId());
                existHotel.clone(checkedHotel);
                checkedHotel = existHotel;
            }

            new DBImages().saveImage(checkedHotel, FileManager.MediaContentType.HOTEL_ICON);

            // The hotel is always marked checked in, whether it was inserted or updated.
            checkedHotel.setIsCheckedIn(true);

            saveHotel(checkedHotel);

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return checkedHotel;
    }

    private void saveHotel(Hotel checkedHotel){
        // This first save gives the hotel a row id that its child rows point to. After custom
        // options or the other related object are saved, the hotel is saved again so its
        // references point to stored rows.
        checkedHotel.save();

        //careful, seems like "id" will be used below
        savePropertiesForHotel(checkedHotel);

        HotelCustomOptions customOptions = checkedHotel.getCustomOptions();
        if (customOptions != null){
            // The options are linked to the hotel by copying its slug.
            customOptions.setHotelSlug(checkedHotel.getSlug());
            customOptions.save();
            checkedHotel.save();
        }

        Estimote estimote = checkedHotel.getEstimote();
        if (estimote != null){
            estimote.save();
            checkedHotel.save();
        }
    }

    public Long getHotelIdForSlug(String slug) {
        Hotel hotel = new Select()
                .from(Hotel.class)
                .where("venue_slug=" + quoteString(slug))
                .executeSingle();
        // Returns -1 when no hotel has this slug. The slug is escaped by quoteString.
        return hotel == null ? -1 : hotel.getObjectId();
    }

    private void savePropertiesForHotel(Hotel hotel){
        new DBPlaces().updateOrSavePlacesForHotel(hotel.getPlaces(), hotel);
        new DBPhoneNumbers().savePhoneNumbers(hotel.getPhoneNumbers(), hotel);
        new DBImages().saveImages(hotel, FileManager.MediaContentType.HOTEL_IMAGES);
    }

    private void setPropertiesForHotel(Hotel hotel){
        //TODO how about CHECKED flag for first query?
        ArrayList<Place> places = hotel.getManyFrom(Place.class, "fk_hotel");

        hotel.setPlaces(places);

        hotel.setPhoneNumbers(new DBPhoneNumbers().getPhoneNumbersForHotel(hotel));

        hotel.setImages(new DBImages().loadMediaContents(hotel, FileManager.MediaContentType.HOTEL_IMAGES));
    }

    /**
     * Clears all hotel data: groups, hotels, places, phone numbers, both kinds of hotel media, and
     * custom options.
     */
    public void deleteHotels(){
        new Delete().from(HotelsGroup.class).execute();
        new Delete().from(Hotel.class).execute();
        new DBPlaces().deletePlaces();
        new DBImages().deleteMediaContents(FileManager.MediaContentType.HOTEL_IMAGES);
        new DBImages().deleteMediaContents(FileManager.MediaContentType.HOTEL_ICON);
        new DBPhoneNumbers().deletePhoneNumbers();
        new Delete().from(HotelCustomOptions.class).execute();
    }
}
