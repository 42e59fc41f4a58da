/*
 * Shows the navigation account header, switching between a logged-in profile layout and a
 * not-logged layout based on the user held by UserManager. Every constructor inflates the layout
 * and calls updateUI once. updateUI is public, so it can be called again to refresh the header
 * after the user changes. Clicks on either layout go to the same login handler.
 */
package de.zenvevan.presentation.components.views.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import de.zenvevan.R
import de.zenvevan.data.user.User
import de.zenvevan.extensions.models.firstLoggedProvider
import de.zenvevan.extensions.models.hasLoginProviders
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.account.login.validator.AccountLoginValidator
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForPreferences
import de.zenvevan.presentation.components.views.CustomFontTextView

class NavigationAccountHeaderView : LinearLayout, View.OnClickListener {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Kotlin runs property initializers before the bodies of secondary constructors, so this is
     * set before init() runs, even though it is declared after them.
     */
    val accountLoginHandler: AccountLoginValidator = AccountLoginValidator(ContextualLoginBehaviourForPreferences())

    private fun init() {
        // With attachToRoot set to true, the inflated views are added under this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.navigation_account_header_view, this, true)

        findViewById<LinearLayout>(R.id.layout_logged_profile).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_not_logged).setOnClickListener(this)

        updateUI()
    }

    fun updateUI() {
        val userManager = UserManager.instance()
        val loggedUser: User? = userManager.user
        // With no user, both layouts keep the visibility they were inflated with, and the name is
        // not touched.
        if (loggedUser != null) {
            if (!loggedUser.hasLoginProviders()) {
                // Hide both headers if the user has no login provider
                findViewById<LinearLayout>(R.id.layout_not_logged).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_logged_profile).visibility = View.GONE
                return
            }
            // The user counts as logged in when firstLoggedProvider finds a provider. The name
            // below is set even when only the not-logged layout is visible.
            updateVisibilityForLoggedState(loggedUser.loginProviders.firstLoggedProvider() != null)
            val userName: CustomFontTextView = findViewById(R.id.text_view_name)
            userName.text = loggedUser.account.formattedName()
        }
    }

    private fun updateVisibilityForLoggedState(logged: Boolean) {
        val visibility_not_logged = if (logged) View.GONE else View.VISIBLE
        val visibility_logged = if (logged) View.VISIBLE else View.GONE
        val layoutNotLogged = findViewById<LinearLayout>(R.id.layout_not_logged)
        layoutNotLogged.visibility = visibility_not_logged
        val layoutLogged = findViewById<LinearLayout>(R.id.layout_logged_profile)
        layoutLogged.visibility = visibility_logged
    }

    /**
     * Both layouts share this listener, so tapping either one starts the same login flow through
     * the handler built with ContextualLoginBehaviourForPreferences.
     */
    override fun onClick(v: View?) {
        accountLoginHandler.initiateUserLogin(context)
    }
}
