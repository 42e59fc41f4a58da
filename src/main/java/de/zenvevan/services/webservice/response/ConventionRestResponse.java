/*
 * Carries the conventions of the user, kept in an ArrayList.
 */
package de.zenvevan.services.webservice.response;

import de.zenvevan.data.Convention;

import java.util.ArrayList;
import java.util.List;

/**
 * The conventions the user signed in to.
 */
public class ConventionRestResponse extends BaseRestResponse {

    /**
     * Starts empty, so an answer without the key gives an empty list.
     */
    private ArrayList<Convention> conventions = new ArrayList<>();

    public ArrayList<Convention> getConventionsArray() {
        return conventions;
    }

    public void setConventionsList(List<Convention> conventions) {
        // Copies into a new list, so later changes to the caller's list do not reach this one.
        this.conventions = new ArrayList<>(conventions);
    }
}
