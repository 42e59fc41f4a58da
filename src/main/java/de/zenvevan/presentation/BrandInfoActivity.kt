/*
 * Shows the brand info screen inside a sliding pane layout, with BrandInfoFragment in the left
 * pane, and keeps an account button in step with the current user and the back stack. On a fresh
 * start it adds the fragment and fetches the user asynchronously; the response handler then wires
 * up the button. On resume and on every back stack change it recomputes the up arrow and the
 * button's visibility from the same flag. When the details pane closes, the right-hand back stack
 * is cleared and the fragments are told about it.
 */
package de.zenvevan.presentation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import de.zenvevan.R
import de.zenvevan.data.user.User
import de.zenvevan.extensions.delegateClosedStateOfDetailsPaneInSlidingLayout
import de.zenvevan.extensions.models.hasLoginProviders
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.account.login.validator.AccountLoginValidator
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForPreferences
import de.zenvevan.presentation.fragments.BrandInfoFragment
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.services.webservice.response.UserResponse
import de.zenvevan.utils.GAUtils
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsGUI

class BrandInfoActivity : SlidingPaneActivity(),
        SlidingPaneActivity.OnDetailsSlidingListener,
        FragmentManager.OnBackStackChangedListener {

    /**
     * Shared by every account button tap; the preferences behaviour decides what login does from
     * this screen.
     */
    private val accountLoginHandler = AccountLoginValidator(ContextualLoginBehaviourForPreferences())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.brand_info_activity)
        Utils.setActivityToClearLater(this)
        setupSlidingPaneLayout(R.id.sliding_pane_layout, savedInstanceState)
        setOnDetailsSlidingListener(this)
        supportFragmentManager.addOnBackStackChangedListener(this)
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            addLeftContent(BrandInfoFragment(), false)
            requestUserAccountInfo()
        } else {
            // The account button is set up from the user already held, as the skipped request would.
            setupUserAccountButton(UserManager.instance().user)
        }
        GAUtils.trackScreenName("Brand Start Screen", this)
    }

    override fun onResume() {
        super.onResume()
        updateNavigationBarUI()
    }

    override fun onDetailsSlidingStateChanged(isDetailsPaneVisible: Boolean) {
        // Only the hiding transition matters; opening the pane needs no cleanup here.
        if (!isDetailsPaneVisible) {
            clearRightFragmentBackStack()
            supportFragmentManager.fragments.delegateClosedStateOfDetailsPaneInSlidingLayout()
        }
    }

    override fun onBackStackChanged() {
        updateNavigationBarUI()
    }

    private fun updateNavigationBarUI() {
        // One flag drives both the up arrow and the account button, so the button is hidden
        // whenever up navigation is offered.
        val enableHomeAsUp = validateBackStackForUpNavigation()
        supportActionBar?.setDisplayHomeAsUpEnabled(enableHomeAsUp)
        UtilsGUI.changeStatusBarColor(this, R.color.app_primary_darker_color)
        val userManager = UserManager.instance()
        updateUserAccountButtonVisibility(userManager.user, enableHomeAsUp)
    }

    private fun requestUserAccountInfo() {
        Utils.showLoadingDialog(this)
        // The result arrives in BrandInfoResponseHandler as USER_SHOW, which then calls
        // setupUserAccountButton with the returned user.
        UserManager.instance().showUser(BrandInfoResponseHandler(CallbackType.USER_SHOW))
    }

    private fun setupUserAccountButton(user: User?) {
        updateUserAccountButtonVisibility(user, validateBackStackForUpNavigation())
        // Each call sets a fresh listener, replacing any earlier one on the same view.
        findViewById<ImageView>(R.id.account_info_image_view).setOnClickListener {
            accountLoginHandler.initiateUserLogin(this@BrandInfoActivity)
        }
    }

    private fun updateUserAccountButtonVisibility(user: User?, isBackNavigationEnabled: Boolean) {
        // Example: no back navigation and a user with login providers gives VISIBLE; a null user
        // makes the comparison null == true, so the button is GONE.
        val isVisible = !isBackNavigationEnabled && user?.hasLoginProviders() == true
        findViewById<ImageView>(R.id.account_info_image_view).visibility =
            if (isVisible)
                View.VISIBLE
            else View.GONE
    }

    private inner class BrandInfoResponseHandler(requestType: CallbackType) : BaseActivity.BaseResponseHandler<BaseRestResponse>(requestType) {
        override fun handleSuccess(response: BaseRestResponse): Boolean {
            when (callbackType) {
                // The safe cast turns any other response type into a null user, which hides the
                // button.
                CallbackType.USER_SHOW -> setupUserAccountButton((response as? UserResponse)?.user)
                else -> {}
            }
            return false
        }
    }
}
