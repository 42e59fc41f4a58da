/*
 * Shows a finished order: the message and total handed in through newInstance are read back from
 * the arguments when the view is built, and the done button ends the hosting activity.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.zenvevan.R

/**
 * The order placed: the server's word on it and its total; done closes the shopping cart.
 */
class OrderCompleteFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.order_complete_fragment, container, false)
        // requireArguments throws if the fragment was made without newInstance; a null message
        // leaves the text empty.
        view.findViewById<TextView>(R.id.order_complete_text).text = requireArguments().getString(EXTRA_MESSAGE)
        view.findViewById<TextView>(R.id.order_complete_total).text = requireArguments().getString(EXTRA_TOTAL)
        // Finishes the whole activity, not just this fragment, so every fragment it hosts goes
        // with it.
        view.findViewById<View>(R.id.order_complete_done_button).setOnClickListener { requireActivity().finish() }
        return view
    }

    companion object {
        private const val EXTRA_MESSAGE = "extra.message"
        private const val EXTRA_TOTAL = "extra.total"

        fun newInstance(message: String?, total: String) = OrderCompleteFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_MESSAGE, message)
                putString(EXTRA_TOTAL, total)
            }
        }
    }
}
