package de.zenvevan.data.navigation

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel
import java.io.Serializable
import java.util.Arrays

/**
 * Navigation groups is a collection of
 * - App menu
 * - Home Page
 */
data class NavigationGroups(

        @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
        var objectId: Int = 1,

        var homePage: ArrayList<NavigationHomePage> = arrayListOf(),

        var appMenu: ArrayList<NavigationAppMenu> = arrayListOf(),

        var extras: NavigationGroupsExtras? = null

) : BaseModel(), Serializable {

        /**
         * @return true if [newMenu] the app menu are the same as the current
         */
        fun hasTheSameAppMenu(newMenu: ArrayList<NavigationAppMenu>): Boolean =
                appMenu.hasTheSameMenu(newMenu)

        /**
         * @return true if [newMenu] and [newExtras] are the same as the current
         */
        fun hasTheSameHomeMenu(newMenu: ArrayList<NavigationHomePage>,
                               newExtras: NavigationGroupsExtras?): Boolean {
                // Equal when extras.equals(newExtras) holds or when both are null. A null on only
                // one side counts as different.
                val extrasHome = extras?.equals(newExtras) == true || newExtras == null && extras == null
                // Both the home page list and the extras must match. A change in the bottom CTA
                // alone is still reported as a different home menu.
                return homePage.hasTheSameMenu(newMenu) && extrasHome
        }

        /**
         * @return true if this menu and [newMenu] are the same
         */
        private fun <T : Navigation> ArrayList<T>.hasTheSameMenu(newMenu: ArrayList<T>) =
                Arrays.equals(arrayOf(this), arrayOf(newMenu))
}
