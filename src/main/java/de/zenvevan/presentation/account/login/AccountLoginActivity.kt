package de.zenvevan.presentation.account.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView

import de.zenvevan.R
import de.zenvevan.data.user.LoginProvider
import de.zenvevan.data.user.User
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.BaseActivity
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviour
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.UserResponse

/**
 * Offers the providers of a login and logs the user in with the one chosen, on its login page in
 * the embedded web view. Once one of them is logged in, or the login is skipped, the login's
 * behaviour goes on and the screen closes.
 */
class AccountLoginActivity : BaseActivity() {

    companion object {
        /**
         * The behaviour of the login on offer. It can't travel in an Intent, so it waits here for
         * the screen it opens, until that screen finishes.
         */
        private var pendingBehaviour: ContextualLoginBehaviour? = null

        fun start(context: Context, behaviour: ContextualLoginBehaviour) {
            pendingBehaviour = behaviour
            context.startActivity(Intent(context, AccountLoginActivity::class.java))
        }
    }

    private lateinit var behaviour: ContextualLoginBehaviour

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_login_activity)
        // A screen restored without its login (a new process) has nothing to offer.
        behaviour = pendingBehaviour ?: return finish()
        val viewModel = behaviour.toAccountLoginViewModel(UserManager.instance().user)

        mActionBarConfigurator.setActionBarTitle(viewModel.titleId)
        viewModel.menuResId?.let { menuResId ->
            mActionBarConfigurator.addMenuOnTitleBar(menuResId) { item ->
                when (item.itemId) {
                    // Skipping lets the job go on as if the login was validated.
                    R.id.action_skip -> { loginValidated(UserManager.instance().user); true }
                    else -> false
                }
            }
        }
        findViewById<Button>(R.id.cancel_button).run {
            visibility = if (viewModel.isShowCancelButton) View.VISIBLE else View.GONE
            setOnClickListener { finish() }
        }
        findViewById<ListView>(R.id.login_providers_list).run {
            adapter = ArrayAdapter(this@AccountLoginActivity, android.R.layout.simple_list_item_1, viewModel.loginProviders)
            setOnItemClickListener { _, _, position, _ -> showLoginPage(viewModel.loginProviders[position]) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) pendingBehaviour = null
    }

    private fun showLoginPage(loginProvider: LoginProvider) {
        supportFragmentManager.beginTransaction()
                .add(R.id.login_content, AccountLoginEmbeddedWebViewFragment.newInstance(loginProvider.loginUrl))
                .addToBackStack(null)
                .commit()
    }

    /**
     * A page of the provider's login has loaded: the user, reloaded, tells whether it was the
     * last one.
     */
    fun onLoginPageLoaded() {
        UserManager.instance().loadUserFromWS(AccountLoginResponseHandler(CallbackType.USER_SHOW), null)
    }

    private fun loginValidated(user: User) {
        behaviour.performNavigationAfterLoginWasValidated(this, user)
        finish()
    }

    private inner class AccountLoginResponseHandler(requestType: CallbackType) :
            BaseActivity.BaseResponseHandler<UserResponse>(requestType) {

        override fun handleSuccess(response: UserResponse?): Boolean {
            val user = UserManager.instance().user
            if (!isFinishing && behaviour.toAccountLoginViewModel(user).isLoginValidated()) {
                loginValidated(user)
            }
            return false
        }
    }
}
