/*
 * Loads every booking through BookingsManager, keeps only the groups that have bookings in groups,
 * and shows them in an ExpandableListView whose adapter reads that same field, so groups and the
 * adapter must change together. A child tap opens a BookingDetailsFragment in the
 * SlidingPaneActivity. When the list response arrives, handleDeepLinking runs after groups is
 * filled, so searchDeepLinkedObject can find the linked booking by its code. A reminder action in
 * the "payload" argument turns that match into a confirm or cancel request instead of a details
 * screen, and a successful request clears the manager's cache and loads the list again.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.data.booking.BookableContent
import de.zenvevan.data.booking.Booking
import de.zenvevan.data.booking.BookingsGroup
import de.zenvevan.data.notifications.NotificationPayload
import de.zenvevan.managers.BookingsManager
import de.zenvevan.presentation.SlidingPaneActivity
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.BookingResponse
import de.zenvevan.services.webservice.response.BookingsListResponse
import de.zenvevan.utils.NotificationActionUtils
import de.zenvevan.utils.NotificationUtils
import de.zenvevan.utils.UtilsDate
import de.zenvevan.utils.UtilsGUI

/**
 * The user's bookings by their groups (upcoming, past, cancelled); a row opens its details. A
 * booking a link names opens at once; one a reminder's action names is confirmed or cancelled.
 */
class BookingsListFragment : DeepLinkingFragment<Booking<BookableContent>>() {

    /**
     * Holds only groups with at least one booking. The adapter's positions index straight into
     * this list, so it is replaced as a whole and followed by notifyDataSetChanged.
     */
    private var groups: List<BookingsGroup> = emptyList()
    private val adapter = BookingsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bookings_list_fragment, container, false)
        val list = view.findViewById<ExpandableListView>(R.id.bookings_list)
        list.setAdapter(adapter)
        // group and child are adapter positions, and they equal indexes into groups because the
        // adapter reads that list. Returning true marks the click as handled.
        list.setOnChildClickListener { _, _, group, child, _ ->
            showDetails(groups[group].bookings[child])
            true
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadBookings()
    }

    /**
     * Called on each new view and again after every successful confirm or cancel.
     */
    private fun loadBookings() {
        showLoadingProgressBar()
        BookingsManager.instance().requestAllBookings(BookingsHandler())
    }

    /**
     * The hosting activity must be a SlidingPaneActivity, or the cast fails.
     */
    private fun showDetails(booking: Booking<BookableContent>) {
        (lifecycleActivity as SlidingPaneActivity).changeScreenContent(BookingDetailsFragment.newInstance(booking), true)
    }

    /**
     * objectClassName is ignored, so the booking is matched on its code alone. Groups are searched
     * in order, so if a code repeats, the booking in the earlier group wins. Until a list response
     * has filled groups, nothing is found.
     */
    override fun searchDeepLinkedObject(objectId: String, objectClassName: String?): Booking<BookableContent>? =
        groups.flatMap { it.bookings }.firstOrNull { it.code == objectId }

    override fun deepLinkingOnDetailsScreen(deepLinkObject: Booking<BookableContent>) {
        // The payload arrives in the arguments that BookingsFragment hands down to this list.
        val payload = arguments?.getSerializable("payload") as? NotificationPayload
        // A null payload, a null action or any other action falls to else and just opens the
        // details. Only the two reminder identifiers go on to a request.
        val handler = when (payload?.action) {
            NotificationActionUtils.Action.BookingConfirm.IDENTIFIER -> ActionHandler(CallbackType.BOOKING_CONFIRM)
            NotificationActionUtils.Action.BookingCancel.IDENTIFIER -> ActionHandler(CallbackType.BOOKING_CANCEL)
            else -> return showDetails(deepLinkObject)
        }
        // payload is non-null here, because only a payload with one of the two actions gets past
        // the when. The notification is removed before the request is sent, whatever the outcome.
        NotificationUtils.cancelNotification(requireContext(), payload!!.notificationId, arguments?.getString("notification_category"))
        // The request is chosen by the handler's own callbackType, so the type given to
        // ActionHandler always matches the request sent.
        if (handler.callbackType == CallbackType.BOOKING_CONFIRM) {
            BookingsManager.instance().requestConfirmBooking(deepLinkObject, handler)
        } else {
            BookingsManager.instance().requestCancelBooking(deepLinkObject, handler)
        }
    }

    private inner class BookingsHandler : BaseResponseHandler<BookingsListResponse>(CallbackType.BOOKINGS_GET_ALL) {
        override fun handleSuccess(response: BookingsListResponse): Boolean {
            // A null group list counts as empty. Empty groups are dropped: upcoming with two
            // bookings, past with none and cancelled with one leave two groups.
            groups = response.bookingsGroups.orEmpty().filter { it.bookings.isNotEmpty() }
            adapter.notifyDataSetChanged()
            // The response can arrive after the view is gone, and then only groups and the adapter
            // change. Otherwise every group is expanded, and the empty text shows only when no
            // group is left.
            view?.let { view ->
                val list = view.findViewById<ExpandableListView>(R.id.bookings_list)
                groups.indices.forEach { list.expandGroup(it) }
                view.findViewById<View>(R.id.bookings_empty_text).visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
            }
            // Comes after groups is set, so that searchDeepLinkedObject, which reads groups, sees
            // this response's bookings. It also runs after each reload that follows a confirm or
            // cancel.
            handleDeepLinking(callbackType)
            return false
        }
    }

    private inner class ActionHandler(callbackType: CallbackType) : BaseResponseHandler<BookingResponse>(callbackType) {
        override fun handleSuccess(response: BookingResponse): Boolean {
            // A null or empty message shows no toast.
            response.message?.takeIf { it.isNotEmpty() }?.let { UtilsGUI.createCustomDefaultToast(lifecycleActivity, it) }
            // The cache is cleared before the reload, so the list is requested again after the
            // change.
            BookingsManager.instance().clearCache()
            loadBookings()
            return true
        }
    }

    /**
     * Reads groups on every call and keeps no copy of its own. Ids are plain positions, and
     * hasStableIds is false.
     */
    private inner class BookingsAdapter : BaseExpandableListAdapter() {
        override fun getGroupCount() = groups.size
        override fun getChildrenCount(groupPosition: Int) = groups[groupPosition].bookings.size
        override fun getGroup(groupPosition: Int) = groups[groupPosition]
        override fun getChild(groupPosition: Int, childPosition: Int) = groups[groupPosition].bookings[childPosition]
        override fun getGroupId(groupPosition: Int) = groupPosition.toLong()
        override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()
        override fun hasStableIds() = false
        override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: layoutInflater.inflate(R.layout.bookings_group_view, parent, false)
            view.findViewById<TextView>(R.id.bookings_group_title).text = groups[groupPosition].title
            return view
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: layoutInflater.inflate(R.layout.booking_list_item_view, parent, false)
            val booking = getChild(groupPosition, childPosition)
            view.findViewById<TextView>(R.id.booking_item_title).text = booking.bookable.title
            // When timeForDisplay is set, the row shows the start date, a comma, then the start
            // time. When it is null, the text is null and the time line stays empty. Because
            // convertView is reused, every bind must set both texts.
            view.findViewById<TextView>(R.id.booking_item_time).text =
                booking.timeForDisplay?.let { "${UtilsDate.formatStartDate(it, parent.context)}, ${UtilsDate.formatStartTime(it)}" }
            return view
        }
    }
}
