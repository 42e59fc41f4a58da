/*
 * Replaces the stored NavigationEnabledTypes inside one transaction, and loads the first stored
 * row or falls back to an empty default instance.
 */
package de.zenvevan.services.database.managers

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete
import com.activeandroid.query.Select

import de.zenvevan.data.navigation.NavigationEnabledTypes

class DBNavigationEnabledTypes : DBBaseManager() {
    fun saveNavigationEnabledTypesFromNavigationGroups(navigationEnabledTypes: NavigationEnabledTypes) {
        ActiveAndroid.beginTransaction()
        try {
            // Deleting inside the same transaction means a failed save rolls back to the previous
            // row instead of leaving an empty table.
            deleteNavigationEnabledTypes()
            navigationEnabledTypes.save()
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
        }
    }

    fun deleteNavigationEnabledTypes() {
        Delete().from(NavigationEnabledTypes::class.java).execute<NavigationEnabledTypes>()
    }

    fun loadNavigationEnabledTypes(): NavigationEnabledTypes {
        val types = Select().from(NavigationEnabledTypes::class.java).executeSingle<NavigationEnabledTypes>()
        // Callers never get null; when no row is stored they receive a fresh, unsaved instance.
        return types ?: NavigationEnabledTypes()
    }

}
