package de.zenvevan.managers;

import android.content.Context;
import android.content.res.Resources;

import de.zenvevan.R;
import de.zenvevan.data.Filter;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.Place;
import de.zenvevan.services.database.managers.DBFilters;
import de.zenvevan.services.database.managers.DBPlaces;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.LogPrinter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Class which is managing and storing information regarding filtered venues by user.
 */

public class FilterManager extends BaseManager {

    /**
     * Holds the filter in use. After construction it holds either the stored filter or a default
     * one, and it is null only after a delete or a cache clear.
     */
    private Filter mFilter;
    private static FilterManager sInstance;

    private FilterManager() {
         // getFilter() does not keep its default in memory, but this assignment does. A fresh
         // install therefore keeps one in-memory Filter(1L), which is not written to the DB.
         mFilter = getFilter();
    }

    public static FilterManager instance() {
        if (sInstance == null){
            sInstance = new FilterManager();
        }
        return sInstance;
    }

    public void savePlacesFilter(ArrayList<Place> list) {
        DBPlaces dbPlaces = new DBPlaces();
        dbPlaces.setPlaceFilterChecked(list);
        HotelManager hotelManager = HotelManager.instance();
        Hotel checkedHotel = hotelManager.getCheckedHotel();
        checkedHotel.setPlaces(list);
    }

    /**
     * Store the filter on memory and on db (sqlite)
     */
    private void saveFilter(Filter filter) {
        mFilter = filter;
        DBFilters dbFilters = new DBFilters();
        dbFilters.saveFilter(filter);
        // The start and end dates must be non-null here, or toString() throws after the filter has
        // already been saved.
        LogPrinter.print("START ", ": " + filter.getStartDate().toString());
        LogPrinter.print("END ", ": " + filter.getEndDate().toString());
        LogPrinter.print("FILTER" ,"USER FILTER : " + filter.toString());
    }

    /**
     * Delete All filter from memory and db (sqlite)
     */
    private void deleteFilter() {
        mFilter = null;
        new DBFilters().deleteAllFilters();
    }

    /**
     * Main filter method. All the Filtering actions are done using this method.
     * Here we delete all filters if param is null or save new filter.
     */
    public void applyFiltering(Filter filter) {
        // deleteFilter() sets mFilter back to null, so this assignment only matters on the save
        // path.
        mFilter = filter;
        if (mFilter == null){
            deleteFilter();
        }else{
            saveFilter(filter);
        }
    }

    /**
     * Returns Filter in use. If no Filter is in use the default Filter object is returned
     * @return default filter.
     */
    public Filter getFilter() {
        // When neither memory nor the DB has a filter, each call returns a new default that is not
        // cached.
        if (!loadFilterAsync()){
            // Create new default filter
            return new Filter(1L);
        }
        return mFilter;
    }

    /**
     * Loads the filter in use. First we check in memory and then in DB.
     * @return true if loaded, false otherwise
     */
    private boolean loadFilterAsync() {
        // The DB is read only when memory is empty. The assignment inside the condition caches a
        // DB hit in mFilter.
        return mFilter != null || (mFilter = new DBFilters().getFilter()) != null;
    }

    /**
     * Clear filter from db and memory.
     */
    void clearFiltersCache() {
        new DBFilters().deleteAllFilters();
        mFilter = null;
    }

    public ArrayList<String> createDaysArray(){
        Context context = ApplicationProvider.context();
        Resources res = context.getResources();
        String[] daysOfWeek = res.getStringArray(R.array.days_of_week);
        ArrayList<String> newDaysList = new ArrayList<String>(Arrays.asList(daysOfWeek));
        int maxDays = res.getInteger(R.integer.max_days_filter);
        int daysOfWeekSize = daysOfWeek.length;
        // The list is padded only when max_days exceeds the week names. It always ends with one
        // extra "> …" entry, so it holds max(maxDays, week length) + 1 items.
        if (maxDays > daysOfWeekSize){
            int i = newDaysList.size();
            while (i < maxDays) {
                // i is incremented before the test, so the label uses the new value. With 7 names
                // and maxDays 14, i runs 8..14: 8–13 become day labels and 14 becomes a week label
                // with count 2.
                if (++i % daysOfWeekSize == 0) {
                    int weeks = i / daysOfWeekSize;
                    String text = res.getString(R.string.filter_by_weeks);
                    newDaysList.add(String.format(text, String.valueOf(weeks)));
                }else{
                    String text = res.getString(R.string.filter_by_days) ;
                    newDaysList.add(String.format(text, String.valueOf(i)));
                }
            }
        }
        newDaysList.add(String.format("> %s", res.getString(R.string.max_days_filter_text)));
        return newDaysList;
    }

}
