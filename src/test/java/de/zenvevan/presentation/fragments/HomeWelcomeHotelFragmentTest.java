/*
 * Tests the home page that a checked-in guest reaches in the main navigation: its texts, the
 * colors of the bottom call-to-action card, and the navigation from one of its tiles. One test
 * marks today's favourite activity through ActivitiesManager before launch. The other restarts the
 * local server on a seed copy whose on_tertiary_color cannot be parsed as a color, then checks
 * that the card still shows. viewWithText finds a TextView by exact text, so a tile can be reached
 * from its label.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.data.favorite.FavoriteActivity;
import de.zenvevan.managers.ActivitiesManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.DeepLinksActivity;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.ActivityRestResponse;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;
import de.zenvevan.testing.Answers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeWelcomeHotelFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * A checked-in guest with a favourite of today opens the app: the main navigation shows the
     * home page with the hotel, today's favourite, the server's tiles and the bottom button, and a
     * tile of a screen opens that screen through the main navigation.
     */
    @Test
    public void homeShowsTheHotelTodaysFavouriteAndTheTiles() {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        // Marked before the app launches, so the home page finds the favourite when it first
        // loads.
        markFavourite("Lido on the lake");

        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        Fragment home = navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content);
        assertTrue(String.valueOf(home), home instanceof HomeWelcomeHotelFragment);

        List<String> texts = AppDriver.visibleTexts(navigation);
        // List.contains compares whole strings, so each of these must be a complete visible text;
        // this differs from a substring check.
        for (String shown : List.of("Birchwood Lake Hotel", "Today", "Lido on the lake", "All activities",
                "Hotel A-Z", "Offers", "Radio", "Lake webcam", "Spa day", "Welcome", "Imprint", "Book a table")) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        CardView cta = navigation.findViewById(R.id.bottom_cta_card_view);
        assertEquals(Color.parseColor("#F9A825"), cta.getCardBackgroundColor().getDefaultColor());

        // The label's grandparent is the tile's clickable view.
        View welcomeTile = (View) viewWithText(home.requireView(), "Welcome").getParent().getParent();
        welcomeTile.performClick();
        driver.settle();
        Fragment shown = navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content);
        assertTrue(shown instanceof HomeWelcomeHotelFragment);
        // The Welcome tile opens another HomeWelcomeHotelFragment in the left pane; assertNotSame
        // shows it is a new instance, not the home left in place.
        assertNotSame(home, shown);
    }

    /** A bottom button whose text color the server spells wrongly keeps the layout's text color. */
    @Test
    public void aBottomButtonWithAnUnreadableTextColorStillShows() throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        // Only this exact key and spacing are replaced, turning the text color into a word that
        // color parsing cannot read.
        Files.writeString(seed, Files.readString(Path.of("stubs/server/seed.json"))
                .replace("\"on_tertiary_color\": \"#212121\"", "\"on_tertiary_color\": \"dark grey\""));
        // The property is set before stop and start, so the restarted server is the one launched
        // with it. The finally block clears it and deletes the copy even when an assertion fails.
        System.setProperty("standin.seed", seed.toString());
        try {
            StandInServer.stop();
            StandInServer.start();
            Answers.newGuestCheckedIn("BIRCH");
            PreferencesManager.Companion.instance().setGATrackingConfirmed(true);

            BaseNavigationActivity navigation = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN))
                    .followTo(BaseNavigationActivity.class);
            CardView cta = navigation.findViewById(R.id.bottom_cta_card_view);
            // The background color matches the first test's, and the button's text still shows.
            assertEquals(Color.parseColor("#F9A825"), cta.getCardBackgroundColor().getDefaultColor());
            assertTrue(AppDriver.visibleTexts(navigation).contains("Book a table"));
        } finally {
            System.clearProperty("standin.seed");
            Files.delete(seed);
        }
    }

    /** As the details screen's favourite button does: the activity's flag, then the manager. */
    private static void markFavourite(String title) {
        // The activities are loaded through the manager with answers as the callback, and the list
        // is read only after answers.successes(2) returns. findFirst().get() throws if no activity
        // has the given title.
        Answers<ActivityRestResponse> answers = new Answers<>(CallbackType.ACTIVITIES_GET);
        ActivitiesManager.instance().loadActivities(answers);
        answers.successes(2);
        Activity activity = ActivitiesManager.instance().getActivitiesList().stream()
                .filter(a -> a.getTitle().equals(title)).findFirst().get();
        activity.setFavorite(true);
        // A new, empty FavoriteActivity is passed alongside the activity that is already flagged.
        ActivitiesManager.instance().updateFavoriteStateForActivity(true, activity, new FavoriteActivity());
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals text
     * exactly, or null if the subtree has none.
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
