package de.zenvevan.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;

import de.zenvevan.R;
import de.zenvevan.presentation.AnalyticsPermissionActivity;
import de.zenvevan.presentation.DeepLinksActivity;
import de.zenvevan.presentation.account.login.AccountLoginActivity;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the app from its launcher against the stand-in web service,
 * prints each screen it opens with its visible texts and saves a screenshot of it under
 * target/screens/. First run's questions get the answers a new guest gives (skip the login,
 * accept the analytics); the run ends at the first other screen that waits for the user.
 * {@code -Dstart.link=URI} hands a deep link to the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String link = System.getProperty("start.link", "");
        if (!link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        AppDriver driver = new AppDriver(DeepLinksActivity.class, intent);
        Activity shown = null;
        int count = 0;
        while (true) {
            driver.settle();
            Activity screen = driver.current();
            if (screen != shown && screen != null && !screen.isFinishing()) {
                shown = screen;
                File file = new File("target/screens", ++count + "-" + screen.getClass().getSimpleName() + ".png");
                AppDriver.screenshot(screen, file);
                System.out.println("== " + screen.getClass().getName() + " (" + file + ")");
                for (String text : AppDriver.visibleTexts(screen)) {
                    System.out.println("   " + text);
                }
                if (screen instanceof AccountLoginActivity) {
                    ((Toolbar) screen.findViewById(R.id.toolbar_actionbar_title)).getMenu().performIdentifierAction(R.id.action_skip, 0);
                } else if (screen instanceof AnalyticsPermissionActivity) {
                    screen.findViewById(R.id.analytics_accept_button).performClick();
                }
            }
            if (!driver.next()) {
                return;
            }
        }
    }
}
