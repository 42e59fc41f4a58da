/*
 * Saves directory trees, offer groups and pinboard posts from fixed JSON through their DB managers
 * and reads them back. Each result is flattened into a bracketed string, so one assertion checks
 * the whole shape. The directory fixture mixes visible, hidden, start-page, about and
 * proximity-tagged pages in folders at places 1 and 2. The offer fixture has featured and all
 * groups with a banderole, a website and a hidden offer. Several tests save a second time to show
 * which rows a newer download keeps, replaces or deletes, and async loads are awaited through the
 * waitFor helper.
 */
package de.zenvevan.services.database.managers;

import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import de.zenvevan.data.Offer;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferFolder;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.data.Place;
import de.zenvevan.data.Post;
import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.data.directory.DirectoryContentType;
import de.zenvevan.data.directory.DirectoryFolder;
import de.zenvevan.data.directory.Page;
import de.zenvevan.data.favorite.FavoriteDirectoryPage;
import de.zenvevan.data.favorite.FavoriteOffer;
import de.zenvevan.managers.FilterManager;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.UserProximityManager;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.DirectoryRestResponse;
import de.zenvevan.services.webservice.response.OfferResponse;
import de.zenvevan.services.webservice.response.PostRestResponse;
import de.zenvevan.testing.AppRule;
import de.zenvevan.testing.WsData;

/** The directory, the offers and the pinboard, stored and read back through their DB managers. */
@RunWith(RobolectricTestRunner.class)
public class DBContentTest {

    private static final DirectoryContentType DIRECTORY = DirectoryContentType.DIRECTORY;

    /**
     * The tags drive the filtering checked below. hide_on_app drops 1003 and, with 1021, empties
     * the Staff folder. about_start_page keeps 1030 out of the tree, show_on_startpage puts
     * Welcome on the home screen, and the two proximity tags choose between Sauna and Spa hours.
     */
    private static final String DIRECTORY_NODES = """
            {"nodes":[
             {"folder":{"id":1000,"title":"Hotel information","children":[
              {"page":{"id":1001,"title":"Welcome","tags":["show_on_startpage"],"place_ids":[1],"interest_ids":[]}},
              {"page":{"id":1002,"title":"Breakfast","place_ids":[1],"interest_ids":[]}},
              {"page":{"id":1003,"title":"Staff rota","tags":["hide_on_app"],"place_ids":[1],"interest_ids":[]}},
              {"website":{"id":1004,"title":"Webcam","url":"http://127.0.0.1/webcam.html"}}]}},
             {"folder":{"id":1010,"title":"Spa","children":[
              {"page":{"id":1011,"title":"Sauna","tags":["close_proximity"],"place_ids":[2],"interest_ids":[]}},
              {"page":{"id":1012,"title":"Spa hours","tags":["far_proximity"],"place_ids":[2],"interest_ids":[]}}]}},
             {"folder":{"id":1020,"title":"Staff","children":[
              {"page":{"id":1021,"title":"Rota","tags":["hide_on_app"],"place_ids":[1],"interest_ids":[]}}]}},
             {"page":{"id":1030,"title":"About us","tags":["about_start_page"],"place_ids":[1],"interest_ids":[]}}]}""";

    /** A start-page folder with a visible and a hidden sub-folder. */
    private static final String START_PAGE_FOLDERS = """
            {"nodes":[{"folder":{"id":1100,"title":"Events","tags":["show_on_startpage"],"children":[
              {"folder":{"id":1110,"title":"Concerts","children":[{"page":{"id":1111,"title":"Jazz night","place_ids":[1],"interest_ids":[]}}]}},
              {"folder":{"id":1120,"title":"Planning","tags":["hide_on_app"],"children":[{"page":{"id":1121,"title":"Stage plan","place_ids":[1],"interest_ids":[]}}]}}]}}]}""";

    /**
     * Featured holds one offer with a banderole. All holds two folders and a loose offer, and the
     * Bar folder's only offer is hidden, so that folder must vanish along with it.
     */
    private static final String OFFERS = """
            {"offers":{"featured":[{"offer":{"id":4001,"title":"Spa day","banderole":{"title":"-20%","color":"#C62828"}}}],
             "all":[{"folder":{"id":4100,"title":"Dining","children":[
               {"offer":{"id":4101,"title":"Candle-light dinner"}},{"website":{"id":4102,"title":"Wine shop","url":"http://127.0.0.1/wine.html"}}]}},
              {"folder":{"id":4200,"title":"Bar","children":[{"offer":{"id":4201,"title":"Staff drinks","tags":["hide_on_app"]}}]}},
              {"offer":{"id":4002,"title":"Late check-out"}}]}}""";

    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void checkIn() {
        // Checked in before each test, because the place filter reads the checked hotel's places.
        WsData.checkIn(WsData.HOTEL);
    }

