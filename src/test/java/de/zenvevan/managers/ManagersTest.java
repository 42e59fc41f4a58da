/*
 * Each test drives one manager singleton as the screens do. It makes an Answers for a
 * CallbackType, passes it to the manager's request method, and takes one answer with success() or
 * several with successes(n). It then checks what the manager holds and what the DB* classes read
 * back from the database. Answers.newGuest or newGuestCheckedIn puts the user in place first. Some
 * jobs answer more than once, so the count given to successes matters. The singletons keep state
 * across calls, which is why a test may clear a cache first.
 */
package de.zenvevan.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.zenvevan.data.Activity;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.data.InterestsGroup;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.data.Post;
import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.data.directory.DirectoryContentType;
import de.zenvevan.data.favorite.FavoriteActivity;
import de.zenvevan.data.user.PinboardProfile;
import de.zenvevan.data.user.User;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.database.managers.DBActivities;
import de.zenvevan.services.database.managers.DBDirectoryFolder;
import de.zenvevan.services.database.managers.DBHotels;
import de.zenvevan.services.database.managers.DBInterests;
import de.zenvevan.services.database.managers.DBNavigationGroups;
import de.zenvevan.services.database.managers.DBOffers;
import de.zenvevan.services.database.managers.DBPinboard;
import de.zenvevan.services.webservice.response.ActivityRestResponse;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.BookingsListResponse;
import de.zenvevan.services.webservice.response.DirectoryRestResponse;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.services.webservice.response.InterestResponse;
import de.zenvevan.services.webservice.response.NavigationsRestResponse;
import de.zenvevan.services.webservice.response.OfferResponse;
import de.zenvevan.services.webservice.response.PostRestResponse;
import de.zenvevan.services.webservice.response.UserInterestsResponse;
import de.zenvevan.services.webservice.response.UserPinboardProfileResponse;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppRule;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The managers' jobs against the stand-in web service, most as a guest checked in to the seed's first hotel. */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void participatingHotelsLoadAndCanBeSearched() {
        // The singleton may still hold hotels from another test; clearing it makes the empty
        // search that follows show that nothing is held before the load.
        HotelManager.instance().clearCache();
        assertTrue(HotelManager.instance().filterHotelList("harbour").isEmpty());
        // Only a guest, not checked in: the participating hotels are asked for without a hotel.
        Answers.newGuest();
        Answers<HotelRestResponse> answers = new Answers<>(CallbackType.HOTELS_GROUP);

        HotelManager.instance().getParticipatingHotelsList(answers);
        // success() takes the one answer of the participating hotels request.
        answers.success();

        assertEquals(2, HotelManager.instance().getHotelsGroupsList().get(0).getHotels().size());
        assertEquals(Long.valueOf(2), HotelManager.instance().getHotelIdBySlug("harbour-city"));
        // The term is lower case and the title is not, so the filter does not compare titles
        // case-sensitively.
        ArrayList<HotelsGroup> found = HotelManager.instance().filterHotelList("harbour");
        assertEquals("Harbour City Hotel", found.get(0).getHotels().get(0).getTitle());
    }

    @Test
    public void checkingInStoresTheCheckedHotelAndCheckingOutDropsIt() {
        // Checks in as a new guest with the code BIRCH; most tests below start the same way.
        Answers.newGuestCheckedIn("BIRCH");

        // The manager's copy and the stored row describe the same hotel.
        assertEquals("birchwood-lake", HotelManager.instance().getCheckedHotel().getSlug());
        assertEquals("Birchwood Lake Hotel", new DBHotels().getCheckedHotelSync().getTitle());
        assertEquals(3, new DBHotels().getCheckedHotelSync().getPlaces().size());

        Answers<HotelRestResponse> checkOut = new Answers<>(CallbackType.HOTEL_CHECK_OUT);
        // Checking out clears the manager's checked hotel once the answer has come.
        HotelManager.instance().checkOutUserFromHotel(checkOut);
        checkOut.success();
        assertNull(HotelManager.instance().getCheckedHotel());
    }

    /** The activities arrive wrapped, with image sets, place and interest ids and dates, and are stored. */
    @Test
    public void activitiesLoadAndLandInTheDatabase() {
        Answers.newGuestCheckedIn("BIRCH");
        Answers<ActivityRestResponse> answers = new Answers<>(CallbackType.ACTIVITIES_GET);

        ActivitiesManager.instance().loadActivities(answers);
        answers.successes(2);

        // loadActivities answers twice and only one answer carries the activities array, so the
        // test picks that one instead of relying on order.
        Activity yoga = answers.successes.stream().filter(r -> r.getActivitiesArray() != null).findFirst().get()
                .getActivitiesArray().stream().filter(a -> a.getTitle().equals("Morning yoga")).findFirst().get();
        // The image URL is absolute, so only the end of its path is compared.
        assertTrue(yoga.getImages().get(0).getOneToOne_M().endsWith("/images/yoga-1x1-M.png"));
        assertEquals(3, yoga.getPlaceIds().get(0).getObjectId());
        assertEquals(12, yoga.getInterestIds().get(0).getObjectId());
        assertEquals(7, yoga.getStart().getHourOfDay());
        ArrayList<Activity> stored = new DBActivities().loadActivitiesFiltered();
        // Matched by object id, since the stored rows are other instances than the downloaded
        // ones.
        assertTrue(stored.stream().anyMatch(a -> a.getObjectId() == yoga.getObjectId()));
        // The manager's list has as many entries as the filtered rows in the database.
        assertEquals(stored.size(), ActivitiesManager.instance().getActivitiesList().size());
    }

    @Test
    public void offersLoadAndLandInTheDatabase() {
        Answers.newGuestCheckedIn("BIRCH");
        Answers<OfferResponse> answers = new Answers<>(CallbackType.OFFERS_GET);

        OfferManager.instance().requestOffers(answers);
        // The offers request answers twice; the groups are then read from the database.
        answers.successes(2);

        ArrayList<OfferGroup> groups = new DBOffers().getOfferGroups();
        assertEquals(2, groups.size());
        assertEquals("Spa day", groups.get(0).getOfferContents().get(0).getOfferContentName());
    }

    @Test
    public void directoryLoadsAndLandsInTheDatabase() {
        Answers.newGuestCheckedIn("BIRCH");
        Answers<DirectoryRestResponse> answers = new Answers<>(CallbackType.DIRECTORY_GET);

        DirectoryManager.instance().loadDirectoryList(DirectoryContentType.DIRECTORY, answers);
        // The directory request answers three times; the root folder's children are then read back
        // from the database.
        answers.successes(3);

        List<DirectoryContent> nodes = new DBDirectoryFolder().loadFilteredDirectoryRootFolder(DirectoryContentType.DIRECTORY).getChildren();
        assertEquals("Hotel information", nodes.get(0).getTitle());
    }

    @Test
    public void navigationsLoadAndLandInTheDatabase() {
        Answers.newGuestCheckedIn("BIRCH");
        Answers<NavigationsRestResponse> answers = new Answers<>(CallbackType.NAVIGATIONS);

        new NavigationsManager().loadNavigations(answers);
        // One answer here, whose enabled types are checked as well as the stored menu.
        NavigationsRestResponse response = answers.success();

        assertTrue(response.getNavigationEnabledTypes().getActivitiesEnabled());
        assertEquals("Home", new DBNavigationGroups().loadNavigationGroups().getAppMenu().get(0).getTitle());
    }

    /** The pinboard asks for the guest card login and a profile; then its posts load and are stored. */
    @Test
    public void pinboardPostsLoadAndLandInTheDatabase() throws Exception {
        Answers.newGuestCheckedIn("BIRCH");
        User user = UserManager.instance().getUser();
        // Opening the login provider's URL and closing the stream performs the guest card login
        // without a browser, before the profile is sent.
        new URL(user.getLoginProviders().get(0).getLoginUrl()).openStream().close();
        Answers<UserPinboardProfileResponse> profile = new Answers<>(CallbackType.USER_UPDATE_PINBOARD_PROFILE);
        UserManager.instance().updatePinboardProfile(new PinboardProfile(1, "Eva", null, "eva@example.org", false), null, profile);
        profile.success();
        Answers<PostRestResponse> answers = new Answers<>(CallbackType.PINBOARD_GET_ALL_POSTS);

        // The posts request answers twice; the post is then read from the database.
        PinboardManager.INSTANCE.loadAllPosts(answers);
        answers.successes(2);

        // The name sent in the profile is now on the user the manager holds.
        assertEquals("Eva", UserManager.instance().getUser().getPinboardProfile().getName());
        Post post = new DBPinboard().getRootPostById(1);
        assertEquals("Tennis partner wanted", post.getTitle());
        // Post 1 is stored with its two answers counted.
        assertEquals(2, post.getAnswersCount());
    }

    /** A period's bookings come from its own request, and leave the held list of all bookings alone. */
    @Test
    public void periodBookingsKeepOffTheListOfAllBookings() {
        Answers.newGuestCheckedIn("BIRCH");
        Answers<BookingsListResponse> all = new Answers<>(CallbackType.BOOKINGS_GET_ALL);
        BookingsManager.instance().requestAllBookings(all);
        // The guest starts with no bookings at all.
        assertTrue(all.success().getBookingsGroups().isEmpty());

        Answers<BookingsListResponse> past = new Answers<>(CallbackType.BOOKINGS_GET_PAST);
        BookingsManager.instance().requestBookingsForPeriod(past, "past");
        // The past period has one group, which comes from its own request.
        assertEquals(1, past.success().getBookingsGroups().size());

        Answers<BookingsListResponse> allAgain = new Answers<>(CallbackType.BOOKINGS_GET_ALL);
        BookingsManager.instance().requestAllBookings(allAgain);
        // Still empty: the past group never became part of what requestAllBookings reports.
        assertTrue(allAgain.success().getBookingsGroups().isEmpty());
    }

    /** A favourite is kept across a new download of the activities, and dropped when toggled off. */
    @Test
    public void favouriteTogglesAndIsReadBack() {
        Answers.newGuestCheckedIn("BIRCH");
        loadActivities();
        Activity activity = ActivitiesManager.instance().getActivitiesList().get(0);

        // as the details screen's favourite button does: the activity's flag, then the manager
        activity.setFavorite(true);
        ActivitiesManager.instance().updateFavoriteStateForActivity(true, activity, new FavoriteActivity());
        // Downloads the activities again, so the favourite must outlive a new download.
        loadActivities();
        // Compared by object id, as the favourite read back is another instance.
        assertEquals(activity.getObjectId(), ActivitiesManager.instance().getFavoriteActivities().get(0).getObjectId());

        activity.setFavorite(false);
        ActivitiesManager.instance().updateFavoriteStateForActivity(false, activity, new FavoriteActivity());
        loadActivities();
        // Toggled off and downloaded again, no favourite is left.
        assertTrue(ActivitiesManager.instance().getFavoriteActivities().isEmpty());
    }

    /**
     * Loads the activities and takes both answers the job gives.
     */
    private static void loadActivities() {
        Answers<ActivityRestResponse> answers = new Answers<>(CallbackType.ACTIVITIES_GET);
        ActivitiesManager.instance().loadActivities(answers);
        answers.successes(2);
    }

    @Test
    public void interestsLoadAndTheChosenOnesAreReadBack() {
        Answers.newGuestCheckedIn("BIRCH");
        Answers<InterestResponse> all = new Answers<>(CallbackType.INTERESTS_GET_ALL);
        InterestsManager.instance().downloadAllInterests(all);
        ArrayList<InterestsGroup> groups = all.success().getInterestsGroup();

        // Ticks the second interest of the first group and the first interest of the third group.
        groups.get(0).getInterests().get(1).setChecked(true);
        groups.get(2).getInterests().get(0).setChecked(true);
        Answers<BaseRestResponse> update = new Answers<>(CallbackType.INTERESTS_PUT);
        InterestsManager.instance().updateUserInterests(groups, update);
        update.success();
        Answers<UserInterestsResponse> mine = new Answers<>(CallbackType.INTERESTS_USER_GET);
        InterestsManager.instance().downloadUserInterests(mine);

        // Three interests in the user's answer, read after the update was accepted.
        assertEquals(3, mine.success().getAllInterests().size());
        // The two ticked ids come back from the database in group order, 12 then 31.
        assertEquals(List.of(12L, 31L), new DBInterests().getCheckedInterestIds());
    }

    /** The app's info is stored, and its brand names the brand info, which lands in the database. */
    @Test
    public void applicationInfoIsStoredAndLeadsToTheBrandInfo() {
        // No guest is set up here: the application info is asked for without one.
        Answers<BaseRestResponse> answers = new Answers<>(CallbackType.APPLICATION_INFO_GET);
        ApplicationInfoManager.INSTANCE.getApplicationInfo(answers);
        answers.success();

        assertEquals("northwind", ApplicationInfoManager.INSTANCE.loadApplicationInfo().getBrandSlug());
        assertFalse(ApplicationInfoManager.INSTANCE.isConventionApplication());

        Answers<DirectoryRestResponse> brandInfo = new Answers<>(CallbackType.BRAND_DIRECTORY_INFO);
        BrandManager.INSTANCE.requestDirectoryBrandInfo(brandInfo);
        // The brand info request answers twice.
        brandInfo.successes(2);
        // Polls until the brand info folder holds three children, as the rows may be stored after
        // the answers have come.
        AppRule.waitFor(() -> new DBDirectoryFolder().loadDirectoryRootFolderUsingFilteringRules(
                DirectoryContentType.DIRECTORY_BRAND_INFO, new ArrayList<>()).getChildrenCount() == 3);
    }
}
