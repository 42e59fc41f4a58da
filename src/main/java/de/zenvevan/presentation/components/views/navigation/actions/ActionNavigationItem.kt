/*
 * Base for menu actions that copy the id, title, icon URL and payload from the Navigation they
 * wrap, once at construction. Subclasses supply the action and its config.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import de.zenvevan.data.navigation.Navigation
import de.zenvevan.data.navigation.NavigationPayload

abstract class ActionNavigationItem(val navigation: Navigation) : ActionableNavigationItem {
    override val id: Int = navigation.objectId
    override val titleString: String = navigation.title
    override val iconUrl: String = navigation.icon
    override val navigationPayload: NavigationPayload? = navigation.payload
}
