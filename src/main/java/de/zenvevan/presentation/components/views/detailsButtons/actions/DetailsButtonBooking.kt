package de.zenvevan.presentation.components.views.detailsButtons.actions

import android.content.Context
import de.zenvevan.R
import de.zenvevan.data.booking.BookableContent
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton

/**
 * Books the content, under the label its availability gives the book button; shown when the
 * content has an availability with such a label.
 */
class DetailsButtonBooking(bookableContent: BookableContent) : DetailsButton<BookableContent>(
    bookableContent,
    bookableContent.availability?.textsForDisplay?.bookButton ?: "",
    R.drawable.icon_booking
) {

    override val isValid: Boolean
        get() = title.isNotBlank()

    override fun performClickAction(view: DetailButtonView) {
        startBooking(view.context)
    }

    /**
     * The booking form of the content. It opens through ContextualLoginBehaviourForBooking, which
     * waits for BookingEditFormActivity and ShoppingCartActivity; until they join, a tap does nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun startBooking(context: Context) {
    }
}
