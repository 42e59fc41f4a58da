/*
 * Shows the account profile screen: name fields, the logged-in provider and a logout button. It
 * also shows sections that appear only when they apply, namely the pinboard profile,
 * provider-specific account actions and a kids club entry, plus a list of account links. The user
 * arrives through the intent extra and is rendered once in onCreate. It is then reloaded from the
 * web service on every resume and after the kids registration screen returns cancelled. The inner
 * response handler routes those replies back into updateUI, or, after logout, clears cookies and
 * closes the screen.
 */
package de.zenvevan.presentation.account.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.zenvevan.R
import de.zenvevan.data.user.LoginProvider
import de.zenvevan.data.user.User
import de.zenvevan.extensions.models.firstLoggedProvider
import de.zenvevan.extensions.models.getCurrentStayForHotel
import de.zenvevan.extensions.models.hasMandatoryLoginProvidersForPinboard
import de.zenvevan.extensions.models.isAccountLogged
import de.zenvevan.managers.HotelManager
import de.zenvevan.managers.PinboardManager
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.BaseActivity
import de.zenvevan.presentation.KidsRegistrationActivity
import de.zenvevan.presentation.PinboardProfileActivity
import de.zenvevan.presentation.components.adapters.AccountLinksAdapter
import de.zenvevan.presentation.components.views.AccountFieldView
import de.zenvevan.presentation.components.views.AccountInfoView
import de.zenvevan.presentation.components.views.CustomFontTextView
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.database.managers.DBNavigationEnabledTypes
import de.zenvevan.services.webservice.response.UserResponse
import de.zenvevan.utils.TuiBlueAccountLinksUtils
import de.zenvevan.utils.Utils

class AccountProfileActivity : BaseActivity() {

    /**
     * Set in onCreate before anything reads it; the links list is always built from this property.
     */
    lateinit var user: User

    private lateinit var linksAdapter: AccountLinksAdapter
    private lateinit var linksRecyclerView: RecyclerView

    /**
     * Looked up once in onCreate because setupKidsRegistrationLayout runs again on every updateUI.
     */
    private lateinit var kidsClubProfileButton: AccountInfoView

