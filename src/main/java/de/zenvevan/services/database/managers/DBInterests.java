/*
 * Stores interest groups and their interests in the local ActiveAndroid tables and turns the
 * user's checked interests into SQL filters for content queries. Each interest row points at its
 * group through the fk_interests_group column, and the "checked" column on both tables is the
 * state that is shared. The save and select methods write that column, and the getters and
 * appendInterestsFilter read it. saveInterestsList replaces both tables inside one transaction,
 * while the select and deselect methods save rows one at a time. appendInterestsFilter decides
 * from the checked ids and the current hotel whether to filter at all, and then picks a per-group
 * intersection or a flat id list.
 */
package de.zenvevan.services.database.managers;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import de.zenvevan.data.Activity;
import de.zenvevan.data.ActivityInterest;
import de.zenvevan.data.BaseModel;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.Interest;
import de.zenvevan.data.InterestsGroup;
import de.zenvevan.data.directory.Page;
import de.zenvevan.data.directory.PageInterest;
import de.zenvevan.managers.ApplicationInfoManager;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.webservice.response.UserInterestsResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class DBInterests extends DBBaseManager {

    /**
     * Loads synchronously on the calling thread and only hands the finished result to the callback
     * for delivery on the main thread.
     */
    public void getAllUserInterests(DataBaseCallback<UserInterestsResponse> callback) {
        ArrayList<InterestsGroup> allUserInterestsGroupsList = getAllInterestsGroups();

        callback.deliverResponseOnMainThread(new UserInterestsResponse(allUserInterestsGroupsList));
    }

    /**
     * Runs one query for all groups, then one child query per group through fk_interests_group,
     * and attaches each group's interests to the group object so callers can read them through
     * getInterests.
     */
    public ArrayList<InterestsGroup> getAllInterestsGroups() {
        List<InterestsGroup> allInterestsList = new Select().from(InterestsGroup.class).execute();
        for (InterestsGroup interestsGroup : allInterestsList) {
            ArrayList<Interest> groupInterests = interestsGroup.getManyFrom(Interest.class, "fk_interests_group");
            interestsGroup.setInterests(groupInterests);
        }
        return new ArrayList<>(allInterestsList);
    }

    /**
     * Loads the same way as getAllInterestsGroups but drops any group whose interest list is null
     * or empty. Removal goes through the iterator so the list can change during the loop; for
     * example, three groups where one has no interest rows give a result of two.
     */
    public ArrayList<InterestsGroup> getAllNonEmptyInterestsGroups() {
        List<InterestsGroup> allInterestsGroups = new Select().from(InterestsGroup.class).execute();

        Iterator<InterestsGroup> iterator = allInterestsGroups.iterator();
        while(iterator.hasNext()) {
            InterestsGroup interestsGroup = iterator.next();
            ArrayList<Interest> groupInterests = interestsGroup.getManyFrom(Interest.class, "fk_interests_group");
            interestsGroup.setInterests(groupInterests);
            if (interestsGroup.getInterests() == null || interestsGroup.getInterests().isEmpty())
                iterator.remove();
        }

        ArrayList<InterestsGroup> nonEmptyResult = new ArrayList<>(allInterestsGroups);

        // Both lines log the list after removal, so the two sizes are always equal.
        Timber.e("NON EMPTY RESULT SIZE IS ######## " + nonEmptyResult.size());
        Timber.e("NON EMPTY INTERESTS GROUPS SIZE IS ######## " + allInterestsGroups.size());

        return nonEmptyResult;
    }

    /**
     * SQLite stores the boolean flag as an integer, so "checked=1" matches the selected rows.
     */
    public List<Interest> getCheckedInterests() {
        return new Select().from(Interest.class).where("checked=1").execute();
    }

    public List<InterestsGroup> getCheckedInterestsGroups() {
        return new Select().from(InterestsGroup.class).where("checked=1").execute();
    }

    /**
     * Collects object ids rather than local row ids, because the association rows written by
     * updateOrSaveInterestsForActivity and updateOrSaveInterestsForPage store object ids in
     * fk_interest.
     */
    public ArrayList<Long> getCheckedInterestIds() {
        List<Interest> checkedInterests = getCheckedInterests();
        ArrayList<Long> checkedInterestsIdList = new ArrayList<>();
        for (Interest interest : checkedInterests) {
            checkedInterestsIdList.add(interest.getObjectId());
        }
        return checkedInterestsIdList;
    }

    /**
     * Replaces every stored group and interest. A null or empty list returns before anything is
     * deleted, so the existing data survives.
     */
    public void saveInterestsList(ArrayList<InterestsGroup> interestsGroups) {

        if (interestsGroups == null || interestsGroups.size() < 1) {
            return;
        }

        // Wrapping the delete and the inserts together means a failure part-way leaves the
        // previous data in place; endTransaction in the finally block commits only if
        // setTransactionSuccessful was reached.
        ActiveAndroid.beginTransaction();
        try {

            //deleting all interests first
            deleteInterests();

            int groupIndex = 0;
            for (InterestsGroup interestsGroup : interestsGroups) {

                // Object ids are overwritten with the position in the list, so the first group
                // gets 0 and the third gets 2, whatever ids they arrived with.
                interestsGroup.setObjectId(groupIndex);
                // The group has to be saved before its interests, so that each interest's foreign
                // key refers to a stored group row.
                interestsGroup.save();

                ArrayList<Interest> interests = interestsGroup.getInterests();
                // A group without an interest list is still saved, with no children.
                if (interests != null) {
                    for (Interest interest : interests) {
                        interest.setInterestsGroup(interestsGroup);
                        interest.save();
                    }
                }

                groupIndex++;
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Saves over the existing rows without deleting first and keeps the groups' own object ids. A
     * null list, or a group whose interest list is null, throws a NullPointerException inside the
     * transaction, which then rolls back.
     */
    public void updateInterestsList(ArrayList<InterestsGroup> interestsGroups) {
        ActiveAndroid.beginTransaction();
        try {

            for (InterestsGroup interestsGroup : interestsGroups) {

                interestsGroup.save();

                for (Interest interest : interestsGroup.getInterests()) {
                    interest.setInterestsGroup(interestsGroup);
                    interest.save();
                }
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Clears every checked flag and then marks each given interest as checked, all in one
     * transaction, so a failure keeps the previous selection.
     */
    public void saveUserInterestsList(ArrayList<Interest> userInterestsList) {
        ActiveAndroid.beginTransaction();
        try {

            resetAllUserInterests();

            for (Interest interest : userInterestsList) {
                //if interest already saved then update name else save new one
                Interest savedInterest = new Select().from(Interest.class).where("object_id=" + interest.getObjectId()).executeSingle();
                // When a row with that object_id exists, only its name is refreshed and the stored
                // row is saved, which keeps its row id and group link. Otherwise the incoming
                // object is inserted as a new row.
                if (savedInterest != null) {
                    savedInterest.setName(interest.getName());
                    interest = savedInterest;
                }

                interest.setChecked(true);
                interest.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Only interests are cleared; the checked flags on groups stay as they are.
     */
    public void resetAllUserInterests() {
        updateAllUserInterestsWithSelectedValue(false);
    }

    /**
     * Saves each interest on its own and opens no transaction, so it joins the caller's
     * transaction when one is open, as it is in saveUserInterestsList.
     */
    public void updateAllUserInterestsWithSelectedValue(boolean isChecked) {
        List<Interest> allInterests = new Select().from(Interest.class).execute();
        updateInterestsWithSelectedValue(allInterests, isChecked);
    }

    /**
     * Cascades to the interests already attached to the group object in memory, not to a fresh
     * query, so the group must carry its interest list when updateInterests is true.
     */
    public void updateInterestsGroupWithSelectedValue(InterestsGroup interestsGroup, boolean isSelected, boolean updateInterests) {
        interestsGroup.setChecked(isSelected);
        interestsGroup.save();

        if (updateInterests) {
            List<Interest> interests = interestsGroup.getInterests();
            updateInterestsWithSelectedValue(interests, isSelected);
        }
    }

    private void updateInterestsWithSelectedValue(List<Interest> interests, boolean isChecked) {
        for (Interest interest : interests) {
            interest.setChecked(isChecked);
            interest.save();
        }
    }

    /**
     * Clears the flag on groups only; deselectActiveInterests does the same for interests.
     */
    public void deselectActiveInterestsGroups() {
        List<InterestsGroup> selectedInterestsGroups = getCheckedInterestsGroups();
        for (InterestsGroup interestsGroup : selectedInterestsGroups) {
            interestsGroup.setChecked(false);
            interestsGroup.save();
        }
    }

    public void deselectActiveInterests() {
        List<Interest> checkedInterests = getCheckedInterests();
        updateInterestsWithSelectedValue(checkedInterests, false);
    }

    public List<Interest> getAllInterests() {
        return new Select().from(Interest.class).execute();
    }

    /**
     * Empties both tables without a where clause. The ActivityInterest and PageInterest
     * association rows are left untouched.
     */
    public void deleteInterests() {
        new Delete().from(InterestsGroup.class).execute();
        new Delete().from(Interest.class).execute();
    }

    /**
     * Inserts one new ActivityInterest row per interest, holding the activity and the interest's
     * object id. Nothing is looked up or replaced first, so repeating the call adds further rows.
     */
    public void updateOrSaveInterestsForActivity(ArrayList<Interest> interests, Activity activity) {
        for (Interest interest : interests) {
            ActivityInterest activityInterest = new ActivityInterest();
            activityInterest.setActivity(activity);
            activityInterest.setInterest(interest.getObjectId());
            activityInterest.save();
        }
    }

    /**
     * Works like the activity variant, writing one new PageInterest row per interest.
     */
    public void updateOrSaveInterestsForPage(ArrayList<Interest> interests, Page page) {
        for (Interest interest : interests) {
            PageInterest pageInterest = new PageInterest();
            pageInterest.setPage(page);
            pageInterest.setInterest(interest.getObjectId());
            pageInterest.save();
        }
    }

    /**
     * Leaves exactly this interest checked: all flags are cleared and saved first, and then this
     * object is saved with the flag set.
     */
    public void markUniqueInterestSelected(Interest interest) {
        //reset all selected
        resetAllUserInterests();

        //mark this interest selected
        interest.setChecked(true);
        interest.save();
    }

    /**
     * Filters only when three conditions hold: not every interest is checked, the checked hotel
     * has interests, and at least one interest is checked. With 10 stored interests, 10 checked or
     * 0 checked leaves the query as it is, while 3 checked adds the filter.
     */
    public From appendInterestsFilter(From query, String activityDetailTableName, Class<? extends BaseModel> associationModel, String associationModelRelationColumn) {

        // The hotel is dereferenced without a null check, so a checked hotel must exist when this
        // method is called.
        Hotel currentConventionHotel = HotelManager.instance().getCheckedHotel();
        ArrayList<Long> selectedInterestsList = new DBInterests().getCheckedInterestIds();

        //add event query only for active hotel which has some interests
        boolean shouldAddInterestsQuery = false;
        boolean allInterestsSelected = false;
        // Checking all interests counts as "no restriction"; the sizes are compared by loading
        // every interest row.
        if (new DBInterests().getAllInterests().size() == selectedInterestsList.size())
            allInterestsSelected = true;
        if (!allInterestsSelected && currentConventionHotel.hasInterests()) {
            if (!selectedInterestsList.isEmpty())
                shouldAddInterestsQuery = true;
        }

        //apply query
        if (shouldAddInterestsQuery) {

            // Convention applications require a match in every group that has a checked interest;
            // other applications pass the flat id list to appendJoinQueryInList.
            if (ApplicationInfoManager.INSTANCE.isConventionApplication()) {
                query = appendAndFilterOnInterestsGroups(query, activityDetailTableName, associationModel, associationModelRelationColumn, "fk_interest");
            } else {
                query = appendJoinQueryInList(query, activityDetailTableName, associationModel, associationModelRelationColumn, "fk_interest", selectedInterestsList);
            }
        }

        return query;
    }

    private From appendAndFilterOnInterestsGroups(From query, String activityDetailTableName, Class<? extends BaseModel> associationModel,
                                                  String associationModelRelationColumn, String modelRelationColumn) {

        // Gives the association table an alias of its own inside each subquery so that it can
        // refer to the outer table by name. For example, ActivityInterest with relation column x
        // becomes ActivityInterest_assoc_model.x.
        String associatedModelName = associationModel.getSimpleName() + "_assoc_model";
        String associatedModelFullColumn = associatedModelName + "." + associationModelRelationColumn;

        // Reloads the groups with their interests from the database, so the checked flags read
        // below are the saved ones.
        ArrayList<InterestsGroup> interestsGroups = new DBInterests().getAllInterestsGroups();
        ArrayList<String> subQueries = new ArrayList<>();

        // Each group with checked interests adds one subquery. It returns the outer row's id only
        // when an association row links that outer row to one of the group's checked interests.
        for (InterestsGroup interestsGroup : interestsGroups) {
            List<Long> selectedInterestsIdsList = getSelectedInterestsIdsFromGroup(interestsGroup);

            if (!selectedInterestsIdsList.isEmpty())
                subQueries.add(new Select(associatedModelFullColumn)
                        .from(associationModel).as(associatedModelName)
                        .where(inClause(associatedModelName, modelRelationColumn, selectedInterestsIdsList))
                        .and(activityDetailTableName + ".id=" + associatedModelFullColumn)
                        .toSql());
        }


        // The INTERSECT is non-empty only when every subquery returns the outer id, giving OR
        // within a group and AND across groups. With group A checked {1,2} and group B checked
        // {5}, a row tagged 2 and 5 passes and a row tagged only 1 fails.
        query.and(" EXISTS (" + TextUtils.join(" INTERSECT ", subQueries) + ")");

        return query;
    }

    /**
     * Reads the in-memory interest list and flags of a group loaded by getAllInterestsGroups and
     * returns the object ids of the checked ones.
     */
    private ArrayList<Long> getSelectedInterestsIdsFromGroup(InterestsGroup interestsGroup) {
        ArrayList<Long> selectedInterestIds = new ArrayList<>();
        for (Interest interest : interestsGroup.getInterests()) {
            if (interest.isChecked()) selectedInterestIds.add(interest.getObjectId());
        }

        return selectedInterestIds;
    }
}
