/*
 * Handles the login shown at startup. The view model offers the providers from the startup
 * configuration, adds a skip menu and hides the cancel button, so the user can only skip or log
 * in. After validation it only notifies the listener. The listener is held through a
 * WeakReference, so this object does not keep it alive, and once it is collected the notification
 * is silently dropped.
 */
package de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour

import android.content.Context

import de.zenvevan.R
import de.zenvevan.data.user.User
import de.zenvevan.extensions.models.toMandatoryProviders
import de.zenvevan.presentation.account.login.validator.AccountLoginViewModel

import java.lang.ref.WeakReference

class ContextualLoginBehaviourForStartup(listener: ContextualLoginBehaviourForStartupListener): ContextualLoginBehaviour {

    interface ContextualLoginBehaviourForStartupListener {
        fun onContextualLoginBehaviourForStartupValidated()
    }

    /**
     * Nullable and mutable, so a caller can clear or replace the reference; a null reference or a
     * cleared referent both make navigation a no-op.
     */
    var onContextualLoginBehaviourForStartupListener: WeakReference<ContextualLoginBehaviourForStartupListener>? = WeakReference<ContextualLoginBehaviourForStartupListener>(listener)

    override fun performNavigationAfterLoginWasValidated(context: Context, user: User) {
        onContextualLoginBehaviourForStartupListener?.get()?.onContextualLoginBehaviourForStartupValidated()
    }

    override fun toAccountLoginViewModel(user: User): AccountLoginViewModel {
        val mandatoryProviders = user.loginConfiguration.toMandatoryProviders(user.loginConfiguration.startupShowsLoginWith)

        val accountLoginViewModel = AccountLoginViewModel()
        accountLoginViewModel.loginProviders = mandatoryProviders
        accountLoginViewModel.menuResId = R.menu.skip_menu
        accountLoginViewModel.isShowCancelButton = false

        return accountLoginViewModel
    }
}
