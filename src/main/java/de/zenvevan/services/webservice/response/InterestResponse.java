package de.zenvevan.services.webservice.response;

import de.zenvevan.data.InterestsGroup;

import java.util.ArrayList;

/**
 * All interests of the hotel, in their groups.
 */
public class InterestResponse extends BaseRestResponse {

    private ArrayList<InterestsGroup> interests;

    public ArrayList<InterestsGroup> getInterestsGroup() {
        return interests;
    }
}
