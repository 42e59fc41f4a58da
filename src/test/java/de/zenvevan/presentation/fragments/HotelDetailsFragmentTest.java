/*
 * Tests HotelDetailsFragment shown in the right pane of a SlidingPaneActivity. A hotel loaded from
 * the server gets its title, text, image gallery and three action buttons, and a bare hotel gets
 * none of these. A gallery keeps videos and drops images that lack the gallery's size.
 * showDetailsOf puts the hotel into HotelManager as the selected hotel before adding the fragment,
 * while load turns a manager call into a blocking step that fails the test on any error or failure
 * callback.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.data.ImageSet;
import de.zenvevan.data.VideoStream;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.SlidingPaneActivity;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.testing.AppRule;

@RunWith(RobolectricTestRunner.class)
public class HotelDetailsFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The participating hotels' screen shows the selected hotel's details in its right pane. */
    private View showDetailsOf(Hotel hotel) {
        SlidingPaneActivity activity = Robolectric.buildActivity(SlidingPaneActivity.class).setup().get();
        // The dual-pane layout provides right_pane_content, which changeRightContent fills and the
        // wait then polls for.
        activity.setContentView(R.layout.screen_participating_hotels_dual_pane_display);
        // Set before the fragment is added, so the hotel is in place when the fragment builds its
        // view.
        HotelManager.instance().setSelectedHotel(hotel);
        activity.changeRightContent(new HotelDetailsFragment(), true);
        AppRule.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.right_pane_content) != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.right_pane_content).requireView();
    }

    private static void load(Consumer<ResponseCallback<?>> request) {
        AtomicBoolean done = new AtomicBoolean();
        // The callback type is HOTELS_GROUP for both calls this helper serves. Only onSuccess ends
        // the wait, while onError and onFailure fail with the reported error.
        request.accept(new ResponseCallback<BaseRestResponse>(CallbackType.HOTELS_GROUP) {
            @Override public void onSuccess(BaseRestResponse response) { done.set(true); }
            @Override public void onError(BaseRestResponse response, CustomErrorType errorType) { throw new AssertionError(errorType); }
            @Override public void onFailure(String errorMessage) { throw new AssertionError(errorMessage); }
        });
        AppRule.waitFor(done::get);
    }

    @Test
    public void showsTheHotelsTitleTextImagesAndButtons() {
        // A user is created before the participating hotels are requested, and each call completes
        // before the next one starts.
        load(UserManager.instance()::createUser);
        load(HotelManager.instance()::getParticipatingHotelsList);
        AppRule.waitFor(() -> !HotelManager.instance().getHotelsGroupsList().isEmpty());
        Hotel hotel = null;
        for (HotelsGroup group : HotelManager.instance().getHotelsGroupsList()) {
            for (Hotel h : group.getHotels()) {
                // Keeps the last hotel titled Birchwood Lake Hotel across all groups; if there is
                // none, hotel stays null and assertNotNull catches it.
                if ("Birchwood Lake Hotel".equals(h.getTitle())) hotel = h;
            }
        }
        assertNotNull(hotel);

        View view = showDetailsOf(hotel);

        assertEquals("Birchwood Lake Hotel", ((TextView) view.findViewById(R.id.customTitleToolBar)).getText().toString());
        // The description reaches the web view as plain data and is compared as a whole string.
        assertEquals("Lake, mountains and a spa: 48 rooms, a kids club and a golf course nearby.",
                shadowOf((WebView) view.findViewById(R.id.details_web_view)).getLastLoadDataWithBaseURL().data);

        ViewPager gallery = view.findViewById(R.id.details_gallery_view);
        assertEquals(2, gallery.getAdapter().getCount());
        // The pager's first child is its first page, which holds the placeholder and the image
        // view.
        ViewGroup firstPage = (ViewGroup) gallery.getChildAt(0);
        // Picasso hands on loaded images in batches after a delay, on the app's clock
        AppRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // The placeholder is hidden once the image arrives, and the image view then holds a
            // drawable.
            return firstPage.findViewById(R.id.placeholderImage).getVisibility() == View.GONE;
        });
        assertNotNull(((ImageView) firstPage.findViewById(R.id.image_view)).getDrawable());

        ViewGroup buttons = view.findViewById(R.id.details_buttons_view);
        assertEquals(3, buttons.getChildCount());
        // The buttons are position, phone and website, in that order. The geo URI repeats the
        // coordinates as the query, with the comma encoded as %2C and the place name in brackets,
        // and the website URI is whatever the hotel carries.
        String[] titles = {"Birkensee", "+43 5356 12345", "Website"};
        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_DIAL, Intent.ACTION_VIEW};
        String[] uris = {"geo:47.4471,12.3925?q=47.4471%2C12.3925(Birkensee)", "tel:+43 5356 12345", hotel.getWebsite()};
        for (int i = 0; i < 3; i++) {
            View button = buttons.getChildAt(i);
            assertEquals(titles[i], ((TextView) button.findViewById(R.id.details_button_title)).getText().toString());
            button.performClick();
            // getNextStartedActivity takes the oldest started intent, so reading it right after
            // each click pairs every button with its own intent.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(actions[i], started.getAction());
            assertEquals(uris[i], started.getDataString());
        }
    }

    /** A hotel without media, text, position, phone or website gets no gallery, text or buttons. */
    @Test
    public void leavesOutWhatTheHotelHasNoDataFor() {
        // Only the title is set; every other field keeps the value the Hotel constructor gives it.
        Hotel hotel = new Hotel();
        hotel.setTitle("Bare Hotel");

        View view = showDetailsOf(hotel);

        assertEquals(View.GONE, view.findViewById(R.id.details_gallery_view).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.details_web_view).getVisibility());
        // The buttons container stays, but no button is added to it.
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.details_buttons_view)).getChildCount());
    }

    /** Videos follow the images in the gallery; an image without the gallery's size is left out. */
    @Test
    public void galleryPlaysVideosAndLeavesOutImagesWithoutItsSize() {
        Hotel hotel = new Hotel();
        ImageSet smallImageOnly = new ImageSet();
        // The image has only the small one-to-one size, which the gallery does not use. It is
        // dropped, so the single page left is the video.
        smallImageOnly.setOneToOne_S("http://127.0.0.1/small.png");
        hotel.setImages(new ArrayList<>(List.of(smallImageOnly)));
        hotel.setVideos(new ArrayList<>(List.of(new VideoStream("https://videos.example/embed/42", VideoStream.VIDEO_VIMEO))));

        ViewPager gallery = showDetailsOf(hotel).findViewById(R.id.details_gallery_view);

        assertEquals(1, gallery.getAdapter().getCount());
        String page = shadowOf((WebView) gallery.getChildAt(0)).getLastLoadDataWithBaseURL().data;
        // The video page is a web view whose HTML embeds the stream URL in an iframe that fills
        // the page.
        assertTrue(page, page.contains("<iframe src=https://videos.example/embed/42 width=100% height=100%"));
    }
}
