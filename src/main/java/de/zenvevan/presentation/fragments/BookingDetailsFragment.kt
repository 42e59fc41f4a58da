/*
 * Reads the booking from its arguments once and fills the layout's text views. It shows either the
 * confirmation block or the cancel button, depending on askForConfirmationAt. Confirm, decline and
 * cancel each show the loading dialog and send a request to BookingsManager with a
 * BookingResponseHandler. On success that handler clears the manager's cache, shows any server
 * message as a toast and pops the back stack. Create the fragment through newInstance, because the
 * booking property needs that argument.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.data.booking.BookableContent
import de.zenvevan.data.booking.Booking
import de.zenvevan.managers.BookingsManager
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.BookingResponse
import de.zenvevan.utils.UtilsDate
import de.zenvevan.utils.UtilsGUI

/**
 * The details of one of the user's bookings: what is booked, when and where, and the booking's
 * code. A booking that waits for the user's confirmation asks whether the user still takes part
 * (yes confirms it, no cancels it); any other can be cancelled. Once the server has done it, the
 * bookings held are dropped and the screen closes.
 */
class BookingDetailsFragment : BaseFragment() {

    /**
     * Lazy, so the arguments are read on first use in onCreateView; requireArguments throws if the
     * fragment was made without newInstance. The cast is unchecked because the type parameter is
     * erased.
     */
    @Suppress("UNCHECKED_CAST")
    private val booking by lazy { requireArguments().getSerializable(EXTRA_BOOKING) as Booking<BookableContent> }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = createFragmentView(R.layout.bookings_details_fragment, inflater, container)
        mActionBarConfigurator.setActionBarTitle(R.string.booking_details)

        val bookable = booking.bookable
        val time = booking.timeForDisplay
        // With a time, this reads as "<start date>, <start time>" from UtilsDate. With no time for
        // display, the row stays empty and the confirmation text gets an empty time too.
        val timeText = time?.let { "${UtilsDate.formatStartDate(it, view.context)}, ${UtilsDate.formatStartTime(it)}" } ?: ""
        view.findViewById<TextView>(R.id.booking_details_title).text = bookable.title
        view.findViewById<TextView>(R.id.booking_details_time).text = timeText
        view.findViewById<TextView>(R.id.booking_details_place).text = bookable.placeName
        view.findViewById<TextView>(R.id.booking_details_code).text = getString(R.string.booking_code, booking.code)

        // Any non-null askForConfirmationAt counts, whatever its value, so the confirmation block
        // and the cancel button are never shown together.
        val needsConfirmation = booking.askForConfirmationAt != null
        view.findViewById<View>(R.id.booking_confirmation_layout).visibility = if (needsConfirmation) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.booking_cancel_button).visibility = if (needsConfirmation) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.booking_confirmation_text).text =
            getString(R.string.booking_confirm_reservation_body1, bookable.title, timeText)

        view.findViewById<View>(R.id.booking_confirm_button).setOnClickListener {
            showLoadingProgressBar()
            BookingsManager.instance().requestConfirmBooking(booking, BookingResponseHandler(CallbackType.BOOKING_CONFIRM))
        }
        val cancel = View.OnClickListener {
            showLoadingProgressBar()
            BookingsManager.instance().requestCancelBooking(booking, BookingResponseHandler(CallbackType.BOOKING_CANCEL))
        }
        // Declining and cancelling send the same cancel request.
        view.findViewById<View>(R.id.booking_decline_button).setOnClickListener(cancel)
        view.findViewById<View>(R.id.booking_cancel_button).setOnClickListener(cancel)
        return view
    }

    private inner class BookingResponseHandler(requestType: CallbackType) : BaseResponseHandler<BookingResponse>(requestType) {
        override fun handleSuccess(response: BookingResponse): Boolean {
            BookingsManager.instance().clearCache()
            response.message?.takeIf { it.isNotEmpty() }?.let { UtilsGUI.createCustomDefaultToast(lifecycleActivity, it) }
            parentFragmentManager.popBackStack()
            // False makes onSuccess dismiss the loading dialog that the button tap opened.
            return false
        }
    }

    companion object {
        private const val EXTRA_BOOKING = "extra.booking"

        @JvmStatic
        fun newInstance(booking: Booking<*>): BookingDetailsFragment {
            return BookingDetailsFragment().apply {
                arguments = Bundle().apply { putSerializable(EXTRA_BOOKING, booking) }
            }
        }
    }
}
