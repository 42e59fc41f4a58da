/*
 * Checks that activities saved through DBActivities come back correctly filtered. Past and hidden
 * ones are dropped, day and hour windows and unchecked places or chosen interests narrow the list,
 * favourites are kept, and a recurring activity's current occurrence is found. Every test starts
 * from the same setup: a checked-in hotel, its interest groups, and five activities written as
 * JSON strings, parsed with WsData and saved. Their times are relative to now in the hotel's zone,
 * so the results hold on any day. Assertions compare sorted id lists, so the order the database
 * returns plays no part.
 */
package de.zenvevan.services.database.managers;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import de.zenvevan.data.Activity;
import de.zenvevan.data.Filter;
import de.zenvevan.data.Interest;
import de.zenvevan.data.Place;
import de.zenvevan.data.favorite.FavoriteActivity;
import de.zenvevan.managers.FilterManager;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.webservice.response.ActivityRestResponse;
import de.zenvevan.services.webservice.response.InterestResponse;
import de.zenvevan.testing.AppRule;
import de.zenvevan.testing.WsData;
import de.zenvevan.utils.UtilsDate;

@RunWith(RobolectricTestRunner.class)
public class DBActivitiesTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Kept as JSON strings so that a test can save the very same list again, as the favourite test
     * does.
     */
    private String[] activities;

    /**
     * A checked hotel with places 1 and 2 and its interests; activities tomorrow morning (101),
     * tomorrow evening with no interest (102), in three days (103), yesterday (104) and one hidden
     * from the app (105).
     */
    @Before
    public void checkInWithActivities() {
        WsData.checkIn(WsData.HOTEL);
        // Interest ids 11, 12 and 31 match the activities' interest_ids. Activities 101, 104 and
        // 105 use 12 (Yoga), 103 uses 31 (Sauna), and 102 has none.
        new DBInterests().saveInterestsList(WsData.parse("""
                {"interests":[{"group":{"name":"Sports","icon_url":null,"interests":[{"id":11,"name":"Hiking"},{"id":12,"name":"Yoga"}]}},
                 {"group":{"name":"Wellness","interests":[{"id":31,"name":"Sauna"}]}}]}""",
                InterestResponse.class).getInterestsGroup());
        // Anchored on tomorrow in the hotel's zone, so 101, 102 and 105 are always in the future.
        // 104 is tomorrow minus two days, which is yesterday.
        DateTime tomorrow = UtilsDate.INSTANCE.getNowDateInHotelTimeZone().plusDays(1);
        activities = new String[] {
                activity(101, tomorrow.withTime(10, 0, 0, 0), 1, "12"),
                activity(102, tomorrow.withTime(20, 0, 0, 0), 1, ""),
                activity(103, tomorrow.plusDays(2).withTime(10, 0, 0, 0), 2, "31"),
                activity(104, tomorrow.minusDays(2).withTime(10, 0, 0, 0), 1, "12"),
                activity(105, tomorrow.withTime(10, 0, 0, 0), 1, "12", "hide_on_app")};
        save(activities);
    }

    @Test
    public void savedActivitiesLoadWithoutPastAndHiddenOnes() {
        // The async load delivers later through processData, so the result is caught in an
        // AtomicReference and polled for.
        AtomicReference<ActivityRestResponse> loaded = new AtomicReference<>();
        new DBActivities().loadActivitiesFilteredAsync(new DataBaseCallback<ActivityRestResponse>(null) {
            @Override
            protected void processData(ActivityRestResponse data) {
                loaded.set(data);
            }
        });
        AppRule.waitFor(() -> loaded.get() != null);

        // 104 lies in the past and 105 carries hide_on_app, so only 101, 102 and 103 remain.
        assertEquals(List.of(101L, 102L, 103L), ids(loaded.get().getFilteredActivities()));
    }

    /** Up to tomorrow, from 09:00 to 12:00 in the hotel's zone. */
    @Test
    public void filterKeepsActivitiesInsideItsDaysAndHours() {
        Filter filter = new Filter(1L);
        filter.setShouldFilterByDays(true);
        filter.setDay(1);
        filter.setShouldFilterByHours(true);
        // Start and end are built on today's hotel date. Since 101 (tomorrow at 10:00) passes,
        // only the time of day counts here.
        filter.setStartDate(UtilsDate.INSTANCE.createDateTimeFromHotelNowDate(9, 0));
        filter.setEndDate(UtilsDate.INSTANCE.createDateTimeFromHotelNowDate(12, 0));
        // Stores the filter, so later loadActivitiesFiltered calls apply it.
        FilterManager.instance().applyFiltering(filter);

        // Of the visible 101, 102 and 103: 103 lies beyond tomorrow and 102 starts at 20:00,
        // outside 09:00–12:00. That leaves only 101.
        assertEquals(List.of(101L), ids(new DBActivities().loadActivitiesFiltered()));
    }

    /** Unchecked places and a chosen interest narrow the list; all interests chosen is no filter. */
    @Test
    public void placesAndInterestsNarrowTheList() {
        ArrayList<Place> places = HotelManager.instance().getCheckedHotel().clonePlacesList();
        // Unchecking the second place removes 103, the only activity at place 2.
        places.get(1).setChecked(false);
        FilterManager.instance().savePlacesFilter(places);
        assertEquals(List.of(101L, 102L), ids(new DBActivities().loadActivitiesFiltered()));

        DBInterests interests = new DBInterests();
        Interest yoga = interests.getAllInterests().stream().filter(i -> i.getObjectId() == 12).findFirst().get();
        // Only Yoga (12) is chosen. 101 has it, while 102 has no interest and drops out.
        interests.markUniqueInterestSelected(yoga);
        assertEquals(List.of(101L), ids(new DBActivities().loadActivitiesFiltered()));

        // Choosing every interest counts as no interest filter, so 102 comes back. 103 stays out
        // because its place is still unchecked.
        interests.updateAllUserInterestsWithSelectedValue(true);
        assertEquals(List.of(101L, 102L), ids(new DBActivities().loadActivitiesFiltered()));
    }

    /** The favourite mark outlives a fresh list from the server, and goes when taken away. */
    @Test
    public void favouriteSurvivesNewListAndCanBeRemoved() {
        // The flag is set on the loaded object before it goes to updateFavorite together with a
        // new FavoriteActivity.
        Activity yoga = new DBActivities().getActivityById(101);
        yoga.setFavorite(true);
        DBFavoriteManager.updateFavorite(true, yoga, new FavoriteActivity());
        // Saving the same five activities again stands for a fresh server list, and 101 must still
        // be a favourite afterwards.
        save(activities);
        assertEquals(List.of(101L), ids(new DBActivities().getFavoriteActivities()));

        yoga = new DBActivities().getActivityById(101);
        yoga.setFavorite(false);
        DBFavoriteManager.updateFavorite(false, yoga, new FavoriteActivity());
        assertFalse(DBFavoriteManager.isFavorite(FavoriteActivity.class, 101));
        assertEquals(List.of(), ids(new DBActivities().getFavoriteActivities()));
    }

    /** A deep link without base id, to a recurrence long gone, opens today's one at 09:00. */
    @Test
    public void oldRecurrenceLinkFindsTodaysRecurrence() {
        // Three occurrences at 09:00 (yesterday, today and tomorrow) are built with the device
        // clock, each with an id from recurrenceId.
        DateTime today = DateTime.now().withTime(9, 0, 0, 0);
        save(activity(recurrenceId(today.minusDays(1)), today.minusDays(1), 1, ""),
                activity(recurrenceId(today), today, 1, ""),
                activity(recurrenceId(today.plusDays(1)), today.plusDays(1), 1, ""));

        // The requested id points to an occurrence a year back, which isn't stored. With no base
        // id, the lookup must land on today's occurrence, not yesterday's or tomorrow's.
        Activity found = new DBActivitiesNextRecurrence().getRecurrentActivityIfNecessary(recurrenceId(today.minusYears(1)), null);

        assertEquals(recurrenceId(today), found.getObjectId());
    }

    /** A recurrence's id: a minus, its date and time, then the activity's own id. */
    private static long recurrenceId(DateTime at) {
        // For an occurrence at 09:00 the pattern ends in 0900, so the id ends in 09004242. Sixteen
        // digits after the minus fit in a long.
        return Long.parseLong("-" + at.toString("yyyyMMddHHmm") + "4242");
    }

    /**
     * Builds one activity's JSON: title A plus the id, start printed by DateTime.toString, end one
     * hour later, one place, and the interests as a raw comma list. Only the first tag is used,
     * and an empty interests string gives an empty array.
     */
    private static String activity(long id, DateTime start, int place, String interests, String... tags) {
        return String.format("{\"activity\":{\"id\":%d,\"title\":\"A%d\",\"start\":\"%s\",\"end\":\"%s\","
                        + "\"place_ids\":[%d],\"interest_ids\":[%s],\"tags\":[%s]}}",
                id, id, start, start.plusHours(1), place, interests, tags.length > 0 ? "\"" + tags[0] + "\"" : "");
    }

    /**
     * Wraps the strings in one activities response, parses it and saves the resulting list in a
     * single call.
     */
    private static void save(String... activities) {
        new DBActivities().saveActivities(WsData.parse("{\"activities\":[" + String.join(",", activities) + "]}",
                ActivityRestResponse.class).getActivitiesArray());
    }

    private static List<Long> ids(List<Activity> activities) {
        // Sorted, so comparisons don't depend on the database's order.
        return activities.stream().map(Activity::getObjectId).sorted().collect(toList());
    }
}