    /** Hidden and about pages are left out, and so is a folder they leave empty. */
    @Test
    public void directoryLoadsFilteredTree() {
        saveDirectory();

        // loadDirectoryRootFolderAsync takes a supplier for the load, here the filtered root, and
        // hands its result to the callback.
        DirectoryRestResponse loaded = waitFor(callback -> new DBDirectoryFolder().loadDirectoryRootFolderAsync(
                () -> new DBDirectoryFolder().loadFilteredDirectoryRootFolder(DIRECTORY), callback));

        // With no location given, Spa shows Spa hours (far_proximity) rather than Sauna
        // (close_proximity). Staff is gone because its only page is hidden.
        assertEquals("[Hotel information[Welcome, Breakfast, Webcam], Spa[Spa hours]]", tree(loaded.getDirectoryFolder().getChildren()));
    }

    /** Close to the hotel the close-proximity page shows; unchecking its place drops its folder. */
    @Test
    public void directoryFollowsProximityAndPlaces() {
        saveDirectory();
        // A Location with an empty provider name, set to the coordinates this test treats as being
        // at the hotel. Passing it to onLocationUpdateSucceed turns the proximity to close.
        Location atTheHotel = new Location("");
        atTheHotel.setLatitude(35.5);
        atTheHotel.setLongitude(138.7);
        UserProximityManager.instance().onLocationUpdateSucceed(atTheHotel);
        // Near the hotel, Sauna replaces Spa hours in the Spa folder.
        assertEquals("[Hotel information[Welcome, Breakfast, Webcam], Spa[Sauna]]", tree(filteredDirectory()));

        ArrayList<Place> places = HotelManager.instance().getCheckedHotel().clonePlacesList();
        // Unchecking the second place removes every page at place 2, so the Spa folder is empty
        // and drops out.
        places.get(1).setChecked(false);
        FilterManager.instance().savePlacesFilter(places);
        assertEquals("[Hotel information[Welcome, Breakfast, Webcam]]", tree(filteredDirectory()));
    }

    /** The home screen shows start-page pages in the folders that lead to them; the about page is found by its tag. */
    @Test
    public void startPageAndAboutPageByTheirTags() {
        saveDirectory();

        // Only Welcome carries show_on_startpage, so the home tree has only its folder, holding
        // just that page.
        assertEquals("[Hotel information[Welcome]]", tree(new DBDirectoryFolder().loadDirectoryRootFolderForHomeScreen(DIRECTORY).getChildren()));
        assertEquals("About us", new DBDirectoryFolder().getPageWithAboutTag("about_start_page").getTitle());

        // Saving a new root for the same content type replaces the earlier tree, since Hotel
        // information no longer appears afterwards.
        new DBDirectoryFolder().saveDirectoryRootFolder(DIRECTORY,
                WsData.parse(START_PAGE_FOLDERS, DirectoryRestResponse.class).getDirectoryFolder());
        // A start-page folder brings its visible sub-folders along with their pages. Planning
        // carries hide_on_app and is left out.
        assertEquals("[Events[Concerts[Jazz night]]]", tree(new DBDirectoryFolder().loadDirectoryRootFolderForHomeScreen(DIRECTORY).getChildren()));
    }

    /** Groups, folders with their children, banderoles; hidden offers and the folder they empty are left out, and so is a website the last download dropped. */
    @Test
    public void offersTreeLoadsBack() {
        // A first download whose Dining folder holds only the website 4103. The next save leaves
        // that website out.
        new DBOffers().saveOfferGroups(WsData.parse("""
                {"offers":{"featured":[],"all":[{"folder":{"id":4100,"title":"Dining","children":[
                 {"website":{"id":4103,"title":"Old menu","url":"http://127.0.0.1/menu.html"}}]}}]}}""", OfferResponse.class).getOffersGroups());
        saveOffers();

        OfferResponse loaded = waitFor(callback -> new DBOffers().loadOfferGroups(callback));

        // The JSON's featured and all lists come back titled Featured offers and All. The Bar
        // folder is gone because its only offer is hidden.
        assertEquals("[Featured offers[Spa day (banderole)], All[Dining[Candle-light dinner, Wine shop], Late check-out]]",
                groups(loaded.getOffersGroups()));
        // The website from the first download must be deleted, not just kept out of the tree.
        assertNull(new DBOffers().getOfferWebsiteById(4103));
    }

    /** Favourites outlive a fresh download, and come back in the favourites lists. */
    @Test
    public void favouritePagesAndOffersSurviveNewDownloads() {
        saveDirectory();
        saveOffers();
        // Pages are looked up by class and id. The favourite is recorded through DBFavoriteManager
        // with a new FavoriteDirectoryPage.
        Page breakfast = new DBDirectoryFolder().getObjectById(Page.class, 1002);
        breakfast.setFavorite(true);
        DBFavoriteManager.updateFavorite(true, breakfast, new FavoriteDirectoryPage());
        Offer dinner = new DBOffers().getOfferById(4101);
        dinner.setFavorite(true);
        DBFavoriteManager.updateFavorite(true, dinner, new FavoriteOffer());

        // Saving both fixtures again must lose neither favourite.
        saveDirectory();
        saveOffers();

        // The favourite page appears without its folder, while the favourite offer sits directly
        // in the All group, without its Dining folder.
        assertEquals("[Breakfast]", tree(new DBDirectoryFolder().getAllFavoritesChildren(DIRECTORY).getChildren()));
        assertEquals("[All[Candle-light dinner]]", groups(new DBOffers().getFavoriteOffers()));
    }

