package de.zenvevan.services.webservice.response;

import de.zenvevan.data.booking.Availability;

import java.util.ArrayList;

/**
 * The current availabilities of activities; each names its activity in message_id.
 */
public class AvailabilityRestResponse extends BaseRestResponse {

    private ArrayList<Availability> activityAvailabilities;

    public ArrayList<Availability> getActivityAvailabilities() {
        return activityAvailabilities;
    }
}
