/*
 * Pairs one Joda DateTime with a list of Activity objects and a selection flag. The list is stored
 * and returned by reference, never copied, so changes made by callers show up in the group.
 */
package de.zenvevan.data;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class ActivitiesGroup {

    private DateTime mDate;
    /**
     * The constructor always overwrites this empty list, so passing null there leaves the field
     * null.
     */
    private ArrayList<Activity> mActivities = new ArrayList<>();

    private boolean selected = false;

    public ActivitiesGroup(DateTime date, ArrayList<Activity> activities) {
        mDate = date;
        mActivities = activities;
    }

    public DateTime getDate() {
        return mDate;
    }

    public void setDate(DateTime date) {
        mDate = date;
    }

    public ArrayList<Activity> getActivities() {
        return mActivities;
    }

    public void setActivities(ArrayList<Activity> activities) {
        mActivities = activities;
    }

    public void addActivity(Activity activity){
        // Creates the list on demand because the constructor or setActivities may have stored
        // null.
        if (mActivities == null) mActivities = new ArrayList<>();
        mActivities.add(activity);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
