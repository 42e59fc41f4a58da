package de.zenvevan.presentation.components.views.navigation.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.presentation.CheckOutOverlayActivity
import de.zenvevan.presentation.DeepLinksActivity

/**
 * Opens the payload's web page in the device's browser.
 */
class ActionNavigationItemExternalBrowser(navigation: Navigation) : ActionNavigationItem(navigation) {
    override val appMenuNavigationConfig: AppMenuNavigationConfig? = null

    override fun performAction(context: Context) {
        val url = navigationPayload?.url ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/**
 * Follows the payload's deep link into the app.
 */
class ActionNavigationItemDeepLink(navigation: Navigation) : ActionNavigationItem(navigation) {
    override val appMenuNavigationConfig: AppMenuNavigationConfig? = null

    override fun performAction(context: Context) {
        val url = navigationPayload?.url ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url), context, DeepLinksActivity::class.java))
    }
}

/**
 * Checks the user out of the hotel.
 */
class ActionNavigationItemCheckOut(navigation: Navigation) : ActionNavigationItem(navigation) {
    override val appMenuNavigationConfig: AppMenuNavigationConfig? = null

    override fun performAction(context: Context) {
        context.startActivity(Intent(context, CheckOutOverlayActivity::class.java))
    }
}

/**
 * A navigation of a type the app has no screen for.
 */
class ActionNavigationItemNone(navigation: Navigation) : ActionNavigationItem(navigation) {
    override val appMenuNavigationConfig: AppMenuNavigationConfig? = null

    override fun performAction(context: Context) {}
}