    /** All posts and mine are kept apart, in the server's order; a shown post's answers replace the stored ones. */
    @Test
    public void pinboardAllAndMineAndAnswers() {
        DBPinboard pinboard = new DBPinboard();
        // All posts arrive with 4 before 1, and the load must keep that order.
        pinboard.saveAllPosts(new ArrayList<>(posts("""
                {"posts":[{"id":4,"title":"Found: sunglasses"},{"id":1,"title":"Tennis partner wanted"}]}""")));
        pinboard.saveMyPosts(new ArrayList<>(posts("""
                {"posts":[{"id":5,"title":"Lost: key"}]}""")));
        // The first detail for post 1 stores answers 2 and 3. The second replaces them with 2 and
        // 6, so answer 3 disappears.
        pinboard.updatePost(WsData.parse("""
                {"post":{"id":1,"title":"Tennis partner wanted","answers":[{"id":2,"text":"At 4?"},{"id":3,"text":"Book at reception"}]}}""",
                PostRestResponse.class).getPost());
        pinboard.updatePost(WsData.parse("""
                {"post":{"id":1,"title":"Tennis partner wanted","answers":[{"id":2,"text":"At 4?"},{"id":6,"text":"Me too"}]}}""",
                PostRestResponse.class).getPost());

        // getAllPosts and getMyPosts deliver through a callback, so the method reference goes to
        // waitFor. My posts stay apart from all posts.
        assertEquals(List.of(4, 1), postIds(waitFor(pinboard::getAllPosts).getPosts()));
        assertEquals(List.of(5), postIds(waitFor(pinboard::getMyPosts).getPosts()));
        assertEquals(List.of(2, 6), postIds(pinboard.getPostById(1).getAnswers()));

        // Updating another post must leave post 1's answers untouched.
        pinboard.updatePost(WsData.parse("""
                {"post":{"id":4,"title":"Found: sunglasses","answers":[{"id":7,"text":"Mine!"}]}}""", PostRestResponse.class).getPost());
        assertEquals(List.of(2, 6), postIds(pinboard.getPostById(1).getAnswers()));
    }

    private static void saveDirectory() {
        new DBDirectoryFolder().saveDirectoryRootFolder(DIRECTORY,
                WsData.parse(DIRECTORY_NODES, DirectoryRestResponse.class).getDirectoryFolder());
    }

    private static void saveOffers() {
        new DBOffers().saveOfferGroups(WsData.parse(OFFERS, OfferResponse.class).getOffersGroups());
    }

    /**
     * The filtered tree read without the async wrapper, so tests can check it right after changing
     * proximity or places.
     */
    private static List<DirectoryContent> filteredDirectory() {
        return new DBDirectoryFolder().loadFilteredDirectoryRootFolder(DIRECTORY).getChildren();
    }

    private static List<Post> posts(String json) {
        return WsData.parse(json, PostRestResponse.class).getPosts();
    }

    private static List<Integer> postIds(List<Post> posts) {
        return posts.stream().map(Post::getPostId).collect(toList());
    }

    /**
     * A folder prints as its title followed by its children in brackets, and any other node as
     * just its title. For example, Spa holding Sauna gives Spa[Sauna] inside the outer brackets.
     */
    private static String tree(List<DirectoryContent> nodes) {
        return nodes.stream().map(node -> node instanceof DirectoryFolder
                ? node.getTitle() + tree(((DirectoryFolder) node).getChildren()) : node.getTitle()).collect(joining(", ", "[", "]"));
    }

    /**
     * Each group prints as its name followed by its contents in brackets.
     */
    private static String groups(List<OfferGroup> groups) {
        return groups.stream().map(group -> group.getName() + offers(group.getOfferContents())).collect(joining(", ", "[", "]"));
    }

    /**
     * The same shape as tree, for offers, with (banderole) added after an item that has one.
     */
    private static String offers(List<OfferContent> contents) {
        return contents.stream().map(content -> content instanceof OfferFolder
                ? content.getOfferContentName() + offers(((OfferFolder) content).getChildren())
                : content.getOfferContentName() + (content.getBanderole() != null ? " (banderole)" : "")).collect(joining(", ", "[", "]"));
    }

    /** Runs a DB manager's load and waits for what it delivers on the main looper. */
    private static <T extends BaseRestResponse> T waitFor(Consumer<DataBaseCallback<T>> load) {
        // The AtomicReference carries the value out of the anonymous callback, which can only
        // capture effectively final locals. The test polls it until it is set.
        AtomicReference<T> delivered = new AtomicReference<>();
        load.accept(new DataBaseCallback<T>(null) {
            @Override
            protected void processData(T data) {
                delivered.set(data);
            }
        });
        AppRule.waitFor(() -> delivered.get() != null);
        return delivered.get();
    }
}
