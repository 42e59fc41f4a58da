/*
 * One Robolectric test walks a checked-in guest through the room key screen, reached from the app
 * menu. It registers with an unknown reservation number and then a known one, and only after the
 * known number does key creation work. openMenuEntry and assertShows come from BuffetVotingTest
 * and handle the menu click and the text check.
 */
package de.zenvevan.presentation;

import static de.zenvevan.presentation.fragments.BuffetVotingTest.assertShows;
import static de.zenvevan.presentation.fragments.BuffetVotingTest.openMenuEntry;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;
import de.zenvevan.testing.Answers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoorLockTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * The guest opens the room key from the app menu: a reservation number the hotel does not
     * know is refused with the server's error and no key can be made; the reservation's number
     * registers the phone, and then the key is created.
     */
    @Test
    public void guestRegistersWithTheReservationAndCreatesTheKey() {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        openMenuEntry(driver.followTo(BaseNavigationActivity.class), "Room key");
        DoorLockActivity doorLock = driver.followTo(DoorLockActivity.class);
        EditText reservationNumber = doorLock.findViewById(R.id.door_lock_reservation_number);

        // The server does not know BW-99999. After the refusal, the create-key button must stay
        // disabled.
        reservationNumber.setText("BW-99999");
        doorLock.findViewById(R.id.door_lock_register_button).performClick();
        driver.settle();
        assertShows(doorLock, "No stay has the reservation number BW-99999");
        assertFalse(doorLock.findViewById(R.id.door_lock_create_key_button).isEnabled());

        // The same field is reused for BW-24117, which the server knows. Only the start of the
        // message is checked, because the room number follows it.
        reservationNumber.setText("BW-24117");
        doorLock.findViewById(R.id.door_lock_register_button).performClick();
        driver.settle();
        assertShows(doorLock, "Registered for room ");
        assertTrue(doorLock.findViewById(R.id.door_lock_create_key_button).isEnabled());
        // The key can be created only now that registration has enabled the button. The result
        // text is matched by its ending.
        doorLock.findViewById(R.id.door_lock_create_key_button).performClick();
        driver.settle();
        assertShows(doorLock, "is ready");
    }
}
