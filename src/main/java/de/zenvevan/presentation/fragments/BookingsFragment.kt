package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.zenvevan.R

/**
 * The bookings tab of the main navigation: the list of the user's bookings, which gets the tab's
 * arguments (a booking a link or a reminder names).
 */
class BookingsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = createFragmentView(R.layout.bookings_fragment, inflater, container)
        mActionBarConfigurator.setActionBarTitle(R.string.bookings_title)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.bookings_content, BookingsListFragment().apply { arguments = this@BookingsFragment.arguments })
                .commit()
        }
        return view
    }
}
