package de.zenvevan.utils

import android.app.Activity

import de.zenvevan.managers.UserManager

/**
 * The account pages of the tui_blue login provider, opened from the user's account links of the
 * same identifier.
 */
object TuiBlueAccountLinksUtils {

    private const val MY_DATA_LINK_KEY = "my_data"
    private const val CHANGE_PASSWORD_LINK_KEY = "change_password"

    fun handleMyDataAction(activity: Activity) = openUserLink(activity, MY_DATA_LINK_KEY)

    fun handleChangePasswordAction(activity: Activity) = openUserLink(activity, CHANGE_PASSWORD_LINK_KEY)

    private fun openUserLink(activity: Activity, key: String) {
        Utils.browseWebPage(activity, UserManager.instance().getUserLinkForKey(key)?.url)
    }
}
