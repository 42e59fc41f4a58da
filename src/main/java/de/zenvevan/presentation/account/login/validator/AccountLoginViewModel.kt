package de.zenvevan.presentation.account.login.validator

import de.zenvevan.R
import de.zenvevan.data.user.LoginProvider
import de.zenvevan.extensions.models.firstLoggedProvider

/**
 * A login on offer: the providers the job asks for, the login screen's title, and either its menu
 * or a cancel button.
 */
class AccountLoginViewModel(
        var loginProviders: ArrayList<LoginProvider> = arrayListOf(),
        val titleId: Int = R.string.login_title,
        var menuResId: Int? = null,
        var isShowCancelButton: Boolean = true) {

    /**
     * The job may go on: it asks for no provider, or one of them is logged in already.
     */
    fun isLoginValidated(): Boolean = loginProviders.isEmpty() || loginProviders.firstLoggedProvider() != null
}
