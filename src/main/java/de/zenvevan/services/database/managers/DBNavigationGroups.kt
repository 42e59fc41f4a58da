/*
 * Stores and restores a NavigationGroups tree spread over six tables: the groups row, app-menu and
 * home-page navigations, extras, the bottom CTA and payloads. Saving empties all six tables, then
 * writes the children and finally the groups row, all inside one transaction. Loading reads the
 * first groups row and attaches the lists and extras by reading whole tables rather than by
 * matching ids.
 */
package de.zenvevan.services.database.managers

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete
import com.activeandroid.query.Select

import de.zenvevan.data.navigation.Navigation
import de.zenvevan.data.navigation.NavigationAppMenu
import de.zenvevan.data.navigation.NavigationBottomCTA
import de.zenvevan.data.navigation.NavigationGroups
import de.zenvevan.data.navigation.NavigationGroupsExtras
import de.zenvevan.data.navigation.NavigationHomePage
import de.zenvevan.data.navigation.NavigationPayload

class DBNavigationGroups : DBBaseManager() {
    fun saveNavigationGroups(navigationGroups: NavigationGroups) {
        ActiveAndroid.beginTransaction()
        try {
            // Clearing first makes the save a full replace; if any later step throws, the rollback
            // restores the old rows as well.
            deleteNavigationGroups()
            saveNavigations(navigationGroups.appMenu)
            saveNavigations(navigationGroups.homePage)
            saveNavigationExtras(navigationGroups.extras)
            navigationGroups.save()
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
        }
    }

    /**
     * Empties all six tables unconditionally; when called directly it runs outside any
     * transaction, so a failure part way leaves some tables cleared.
     */
    fun deleteNavigationGroups() {
        Delete().from(NavigationGroups::class.java).execute<NavigationGroups>()
        Delete().from(NavigationHomePage::class.java).execute<NavigationHomePage>()
        Delete().from(NavigationAppMenu::class.java).execute<NavigationAppMenu>()
        Delete().from(NavigationGroupsExtras::class.java).execute<NavigationGroupsExtras>()
        Delete().from(NavigationBottomCTA::class.java).execute<NavigationBottomCTA>()
        Delete().from(NavigationPayload::class.java).execute<NavigationPayload>()
    }

    fun loadNavigationGroups(): NavigationGroups {
        val groups = Select().from(NavigationGroups::class.java).executeSingle<NavigationGroups>()
        // Without a groups row, the lists and extras are not read even if their tables hold rows,
        // and an empty NavigationGroups is returned.
        return if (groups != null) {
            groups.appMenu = loadNavigationAppMenu()
            groups.homePage = loadNavigationHomePage()
            groups.extras = loadNavigationExtras()
            groups
        } else NavigationGroups()
    }

    private fun loadNavigationHomePage(): ArrayList<NavigationHomePage> {
        val from = Select().from(NavigationHomePage::class.java)
        return ArrayList(from.execute<NavigationHomePage>())
    }

    private fun loadNavigationAppMenu(): ArrayList<NavigationAppMenu> {
        val from = Select().from(NavigationAppMenu::class.java)
        return ArrayList(from.execute<NavigationAppMenu>())
    }

    private fun loadNavigationExtras(): NavigationGroupsExtras? {
        val extras = Select().from(NavigationGroupsExtras::class.java).executeSingle<NavigationGroupsExtras>()
        // The first CTA row is attached whatever extras row it came with; when there is no extras
        // row, the CTA is dropped and null is returned.
        val cta = Select().from(NavigationBottomCTA::class.java).executeSingle<NavigationBottomCTA>()
        if (extras != null) {
            extras.homeBottomCTA = cta
        }
        return extras
    }

    private fun <T : Navigation> saveNavigations(navigations: ArrayList<T>) {
        for (navigation in navigations) {
            // The payload is saved before the navigation that holds it, so it already has a row id
            // when the navigation row is written.
            navigation.payload?.save()
            navigation.save()
        }
    }

    private fun saveNavigationExtras(navigationExtras: NavigationGroupsExtras?) {
        // Saves payload, then CTA, then extras; a null link skips only the saves below it, so
        // extras are still saved when the CTA is null.
        navigationExtras?.homeBottomCTA?.payload?.save()
        navigationExtras?.homeBottomCTA?.save()
        navigationExtras?.save()
    }
}
