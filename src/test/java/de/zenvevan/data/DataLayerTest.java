/*
 * Checks the data layer under Robolectric with AppRule in place. It covers the equality of menu
 * payloads and a checked-in hotel and a saved activity read back field by field. It also covers
 * how saving a fresh copy of the checked hotel merges with the stored one and with the user's
 * choices.
 */
package de.zenvevan.data;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import de.zenvevan.data.navigation.NavigationPayload;
import de.zenvevan.services.database.managers.DBActivities;
import de.zenvevan.services.database.managers.DBHotels;
import de.zenvevan.services.database.managers.DBPlaces;
import de.zenvevan.services.webservice.response.ActivityRestResponse;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.testing.AppRule;
import de.zenvevan.testing.WsData;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Rule
    public final AppRule app = new AppRule();

    /** A menu entry's payload is the same entry whatever its pictures, in a hash set too. */
    @Test
    public void navigationPayloadsThatDifferOnlyInTheirPicturesAreOneEntry() {
        NavigationPayload shown = new NavigationPayload("7", "http://127.0.0.1/spa", "Spa", null, "spa.png", "spa-big.png", null, null);
        NavigationPayload reloaded = new NavigationPayload("7", "http://127.0.0.1/spa", "Spa", null, "spa-2.png", "spa-big-2.png", null, null);

        // Equal objects are not enough for the set below; it also needs equal hash codes, or it
        // keeps both entries.
        assertEquals(shown, reloaded);
        assertEquals(1, new HashSet<>(List.of(shown, reloaded)).size());
    }

    @Test
    public void hotelWithPlacesAndPhonesAndActivityWithItsTimesLoadBack() {
        WsData.checkIn(WsData.HOTEL);
        new DBActivities().saveActivities(WsData.parse("""
                {"activities":[{"activity":{"id":101,"title":"Morning yoga",
                 "start":"2031-05-04T10:00:00+09:00","end":"2031-05-04T11:30:00+09:00"}}]}""",
                ActivityRestResponse.class).getActivitiesArray());
        // Drops ActiveAndroid's cache of loaded models, so the reads below come from the database
        // and not from the instances just saved.
        ActiveAndroid.clearCache();

        Hotel hotel = new DBHotels().getCheckedHotelSync();
        assertEquals("Lake Hotel", hotel.getTitle());
        // The lists are compared whole, so the stored order of places and phone numbers must match
        // the order of the answer.
        assertEquals(List.of("Main house", "Spa"), hotel.getPlaces().stream().map(Place::getTitle).collect(toList()));
        assertEquals(List.of("Reception +81 555 1000", "Spa +81 555 1001"),
                hotel.getPhoneNumbers().stream().map(p -> p.getLabel() + " " + p.getNumber()).collect(toList()));
        assertEquals(List.of("ja", "en"), hotel.getEnabledLocales());
        assertEquals(Boolean.TRUE, hotel.getCustomOptions().getShowBubbleFilter());
        assertEquals("lake-beacons", hotel.getEstimote().getEstimoteApiAppId());

        Activity activity = new DBActivities().getActivityById(101);
        assertEquals("Morning yoga", activity.getTitle());
        // Compared as millis, so only the instant counts: a value read back in another zone with
        // the same instant still passes.
        assertEquals(new DateTime("2031-05-04T10:00:00+09:00").getMillis(), activity.getStart().getMillis());
        assertEquals(new DateTime("2031-05-04T11:30:00+09:00").getMillis(), activity.getEnd().getMillis());
    }

    /**
     * A hotel stored from the participating-hotels list, checked in and saved again from a fresh
     * answer keeps its group and the user's place choice, and takes the fresh estimote, phone
     * numbers and places; a new place starts checked.
     */
    @Test
    public void hotelSavedAgainKeepsUserChoicesAndTakesTheFreshCopy() {
        Hotel listed = WsData.parse(WsData.HOTEL, HotelRestResponse.class).getHotel();
        // With this part cleared in the listed copy, the token checked later can only come from
        // the fresh copy.
        listed.setEstimote(null);
        new DBHotels().saveHotelsGroup(new ArrayList<>(List.of(new HotelsGroup("All", new ArrayList<>(List.of(listed))))));
        WsData.checkIn(WsData.HOTEL);
        ArrayList<Place> places = new DBHotels().getCheckedHotelSync().clonePlacesList();
        // Unticks the second place and stores that choice; saving the fresh copy below must not
        // undo it.
        places.get(1).setChecked(false);
        new DBPlaces().setPlaceFilterChecked(places);

        Hotel fresh = WsData.parse(WsData.HOTEL, HotelRestResponse.class).getHotel();
        fresh.getEstimote().setEstimoteApiToken("token-2");
        fresh.getPlaces().add(new Place(3));
        fresh.getPhoneNumbers().remove(1);
        new DBHotels().updateOrInsertCheckedHotel(fresh);

        Hotel hotel = new DBHotels().getCheckedHotelSync();
        assertTrue(hotel.isCheckedIn());
        assertEquals(1, hotel.getGroupId());
        assertEquals("token-2", hotel.getEstimote().getEstimoteApiToken());
        // The first two places keep the user's choice, and place 3, new in the fresh copy, starts
        // checked.
        assertEquals(List.of(true, false, true), hotel.getPlaces().stream().map(Place::isChecked).collect(toList()));
        // The fresh copy has one number left, and the stored second number is not kept.
        assertEquals(1, hotel.getPhoneNumbers().size());
    }
}
