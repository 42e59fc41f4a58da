/*
 * Stores and looks up availability rows keyed by the object id of the activity they belong to,
 * along with their optional display texts.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.query.Select;

import de.zenvevan.data.booking.Availability;
import de.zenvevan.data.booking.AvailabilityTextsForDisplay;

public class DBAvailability extends DBBaseManager {

    /**
     * Builds a new row from the activity id and the response's availability id rather than saving
     * the response object. The display texts are saved before the availability so that its
     * reference points to a stored row. The new object is returned.
     */
    public Availability save(Availability availabilityFromResponse, long activityObjectId) {
        Availability availability = new Availability(activityObjectId, availabilityFromResponse.getAvailabilityId());
        availability.setKidsClubEnabled(availabilityFromResponse.getKidsClubEnabled());
        availability.setAvailabilityState(availabilityFromResponse.getAvailabilityState());
        availability.setTextsForDisplay(saveAvailabilityTextsForDisplay(availabilityFromResponse.getTextsForDisplay()));
        availability.save();

        return availability;
    }

    private AvailabilityTextsForDisplay saveAvailabilityTextsForDisplay(AvailabilityTextsForDisplay textsForDisplay) {
        // Without display texts, the availability is stored with a null texts reference.
        if (textsForDisplay == null) {
            return null;
        }

        textsForDisplay.save();

        return textsForDisplay;
    }

    /**
     * Returns a single row whose object_id equals the given activity id, or null if there is none.
     */
    public Availability getAvailabilityForActivityId(long objectId) {
        return new Select()
                .from(Availability.class)
                .where("object_id=" + objectId)
                .executeSingle();
    }

}
