package de.zenvevan.presentation.account.login.validator

import android.content.Context

import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.account.login.AccountLoginActivity
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviour

/**
 * Lets a job go on with the current user's account: at once when the login is validated already,
 * else once the user has logged in on the login screen.
 */
class AccountLoginValidator @JvmOverloads constructor(private var contextualLoginBehaviour: ContextualLoginBehaviour? = null) {

    fun initiateUserLogin(context: Context, contextualLoginBehaviour: ContextualLoginBehaviour) {
        this.contextualLoginBehaviour = contextualLoginBehaviour
        initiateUserLogin(context)
    }

    fun initiateUserLogin(context: Context) {
        val behaviour = contextualLoginBehaviour ?: return
        val user = UserManager.instance().user ?: return
        if (behaviour.toAccountLoginViewModel(user).isLoginValidated()) {
            behaviour.performNavigationAfterLoginWasValidated(context, user)
        } else {
            AccountLoginActivity.start(context, behaviour)
        }
    }
}
