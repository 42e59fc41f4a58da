package de.zenvevan.services.database.managers;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.Filter;

/**
 * The user's activity filter; one is stored at a time.
 */
public class DBFilters extends DBBaseManager {

    public Filter getFilter() {
        return new Select().from(Filter.class).executeSingle();
    }

    public void saveFilter(Filter filter) {
        filter.save();
    }

    public void deleteAllFilters() {
        new Delete().from(Filter.class).execute();
    }
}
