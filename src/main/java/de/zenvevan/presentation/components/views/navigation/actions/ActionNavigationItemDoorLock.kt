package de.zenvevan.presentation.components.views.navigation.actions

import android.content.Context
import android.content.Intent
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.presentation.DoorLockActivity

/**
 * Opens the room key on the phone: the mobile-key registration and key.
 */
class ActionNavigationItemDoorLock(navigation: Navigation) : ActionNavigationItem(navigation) {
    override val appMenuNavigationConfig: AppMenuNavigationConfig? = null

    override fun performAction(context: Context) {
        context.startActivity(Intent(context, DoorLockActivity::class.java))
    }
}
