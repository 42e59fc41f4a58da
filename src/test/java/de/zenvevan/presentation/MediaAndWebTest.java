/*
 * Checks the media and web features reached from the navigation activity: the details gallery with
 * its full-screen image screen and sharing, the gallery video's full-screen dialog, the in-app
 * browser and how its WebViewClient handles links, the radio service started from the menu, and
 * the home's weather. Setup checks a guest in and leaves the driver and the navigation activity in
 * fields, which the tests and the helpers share. Robolectric only records the intents the app uses
 * to start services, so the radio tests build the service from those intents with a
 * ServiceController. Where the app posts callbacks, the tests idle the main looper by hand.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.ImageGallery;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.components.views.gallery.GalleryPageView;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem;
import de.zenvevan.presentation.fragments.ActivityDetailsFragment;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;
import de.zenvevan.utils.mediaServices.RadioStreamService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import ro.dralato.weather.widgets.details.WeatherDetailsActivity;

/** The gallery and full-screen video of a details screen, the app's browser, the radio and the weather. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MediaAndWebTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The seed's hike (activity 102) on the next day: two images and a video. */
    private static final long TOMORROWS_HIKE = Answers.occurrenceId(102, 1, "09:00");

    /**
     * Both fields are set in setup and read by the tests and by hikeGallery and chooseMenuEntry.
     */
    private AppDriver driver;
    private BaseNavigationActivity navigation;

    @Before
    public void guestOpensTheApp() {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        navigation = driver.followTo(BaseNavigationActivity.class);
    }

    @Test
    public void aTapOnADetailsImageOpensTheGalleryAtItAndSharesTheImageShown() {
        GalleryPageView gallery = hikeGallery();
        // The details pager has three pages, the two images and then the video.
        assertEquals(3, gallery.getAdapter().getCount());
        // Moving without animation makes the scroll position final before pageOnScreen compares
        // offsets.
        gallery.setCurrentItem(1, false);
        driver.settle();

        // The pager keeps several pages attached, so the view nearest the scroll position is
        // clicked instead of child 1.
        pageOnScreen(gallery).performClick();
        ImageGalleryDetailsActivity images = driver.followTo(ImageGalleryDetailsActivity.class);
        ImageGallery opened = (ImageGallery) images.getIntent().getSerializableExtra(ImageGalleryDetailsActivity.GALLERY_OBJECT_KEY);
        assertEquals("Guided mountain hike", opened.getName());
        GalleryPageView pager = images.findViewById(R.id.images_gallery);
        // The full-screen gallery holds only the two images and opens at the tapped one, index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentPage());

        shadowOf(images).clickMenuItem(R.id.action_share);
        // The share action starts a chooser; its EXTRA_INTENT extra is the share intent itself,
        // whose text carries the image's URL.
        Intent shared = shadowOf(images).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text doubles as the failure message, so a mismatch shows what was shared.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("/images/hike-summit-2x1-XXL.png"));
    }

    /** The player's full-screen button shows the video over the screen until the user goes back. */
    @Test
    public void aGalleryVideoPlaysFullScreen() {
        GalleryPageView gallery = hikeGallery();
        // Index 2 is the video page.
        gallery.setCurrentItem(2, false);
        driver.settle();
        WebView video = null;
        // Keeps the last attached WebView child; if none is attached, video stays null and the
        // next line fails.
        for (int i = 0; i < gallery.getChildCount(); i++) {
            video = gallery.getChildAt(i) instanceof WebView ? (WebView) gallery.getChildAt(i) : video;
        }
        // The video page is loaded with loadDataWithBaseURL, so the loaded data must mention the
        // video's file.
        assertTrue(shadowOf(video).getLastLoadDataWithBaseURL().data.contains("/files/hike-video.html"));

        // Any view can be handed to onShowCustomView; the lambda is the CustomViewCallback, and it
        // sets the flag once the app reports the view hidden.
        View player = new View(navigation);
        AtomicBoolean hidden = new AtomicBoolean();
        shadowOf(video).getWebChromeClient().onShowCustomView(player, () -> hidden.set(true));
        Dialog fullScreen = ShadowDialog.getLatestDialog();
        assertTrue(fullScreen.isShowing());
        // The app has to place the given view as the first child of the dialog's video layout.
        assertEquals(player, ((ViewGroup) fullScreen.findViewById(R.id.video_full_screen_layout)).getChildAt(0));

        fullScreen.onBackPressed();
        // Idling the main looper runs whatever the back press posted, before the dialog state and
        // the callback flag are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fullScreen.isShowing());
        assertTrue(hidden.get());
    }

    /** The bottom button and a home tile open their page in the app's browser; a link into the app closes it. */
    @Test
    public void browserEntriesOpenTheirPageAndALinkIntoTheAppClosesTheBrowser() {
        // The bottom call-to-action opens the browser on the table page.
        navigation.findViewById(R.id.cta_layout).performClick();
        WebBrowserActivity browser = driver.followTo(WebBrowserActivity.class);
        assertTrue(shadowOf(webView(browser)).getLastLoadedUrl().endsWith("/files/table.html"));
        browser.findViewById(R.id.close_button).performClick();
        // After the close, next() has to give false, that is, no further screen follows.
        assertFalse(driver.next());

        // The tile's title text sits two levels below the tile, so the grandparent of the text
        // view receives the click.
        View tile = (View) viewWithText(navigation.findViewById(R.id.left_pane_content), "Lake webcam").getParent().getParent();
        tile.performClick();
        browser = driver.followTo(WebBrowserActivity.class);
        WebView page = webView(browser);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/files/webcam.html"));

        // False tells the WebView to load the web link itself, so the browser stays open.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link("https://northwind.example/en/venues/1/offers")));
        assertFalse(browser.isFinishing());
        // An app-scheme link is taken by the client: it returns true, finishes the browser and
        // starts an activity with that link as its data.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link("hotelguide://birchwood-lake/offers/4001")));
        assertTrue(browser.isFinishing());
        assertEquals(Uri.parse("hotelguide://birchwood-lake/offers/4001"), shadowOf(browser).getNextStartedActivity().getData());
    }

    /** The app menu's radio entry starts the hotel's stream, and stops it when chosen again. */
    @Test
    public void theRadioEntryStartsAndStopsTheStream() {
        String stream = chooseMenuEntry("Hotel radio");
        assertTrue(stream, stream.endsWith("/files/radio.m3u"));
        // Registers the stream with the shadow media player, with a 60000 ms duration and a
        // preparation delay of 0, so preparing this source completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The menu click only asks to start the service; the test takes that recorded intent and
        // delivers it with start id 1.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<RadioStreamService> radio = Robolectric.buildService(RadioStreamService.class, play).create().startCommand(0, 1);
        // Idling lets the player's posted preparation callback run before the playing flag is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RadioStreamService.isRadioPlaying());

        chooseMenuEntry("Hotel radio");
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Choosing the entry while the stream plays sends a second intent, delivered as start id
        // 2.
        radio.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(radio.get()).isStoppedBySelf());
        // Robolectric does not destroy a service that stops itself, so destroy runs onDestroy
        // before the flag is read.
        radio.destroy();
        assertFalse(RadioStreamService.isRadioPlaying());
    }

    /** A stream that fails to play leaves the radio stopped and takes the loading dialog away. */
    @Test
    public void aFailingStreamLeavesTheRadioStopped() {
        // A one-element array lets the listener lambda hand out the shadow of the player the
        // service creates.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
        String stream = chooseMenuEntry("Hotel radio");
        // The loading dialog is up as soon as the entry is chosen, before the service has even
        // been built.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // A negative preparation delay keeps preparation from completing, so only the error below
        // decides the outcome.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60_000, -1));
        ServiceController<RadioStreamService> radio = Robolectric.buildService(RadioStreamService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);

        // Fires the error listener as a dead server would, with extra code 0.
        player[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        // Idling runs what the error handling posted before the flags and the dialog are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RadioStreamService.isRadioPlaying());
        assertTrue(shadowOf(radio.get()).isStoppedBySelf());
        assertFalse(loading.isShowing());
    }

    /** The home's weather view shows the stand-in's weather and opens its forecast. */
    @Test
    public void theHomesWeatherOpensTheForecast() {
        TextView summary = navigation.findViewById(R.id.weather_summary_text_view);
        // The summary fills in only once the weather has loaded, so the test waits for the exact
        // text.
        AppRule.waitFor(() -> "Partly cloudy".contentEquals(summary.getText()));

        navigation.findViewById(R.id.welcome_current_weather_view).performClick();
        WeatherDetailsActivity details = driver.followTo(WeatherDetailsActivity.class);
        assertEquals("19°", ((TextView) details.findViewById(R.id.info_current_weather_view)).getText().toString());
        ViewGroup days = details.findViewById(R.id.weather_details_days);
        // More than one child means the forecast lists more than a single day.
        assertTrue(days.getChildCount() > 1);
        assertTrue(((TextView) days.getChildAt(0)).getText().toString().endsWith("9° / 21°   Sunny spells"));
    }

    /**
     * Puts the hike's details into the main pane and waits until the fragment is resumed and its
     * object is loaded; it then settles, so the gallery's pages are attached before they are read.
     */
    private GalleryPageView hikeGallery() {
        ActivityDetailsFragment details = ActivityDetailsFragment.newInstance(TOMORROWS_HIKE);
        navigation.changeScreenContent(details, true);
        AppRule.waitFor(() -> details.isResumed() && details.getSelectedObject() != null);
        driver.settle();
        return details.requireView().findViewById(R.id.details_gallery_view);
    }

    /** The page that starts nearest to where the pager has scrolled. */
    private static View pageOnScreen(GalleryPageView gallery) {
        // Compares each child's left edge with scrollX; with pages 360 px wide and scrollX 360,
        // the page at left 360 beats those at 0 and 720, and on a tie the earlier child stays.
        View shown = gallery.getChildAt(0);
        for (int i = 1; i < gallery.getChildCount(); i++) {
            View page = gallery.getChildAt(i);
            if (Math.abs(page.getLeft() - gallery.getScrollX()) < Math.abs(shown.getLeft() - gallery.getScrollX())) {
                shown = page;
            }
        }
        return shown;
    }

    private static WebView webView(WebBrowserActivity browser) {
        return browser.findViewById(R.id.webView);
    }

    /** A tap on a link to the URL, as the WebView hands it to its client. */
    private static WebResourceRequest link(String url) {
        // The request reports a main-frame GET with a user gesture, no redirect and no headers, as
        // a tapped link would.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** Chooses the app menu's entry of that title; gives its payload's URL. */
    private String chooseMenuEntry(String title) {
        // Stops at the first row whose title matches; the URL comes from that item's payload, not
        // from anything the click started, and a missing title fails the test.
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        for (int i = 0; i < appMenu.getAdapter().getCount(); i++) {
            NavigationItem item = (NavigationItem) appMenu.getAdapter().getItem(i);
            if (item.getActionableNavigationItem().getTitleString().equals(title)) {
                appMenu.performItemClick(appMenu.getAdapter().getView(i, null, appMenu), i, i);
                return item.getActionableNavigationItem().getNavigationPayload().getUrl();
            }
        }
        throw new AssertionError("no " + title);
    }

    /**
     * Searches depth-first in child order and returns the first text view whose text equals the
     * given one, or null; a null here makes the caller's getParent fail.
     */
    private static TextView viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
