/*
 * Starts KidsRegistrationActivity for a KIDS_CLUB navigation instead of switching a screen of the
 * main navigation.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.content.Context
import android.content.Intent
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.presentation.KidsRegistrationActivity

/**
 * Opens the kids club of the checked hotel.
 */
class ActionNavigationItemKidsClub(navigation: Navigation) : ActionNavigationItem(navigation) {
    /**
     * Null makes NavigationItem.navigationItemType fall back to NONE for this entry.
     */
    override val appMenuNavigationConfig: AppMenuNavigationConfig? = null

    override fun performAction(context: Context) {
        context.startActivity(Intent(context, KidsRegistrationActivity::class.java))
    }
}
