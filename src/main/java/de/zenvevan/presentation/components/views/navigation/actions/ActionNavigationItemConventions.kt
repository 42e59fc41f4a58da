/*
 * Opens the convention login screen over the current activity when a CONVENTIONS navigation is
 * tapped, instead of switching a screen of the main navigation.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.app.Activity
import android.content.Context

import de.zenvevan.data.navigation.Navigation
import de.zenvevan.presentation.ConventionEmpty

class ActionNavigationItemConventions(navigation: Navigation) : ActionNavigationItem(navigation) {

    /**
     * No menu navigation config; the convention code entry opens over the menu.
     */
    override val appMenuNavigationConfig: AppMenuNavigationConfig? = null

    override fun performAction(context: Context) {
        // Launching needs an Activity, so from any other Context the tap does nothing.
        val activity = (context as? Activity) ?: return
        ConventionEmpty.launch(activity, ConventionEmpty.SCREEN_TYPE.CONVENTION_LOGIN_UP_NAVIGATION, true, navigation.title, null)
    }
}
