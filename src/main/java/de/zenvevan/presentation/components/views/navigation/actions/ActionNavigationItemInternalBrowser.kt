/*
 * Runs an internal-browser navigation, including its call-to-action variant, by handing the
 * payload's URL to Utils.browseWebPage.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.app.Activity
import android.content.Context
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.utils.Utils

/**
 * Opens the payload's web page in the app's browser.
 */
class ActionNavigationItemInternalBrowser(navigation: Navigation) : ActionNavigationItem(navigation) {
    override val appMenuNavigationConfig: AppMenuNavigationConfig? = null

    override fun performAction(context: Context) {
        // Either argument may be null here: the context is not an Activity, or there is no payload
        // or URL.
        Utils.browseWebPage(context as? Activity, navigationPayload?.url)
    }
}
