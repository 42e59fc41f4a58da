package de.zenvevan.extensions.models

import de.zenvevan.data.navigation.Navigation
import de.zenvevan.data.navigation.NavigationGroups

/**
 * Returns the first element in the ArrayList related with
 * the supplied [Navigation.NavigationType] from which the implementation
 * is called. If the desired element has not been found, then
 * the function return [null].
 */
private fun <T : Navigation> ArrayList<T>.findElement(@Navigation.NavigationType type: String): T? {
    // Returns the first match in list order.
    return firstOrNull {
        it.type == type
    }
}


/**
 * Search for a navigation element with the desired
 * [Navigation.NavigationType] in the home page and the app menu
 * if present then return it. If not then return null
 */
fun NavigationGroups.findElement(@Navigation.NavigationType type: String): Navigation? {
    // The home page is searched first. The app menu is only searched when the home page has no
    // element of that type.
    return homePage.findElement(type) ?: appMenu.findElement(type)
}
