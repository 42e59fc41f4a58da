/*
 * Holds the activity list parsed from the activities key of a reply, plus a filtered list that is
 * set separately.
 */
package de.zenvevan.services.webservice.response;

import com.google.gson.annotations.SerializedName;

import de.zenvevan.data.Activity;
import de.zenvevan.data.BaseActivityContent;

import java.util.ArrayList;

public class ActivityRestResponse extends BaseRestResponse {
    
	@SerializedName("activities")
	private ArrayList<? extends BaseActivityContent> activities;
    private ArrayList<Activity> filteredActivities;

	public void setActivitiesArray(ArrayList<Activity> activities) {
		this.activities = activities;
	}

	public ArrayList<Activity> getActivitiesArray() {
		// A missing list and an empty list both yield null, so callers need to test for null only.
		// The stored list itself is returned, not a copy.
		if(this.activities != null && !this.activities.isEmpty()){
			return (ArrayList<Activity>) this.activities;
		}

		return null;
	}

    public ArrayList<Activity> getFilteredActivities() {
        return filteredActivities;
    }

    public void setFilteredActivities(ArrayList<Activity> filteredActivities) {
        this.filteredActivities = filteredActivities;
    }
}
