package de.zenvevan.presentation.fragments

import android.content.Context
import android.view.View
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.presentation.BaseNavigationActivity
import de.zenvevan.presentation.components.views.navigation.actions.ActionableNavigationItem
import de.zenvevan.utils.GAUtils

/**
 * The home screen's bottom button: it shows the screen of the main navigation its action names,
 * from the fragment it was tapped on, or else performs its action.
 */
class CtaBottomClickListener(
    private val context: Context,
    private val actionableNavigationItem: ActionableNavigationItem,
    private val whenGoingInside: BaseFragment,
    private val cta: Navigation
) : View.OnClickListener {

    override fun onClick(view: View?) {
        GAUtils.trackEvent("Start", "call to action", cta.title, cta.objectId.toLong())
        val appMenuNavigationConfig = actionableNavigationItem.appMenuNavigationConfig
        if (appMenuNavigationConfig != null) {
            (whenGoingInside.lifecycleActivity as? BaseNavigationActivity)?.navigateToItemByType(
                appMenuNavigationConfig.navigationAppMenuItemType
            )
        } else {
            actionableNavigationItem.performAction(context)
        }
    }
}
