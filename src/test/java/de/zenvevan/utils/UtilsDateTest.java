package de.zenvevan.utils;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import de.zenvevan.testing.AppRule;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsDateTest {

    @Rule
    public final AppRule app = new AppRule();

    /** A device on the 12-hour clock shows an afternoon time with its 12-hour hour and the marker. */
    @Test
    public void twelveHourClockShowsTwelveHourHours() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");

        assertEquals("02:30 PM", UtilsDate.INSTANCE.getTimeFormatted(new DateTime(2026, 12, 18, 14, 30), UtilsDate.HOURS_MINUTES_FORMAT));
    }
}
