/*
 * Decides, for a login started from the booking flow, which providers the login screen must offer
 * and where to go once that login is validated. toAccountLoginViewModel takes the providers that
 * the booking login configuration requires. If none are required and the form has kids club
 * enabled, it offers all of the user's providers instead. After validation, navigation opens the
 * shopping cart when the form carries a cart catalog id, otherwise the booking edit form, handing
 * each the same form model.
 */
package de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour

import android.content.Context

import de.zenvevan.R
import de.zenvevan.data.user.User
import de.zenvevan.extensions.models.toMandatoryProviders
import de.zenvevan.presentation.BookingEditFormActivity
import de.zenvevan.presentation.ShoppingCartActivity
import de.zenvevan.presentation.account.login.validator.AccountLoginViewModel
import de.zenvevan.presentation.components.model.BookingFormModel

class ContextualLoginBehaviourForBooking(val bookingFormModel: BookingFormModel): ContextualLoginBehaviour {

    override fun performNavigationAfterLoginWasValidated(context: Context, user: User) {
        if (null != bookingFormModel.shoppingCartCatalogId) {
            displayShoppingCartActivity(context)
        } else {
            displayBookingActivity(context)
        }
    }

    override fun toAccountLoginViewModel(user: User): AccountLoginViewModel {
        val mandatoryProviders = user.loginConfiguration.toMandatoryProviders(user.loginConfiguration.bookingRequiresLoginWith)

        // A null flag counts as disabled, so the fallback below only runs when the form explicitly
        // sets it to true.
        val isKidsClubEnable = bookingFormModel.kidsClubEnabled ?: false

        if (mandatoryProviders.isEmpty() && isKidsClubEnable) {
            // This mutates the list returned by toMandatoryProviders, so that list must be mutable
            // for addAll to compile.
            mandatoryProviders.addAll(user.loginProviders)
        }
        return AccountLoginViewModel(mandatoryProviders,
                titleId = R.string.login_title_context_of_booking)
    }

    private fun displayShoppingCartActivity(context: Context) = context.startActivity(ShoppingCartActivity.newIntent(context, bookingFormModel))

    private fun displayBookingActivity(context: Context) = context.startActivity(BookingEditFormActivity.newIntent(context, bookingFormModel))

}
