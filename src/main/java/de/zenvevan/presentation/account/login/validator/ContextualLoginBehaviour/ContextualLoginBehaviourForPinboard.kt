/*
 * Handles a login started from the pinboard. The login view model lists only the providers that
 * the pinboard configuration requires, with the default title and options. After validation,
 * navigation depends on the pinboard profile of the user held by UserManager, not on the user
 * passed in: a registered profile continues to the action context's endpoint, and an unregistered
 * one opens the profile activity.
 */
package de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour

import android.app.Activity
import android.content.Context

import de.zenvevan.data.user.User
import de.zenvevan.extensions.models.toMandatoryProviders
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.PinboardProfileActivity
import de.zenvevan.presentation.account.login.validator.AccountLoginViewModel
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.PinboardValidatedUserActions.PinboardValidatedUserActionContext
import de.zenvevan.utils.Utils

class ContextualLoginBehaviourForPinboard(var pinboardValidatedUserActionContext: PinboardValidatedUserActionContext?): ContextualLoginBehaviour {

    override fun performNavigationAfterLoginWasValidated(context: Context, user: User) {
        // The lambda parameter shadows the method's user argument. Without a current user or a
        // pinboard profile, nothing happens.
        UserManager.instance().user?.let { user ->
            user.pinboardProfile?.let { pinboardProfile ->
                if (pinboardProfile.isRegistered) {
                    // A null action context also makes this a no-op for registered users.
                    pinboardValidatedUserActionContext?.navigateToEndPoint(context)
                } else {
                    // The cast throws ClassCastException if the caller passes a non-Activity
                    // context.
                    Utils.startClassActivity(context as Activity, PinboardProfileActivity::class.java, true)
                }
            }
        }
    }

    override fun toAccountLoginViewModel(user: User): AccountLoginViewModel {
        val mandatoryProviders = user.loginConfiguration.toMandatoryProviders(user.loginConfiguration.pinboardRequiresLoginWith)
        return AccountLoginViewModel(mandatoryProviders)
    }
}
