package de.zenvevan.managers;

import de.zenvevan.data.Filter;
import de.zenvevan.data.Interest;
import de.zenvevan.data.InterestsGroup;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBInterests;
import de.zenvevan.services.webservice.managers.WSInterests;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.InterestResponse;
import de.zenvevan.services.webservice.response.UserInterestsResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Handles user interests.
 */

public class InterestsManager extends BaseManager {

    private static InterestsManager sInstance = null;

    public static InterestsManager instance() {
        if (sInstance == null) {
            sInstance = new InterestsManager();
        }
        return sInstance;
    }

    //
    //DESCRIPTION : Download all interests and save them in database
    //
    public void downloadAllInterests(ResponseCallback<?> callback) {
        final WSInterests wsInterests = new WSInterests();
        // The full interest catalogue from the web service is only stored in the DB; the callback
        // receives the web response.
        wsInterests.setRequestProcessor((InterestResponse interestResponse) -> {
            DBInterests dbInterests = new DBInterests();
            dbInterests.saveInterestsList(interestResponse.getInterestsGroup());
        });
        wsInterests.getInterestsList(new RestCallback<>(callback));
    }

    //
    //DESCRIPTION : Download All interests from database
    //
    public void downloadInterestsFromDataBase(ResponseCallback<?> callback) {
        DBInterests dbInterests = new DBInterests();
        // The DB result reaches the caller only through the callback; no state is kept here.
        dbInterests.getAllUserInterests(new DataBaseCallback<UserInterestsResponse>(callback) {
            @Override
            protected void processData(UserInterestsResponse serializableData) {

            }
        });
    }

    /**
     * Download user interests and save them in database.
     * The returned interests are all the user interests, and all the interests groups from database
     *
     * @param callback result callback
     */
    public void downloadUserInterests(ResponseCallback<?> callback) {
        final WSInterests wsInterests = new WSInterests();
        wsInterests.setRequestProcessor((UserInterestsResponse interestResponse) -> {
            ArrayList<Interest> interests = interestResponse.getUserInterests();

            DBInterests dbInterests = new DBInterests();
            // User interests are saved first, so the groups read back next come from the DB after
            // this save.
            dbInterests.saveUserInterestsList(interests);

            // get All interests groups from db.
            ArrayList<InterestsGroup> interestsGroups = new DBInterests().getAllInterestsGroups();
            // The response now carries all interest groups from the DB, not only those returned by
            // the web service.
            interestResponse.setAllInterests(interestsGroups);
        });

        wsInterests.getUserInterestsList(new RestCallback<>(callback));
    }

    void deleteInterestsCache() {
        // Both the catalogue and the user-interest responses are evicted, so the next requests are
        // not answered from cache.
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.INTERESTS_GET_ALL);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.INTERESTS_USER_GET);

        // Delete list of interests
        DBInterests dbInterests = new DBInterests();
        dbInterests.deleteInterests();
    }

    /**
     * Update list of user interests on the Web Service, sending the ids of the checked interests.
     *
     * @param interestsTree list of all interests
     * @param callback      result callback
     */
    public void updateUserInterests(ArrayList<InterestsGroup> interestsTree, ResponseCallback<?> callback) {

        ArrayList<String> interestsIds = getInterestIdsToUpdate(interestsTree);

        WSInterests wsInterests = new WSInterests();

        // Nothing is stored locally on success. The DB is updated through the single-argument
        // overload.
        wsInterests.setRequestProcessor((BaseRestResponse interestResponse) -> {
        });

        wsInterests.updateInterestsList(interestsIds, new RestCallback<>(callback));
    }

    public boolean hasActiveInterestsGroup(){
        DBInterests dbInterests = new DBInterests();
        ArrayList<InterestsGroup> interestsGroupArrayList = new ArrayList<>(dbInterests.getCheckedInterestsGroups());
        // Returns true when at least one interest group is checked in the DB.
        return !interestsGroupArrayList.isEmpty();
    }

    /**
     * Update list of user interests only for data base.
     *
     * @param interestsTree list of all interests
     */
    public void updateUserInterests(ArrayList<InterestsGroup> interestsTree) {
        DBInterests dbInterests = new DBInterests();
        dbInterests.updateInterestsList(interestsTree);
    }

    public void disableAllInterests() {
        DBInterests dbInterests = new DBInterests();
        // Groups are deselected before their interests; both are reset, whichever was selected.
        dbInterests.deselectActiveInterestsGroups();
        dbInterests.deselectActiveInterests();
    }

    public void updateInterestsGroupWithSelectedValue(InterestsGroup interestsGroup, boolean isUserInterest, boolean isActive) {
        DBInterests dbInterests = new DBInterests();
        dbInterests.updateInterestsGroupWithSelectedValue(interestsGroup, isUserInterest, isActive);
    }

    public void updateAllUserInterestsWithSelectedValue(boolean isUserInterest) {
        DBInterests dbInterests = new DBInterests();
        dbInterests.updateAllUserInterestsWithSelectedValue(isUserInterest);
    }

    public ArrayList<InterestsGroup> loadNonEmptyInterestGroups() {
        DBInterests dbInterests = new DBInterests();
        return dbInterests.getAllNonEmptyInterestsGroups();
    }

    /**
     * Only checked interests are collected, as string ids, whatever their group's state. Duplicate
     * ids are kept.
     */
    private ArrayList<String> getInterestIdsToUpdate(ArrayList<InterestsGroup> interestsTree) {
        ArrayList<String> interestsToUpdate = new ArrayList<>();
        for (InterestsGroup interestsGroup : interestsTree) {
            for (Interest interest : interestsGroup.getInterests()) {
                if (interest.isChecked()) {
                    interestsToUpdate.add(String.valueOf(interest.getObjectId()));
                }
            }
        }
        return interestsToUpdate;
    }

    public void updateFiltersOnInterestsChange(InterestsGroup interestsGroup, DateTime start, DateTime end) {
        // A new filter replaces the current one instead of changing it, with the given dates and
        // day 7.
        Filter filter = new Filter(1L);
        FilterManager filterManager = FilterManager.instance();


        filter.setStartDate(start);
        filter.setEndDate(end);
        filter.setDay(7);

        // This Interests group was not active, so we will filter on this one
        if (!interestsGroup.isChecked()) {
            // Set all interests false
            disableAllInterests();
            // Set this interests group to true
            updateInterestsGroupWithSelectedValue(interestsGroup, true, true);
            // Set the filter
            filterManager.applyFiltering(filter);
        }
        // This interests group was active, so we are going to stop filtering on this one
        else {
            // Set this interests group to false, but the user interests to true
            updateInterestsGroupWithSelectedValue(interestsGroup, false, false);
            // Deselecting the active group reselects every user interest. Applying null then
            // deletes the stored filter.
            updateAllUserInterestsWithSelectedValue(true);
            // Do not filter for interests
            filterManager.applyFiltering(null);
        }
    }

}
