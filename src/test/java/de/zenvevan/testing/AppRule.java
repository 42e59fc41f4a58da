package de.zenvevan.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Runs a test of the app as one launch of it: with the stand-in web service started on a fresh
 * state, and with the app's static singletons (managers, Picasso, Volley) forgotten afterwards, as
 * a new process would have them.
 */
public class AppRule extends ExternalResource {

    private static final String[] SINGLETON_HOLDERS = {
            "com.squareup.picasso.Picasso#singleton",
            "de.zenvevan.services.webservice.volley.VolleyManager#sInstance",
            "de.zenvevan.managers.PreferencesManager#instance",
            "de.zenvevan.managers.HotelManager#sInstance",
            "de.zenvevan.managers.UserManager#sInstance",
            "de.zenvevan.managers.ActivitiesManager#sInstance",
            "de.zenvevan.managers.OfferManager#sInstance",
            "de.zenvevan.managers.DirectoryManager#sInstance",
            "de.zenvevan.managers.InterestsManager#sInstance",
            "de.zenvevan.managers.FilterManager#sInstance",
            "de.zenvevan.managers.BookingsManager#sInstance",
            "de.zenvevan.managers.ObjectsManager#sInstance",
            "de.zenvevan.managers.LocationProvider#sInstance",
            "de.zenvevan.managers.UserProximityManager#sInstance",
            "androidx.work.impl.WorkManagerImpl#sDelegatedInstance",
            "androidx.work.impl.WorkManagerImpl#sDefaultInstance",
    };

    @Override
    protected void before() {
        StandInServer.stop();
        StandInServer.start();
    }

    @Override
    protected void after() {
        StandInServer.stop();
        for (String holder : SINGLETON_HOLDERS) {
            String[] parts = holder.split("#");
            try {
                Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
                if (Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (ReflectiveOperationException ignored) {
                // not loaded in this test, or not a singleton of this build
            }
        }
    }

    /** Runs the main looper until the condition holds, while the app's background work goes on. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
