package de.zenvevan.presentation.components.views.detailsButtons.actions

import android.content.Context
import de.zenvevan.R
import de.zenvevan.data.booking.Availability
import de.zenvevan.data.booking.BookableContent
import de.zenvevan.presentation.account.login.validator.AccountLoginValidator
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForBooking
import de.zenvevan.presentation.components.model.BookingFormModel
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton

/**
 * Books the content, under the label its availability gives the book button; shown while places
 * are left to book.
 */
class DetailsButtonBooking(bookableContent: BookableContent) : DetailsButton<BookableContent>(
    bookableContent,
    bookableContent.availability?.textsForDisplay?.bookButton ?: "",
    R.drawable.icon_booking
) {

    override val isValid: Boolean
        get() = targetObject.availability?.availabilityState.let { it == Availability.AVAILABLE || it == Availability.FEW_PLACES_LEFT }

    override fun performClickAction(view: DetailButtonView) {
        startBooking(view.context)
    }

    /**
     * The booking form of the content, or its shopping cart, once the user has the login booking
     * asks for.
     */
    fun startBooking(context: Context) {
        AccountLoginValidator(ContextualLoginBehaviourForBooking(BookingFormModel(targetObject))).initiateUserLogin(context)
    }
}