    companion object {

        /**
         * Key shared by newIntent and onCreate; the User is read back with getSerializableExtra,
         * so it travels as a Serializable.
         */
        const val EXTRA_USER_KEY = "extra.user.key"

        fun newIntent(context: Context, user: User): Intent {
            val intent = Intent(context, AccountProfileActivity::class.java)
            intent.putExtra(EXTRA_USER_KEY, user)
            return intent
        }
    }
    // ----------------------------------------------------
    // region Lifecycle
    // ----------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below, or the lookups return null.
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.account_profile_activity)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_actionbar_title))
        val actionBar: ActionBar? = supportActionBar
        actionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<CustomFontTextView>(R.id.customTitleToolBar).text = getString(R.string.account)

        // These lateinit views must be assigned before updateUI, which uses both of them.
        kidsClubProfileButton = findViewById(R.id.account_kids_club_profile)
        linksRecyclerView = findViewById(R.id.links_recycler_view)

        // A missing extra or a value of another type falls back to a blank User, so the screen
        // still renders instead of crashing.
        user = intent.getSerializableExtra(EXTRA_USER_KEY) as? User ?: User()
        updateUI(user)
        // This checks UserManager's current user, not the extra. If that user is logged in and has
        // no stay for the checked hotel, it opens the "add_stay" link in the browser. With no user
        // or no such link, nothing happens.
        showAddStayIfNecessary()
    }

    private fun updateUI(user: User) {

        val account = user.account

        findViewById<AccountFieldView>(R.id.account_field_first_name).update(getString(R.string.account_first_name), account.firstName)
        findViewById<AccountFieldView>(R.id.account_field_last_name).update(getString(R.string.account_last_name), account.lastName)

        // Null when no provider is logged in, which shows an empty "logged on" value, hides the
        // provider-specific section and disables logout.
        val loginProvider = user.loginProviders.firstLoggedProvider()

        findViewById<AccountFieldView>(R.id.account_field_logged_on).update(getString(R.string.account_logged_on), loginProvider?.name)
        specialHandlingForTuiBlueProvider(loginProvider)
        togglePinboardProfileLayoutDisplay(user)

        findViewById<Button>(R.id.logout_button).isEnabled = loginProvider != null
        // Reassigned on each updateUI, which replaces the earlier listener rather than stacking a
        // second one.
        findViewById<Button>(R.id.logout_button).setOnClickListener { logOutButtonClicked() }

        setupKidsRegistrationLayout()
        setupLinksLayout()
    }

    private fun setupKidsRegistrationLayout() {
        // Read from the local database on each call, so the kids club entry follows the current
        // stored setting.
        val navigationEnabledTypes = DBNavigationEnabledTypes().loadNavigationEnabledTypes()
        if (navigationEnabledTypes.kidsClubEnabled) {
            kidsClubProfileButton.update(getString(R.string.kidsregistration_overview_header), R.drawable.menu_pinboard_ic)
            kidsClubProfileButton.setOnClickListener { startKidsRegistrationActivity() }
            kidsClubProfileButton.visibility = VISIBLE
        } else {
            kidsClubProfileButton.visibility = GONE
        }
    }

    /**
     * Runs on every updateUI, so each refresh builds a fresh adapter and layout manager.
     */
    private fun setupLinksLayout() {
        linksAdapter = AccountLinksAdapter(this)
        linksRecyclerView.layoutManager = LinearLayoutManager(this)
        linksRecyclerView.adapter = linksAdapter
        updateLinksLayout()
    }

    private fun updateLinksLayout() {
        val links = UserManager.instance().getLinksForUser(user)
        linksAdapter.updateDataSet(links)
        linksRecyclerView.adapter = linksAdapter
    }

    /**
     * The pinboard cache is cleared before the request is sent. The reply arrives in the handler
     * tagged USER_ACCOUNT_LOGOUT, which closes the screen.
     */
    private fun logOutButtonClicked() {
        Utils.showLoadingDialog(this)
        PinboardManager.clearCache()
        val account = UserManager.instance()
        account.requestUserLoginProviderLogout(AccountProfileResponseHandler(CallbackType.USER_ACCOUNT_LOGOUT),
                user.loginProviders.firstLoggedProvider())
    }

    private fun userAccountUpdated(user: User?) {
        // A reply without a user leaves the screen as it is.
        user ?: return
        updateUI(user)
    }

    private fun togglePinboardProfileLayoutDisplay(user: User){
        // The pinboard profile entry appears only for users who have the login providers that the
        // pinboard requires.
        if(!user.hasMandatoryLoginProvidersForPinboard()){
            findViewById<LinearLayout>(R.id.pinboard_profile_layout).visibility = GONE
        }
        else{

            findViewById<LinearLayout>(R.id.pinboard_profile_layout).visibility = VISIBLE
            findViewById<AccountInfoView>(R.id.account_info_view_pinboard_profile).update(resources.getString(R.string.prefs_pinboard_profile), R.drawable.ic_supervisor_account)
            findViewById<AccountInfoView>(R.id.account_info_view_pinboard_profile).setOnClickListener { Utils.startClassActivity(this ,PinboardProfileActivity::class.java, true) }
        }
    }

    private fun specialHandlingForTuiBlueProvider(loginProvider: LoginProvider?){
        // For a null provider, the safe call gives null, which is not equal to the slug, so the
        // section stays hidden.
        val isTuiBlue = loginProvider?.slug == "tui_blue"
        if(!isTuiBlue){
            findViewById<LinearLayout>(R.id.tui_blue_info_layout).visibility = GONE
        }
        else{
            findViewById<AccountInfoView>(R.id.account_info_my_data).update(getString(R.string.my_profile_data), R.drawable.menu_pinboard_ic)
            findViewById<AccountInfoView>(R.id.account_info_my_data).setOnClickListener { TuiBlueAccountLinksUtils.handleMyDataAction(this) }
            findViewById<AccountInfoView>(R.id.account_info_change_password).update(getString(R.string.change_password), R.drawable.ic_lock_black)
            findViewById<AccountInfoView>(R.id.account_info_change_password).setOnClickListener { TuiBlueAccountLinksUtils.handleChangePasswordAction(this) }
            findViewById<LinearLayout>(R.id.tui_blue_info_layout).visibility = VISIBLE
        }
    }

    private fun startKidsRegistrationActivity() {
        val intent = Intent(this, KidsRegistrationActivity::class.java)
        // Request code 1 is the value onActivityResult checks to recognise this screen's return.
        startActivityForResult(intent, 1)
    }

    override fun onResume() {
        super.onResume()
        // This also runs right after onCreate, so the first render uses the intent's user and is
        // redrawn when the reply arrives.
        UserManager.instance().loadUserFromWS(AccountProfileResponseHandler(CallbackType.USER_SHOW), null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Activity.RESULT_CANCELED is what the kids registration screen returns on back, so the
        // user is reloaded then.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 1) {
            // onResume follows this callback, so returning this way triggers two reloads.
            UserManager.instance().loadUserFromWS(AccountProfileResponseHandler(CallbackType.USER_SHOW), null)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showAddStayIfNecessary() {
        val hotelManager = HotelManager.instance()
        val userManager = UserManager.instance()
        val user = userManager.user ?: return
        val hotel = hotelManager.checkedHotel
        if (user.isAccountLogged() && null == user.getCurrentStayForHotel(hotel)) {
            val currentStayLink = userManager.getUserLinkForKey("add_stay")
            if (null != currentStayLink) Utils.browseWebPage(this, currentStayLink.url)
        }
    }

    // -----------------------------------------------
    // Internal Classes
    // -----------------------------------------------

    private inner class AccountProfileResponseHandler(requestType: CallbackType) :
        BaseActivity.BaseResponseHandler<UserResponse>(requestType) {

        /**
         * Dispatches on the request type: logout re-renders, clears cookies and finishes the
         * activity, a user reload only re-renders, and any other type or a null callbackType does
         * nothing. It returns false in every case.
         */
        override fun handleSuccess(response: UserResponse?): Boolean {

            callbackType?.let { webserviceMethod ->
                when(webserviceMethod) {
                    CallbackType.USER_ACCOUNT_LOGOUT -> {
                        userAccountUpdated(response?.user)
                        Utils.clearCookiesFromMainThread()
                        finish()
                    }
                    CallbackType.USER_SHOW -> userAccountUpdated(response?.user)
                    else -> {}
                }
            }

            return false
        }
    }
}
