package de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour

import android.content.Context

import de.zenvevan.data.user.User
import de.zenvevan.presentation.account.login.validator.AccountLoginViewModel
import de.zenvevan.presentation.account.profile.AccountProfileActivity

/**
 * The user's own account: any of the user's login providers will do, and once one is logged in
 * the account profile opens.
 */
class ContextualLoginBehaviourForPreferences : ContextualLoginBehaviour {

    override fun performNavigationAfterLoginWasValidated(context: Context, user: User) {
        context.startActivity(AccountProfileActivity.newIntent(context, user))
    }

    override fun toAccountLoginViewModel(user: User): AccountLoginViewModel = AccountLoginViewModel(user.loginProviders)
}
