/*
 * Robolectric tests cover the app's first run and the brand screen. A fresh start skips the login,
 * accepts analytics and goes through the brand page to the hotel list, then checks in and out
 * again. Other tests open a brand node, recreate the brand screen and rebind a brand row.
 * brandNodes maps each list item to its title or to null, so its indices equal adapter positions,
 * and tapBrandNode uses that index to scroll to the row and click it.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.data.directory.Page;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.account.login.AccountLoginActivity;
import de.zenvevan.presentation.components.adapters.BrandInfoAdapter;
import de.zenvevan.presentation.components.adapters.BrandInfoItem;
import de.zenvevan.presentation.components.model.brandInfo.BrandInfoItemNode;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;
import de.zenvevan.utils.GAUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Rule
    public final AppRule app = new AppRule();

    /** First run from the launcher to the hotel list, check-in to the main navigation, check-out back to the list. */
    @Test
    public void firstRunChecksInAndOut() {
        // There is no Answers setup here, unlike the other tests, yet a user token must already
        // exist once the login screen shows.
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));

        AccountLoginActivity login = driver.followTo(AccountLoginActivity.class);
        assertTrue(PreferencesManager.Companion.instance().getUserToken() != null);
        Toolbar titleBar = login.findViewById(R.id.toolbar_actionbar_title);
        // performIdentifierAction reports whether an item was run, so this also proves that the
        // skip action is present.
        assertTrue(titleBar.getMenu().performIdentifierAction(R.id.action_skip, 0));

        AnalyticsPermissionActivity consent = driver.followTo(AnalyticsPermissionActivity.class);
        consent.findViewById(R.id.analytics_accept_button).performClick();

        // The brand asks for its brand info first; its hotels' node lists the hotels.
        tapBrandNode(driver, driver.followTo(BrandInfoActivity.class), "Our hotels");
        ParticipatingHotels hotelList = driver.followTo(ParticipatingHotels.class);
        // Accepting consent must set the GA flag and record at least one tracked event.
        assertTrue(PreferencesManager.Companion.instance().isGATrackingConfirmed());
        assertTrue(!GAUtils.getTrackedEvents().isEmpty());
        // The hotels are read from HotelManager's groups rather than from views, so hotels in rows
        // that were never bound still count.
        List<String> hotels = new ArrayList<>();
        for (HotelsGroup group : HotelManager.instance().getHotelsGroupsList()) {
            for (Hotel hotel : group.getHotels()) {
                hotels.add(hotel.getTitle());
            }
        }
        assertTrue(hotels.toString(), hotels.contains("Birchwood Lake Hotel") && hotels.contains("Harbour City Hotel"));

        View hotelCell = firstHotelCell(hotelList);
        // The name is read before the click so that it can be compared with the hotel the manager
        // reports as checked in.
        String chosenHotel = ((android.widget.TextView) hotelCell.findViewById(R.id.hotel_name)).getText().toString();
        hotelCell.performClick();
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        assertEquals(chosenHotel, HotelManager.instance().getCheckedHotel().getTitle());
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        // Check out is the last menu row: with 12 rows its position is 11.
        int checkOut = appMenu.getCount() - 1;
        ((DrawerLayout) navigation.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened without animation and the row is scrolled into view, so the Check
        // out label can be found among the visible texts before the row is clicked.
        appMenu.setSelection(checkOut);
        driver.settle();
        assertTrue(AppDriver.visibleTexts(navigation).contains("Check out"));
        appMenu.performItemClick(appMenu.getAdapter().getView(checkOut, null, appMenu), checkOut, checkOut);

        // Checking out leads back to the brand screen and leaves no checked-in hotel.
        driver.followTo(BrandInfoActivity.class);
        assertNull(HotelManager.instance().getCheckedHotel());
    }

    @Test
    public void brandInfoShowsTheBrandsNodesAndANodeOpens() {
        Answers.newGuest();
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        BrandInfoActivity brandInfo = driver.followTo(BrandInfoActivity.class);
        List<String> nodes = brandNodes(brandInfo);
        // The null entries for the header, countdown and imprint are dropped, leaving the three
        // node titles in list order.
        nodes.removeIf(Objects::isNull);
        assertEquals(List.of("About Northwind Hotels", "Our hotels", "Our promise"), nodes);

        tapBrandNode(driver, brandInfo, "Our promise");
        // The opened page lands in the right pane, and its toolbar title must equal the tapped
        // node's title.
        Fragment page = brandInfo.getSupportFragmentManager().findFragmentById(R.id.right_pane_content);
        assertEquals("Our promise", ((TextView) page.requireView().findViewById(R.id.customTitleToolBar)).getText().toString());
    }

    /** Recreated (turned), the brand's page keeps its account button opening the login. */
    @Test
    public void brandInfosAccountButtonStillOpensTheLoginWhenRecreated() {
        Answers.newGuest();
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        ActivityController<BrandInfoActivity> controller = Robolectric.buildActivity(BrandInfoActivity.class).setup();
        // Work posted to the main looper runs before the recreate.
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        controller.get().findViewById(R.id.account_info_image_view).performClick();
        // The click on the instance that controller.get() returns after recreate must start
        // AccountLoginActivity.
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A recycled brand row whose node has no picture shows none of its earlier node's. */
    @Test
    public void aRecycledBrandRowWithoutAPictureShowsNone() {
        // One holder is bound twice. The first node has a picture, and the test waits until it
        // loads. The second has a null picture, after which the ImageView must hold no drawable.
        BrandInfoItemNode.ViewHolder row = new BrandInfoItemNode.ViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        ImageView picture = row.itemView.findViewById(R.id.image_view);
        row.bind(new BrandInfoItemNode("http://127.0.0.1:8765/images/sports-1x1-S.png", "Our promise", new Page()), null);
        AppRule.waitFor(() -> picture.getDrawable() != null);

        row.bind(new BrandInfoItemNode(null, "Our hotels", new Page()), null);
        assertNull(picture.getDrawable());
    }

    private static List<String> brandNodes(BrandInfoActivity brandInfo) {
        List<String> titles = new ArrayList<>();
        for (BrandInfoItem item : ((BrandInfoAdapter) ((RecyclerView) brandInfo.findViewById(R.id.brand_info_list)).getAdapter()).getItems()) {
            // null for the header, the stay countdown and the imprint, so the index is the item's position
            titles.add(item instanceof BrandInfoItemNode ? ((BrandInfoItemNode) item).getTitle() : null);
        }
        return titles;
    }

    private static void tapBrandNode(AppDriver driver, BrandInfoActivity brandInfo, String title) {
        RecyclerView list = brandInfo.findViewById(R.id.brand_info_list);
        // indexOf gives -1 when no node has the title. Because brandNodes keeps one entry per
        // item, any index it finds is an adapter position.
        int position = brandNodes(brandInfo).indexOf(title);
        // findViewHolderForAdapterPosition returns only rows that are laid out, so the list
        // scrolls to the position and settles before the click.
        list.scrollToPosition(position);
        driver.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        driver.settle();
    }

    private static View firstHotelCell(ParticipatingHotels hotelList) {
        ExpandableListView list = hotelList.findViewById(R.id.hotels_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The child view is a LinearLayout of hotel cells. Child 0 of the first group's first row
        // is the first hotel cell.
        LinearLayout row = (LinearLayout) adapter.getChildView(0, 0, false, null, list);
        return row.getChildAt(0);
    }
}
