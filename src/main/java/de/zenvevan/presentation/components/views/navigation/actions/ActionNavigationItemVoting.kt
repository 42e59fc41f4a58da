/*
 * Menu action that opens BuffetActivity for the object id in the entry's payload, with a voting
 * navigation config.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.app.Activity
import android.content.Context

import de.zenvevan.data.navigation.Navigation
import de.zenvevan.presentation.BuffetActivity

class ActionNavigationItemVoting(navigation: Navigation) : ActionNavigationItem(navigation) {

    override val appMenuNavigationConfig: AppMenuDefaultNavigationConfigImplementation = ActionNavigationItemVotingAppMenuNavigationConfig()

    override fun performAction(context: Context) {
        votingAction(context)
    }

    private fun votingAction(context: Context) {
        // Does nothing when the context is not an Activity, the payload is null or its objectId is
        // null.
        val activity = (context as? Activity) ?: return
        navigationPayload?.let {
            it.objectId?.let {
                BuffetActivity.launch(activity, it)
            }
        }
    }
}
