package de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour

import android.content.Context

import de.zenvevan.data.user.User
import de.zenvevan.presentation.account.login.validator.AccountLoginViewModel

/**
 * What a job that asks for a logged-in account does around the login: which providers it offers
 * (and how the login screen looks), and where it goes once the login is validated.
 */
interface ContextualLoginBehaviour {

    fun performNavigationAfterLoginWasValidated(context: Context, user: User)

    fun toAccountLoginViewModel(user: User): AccountLoginViewModel
}
