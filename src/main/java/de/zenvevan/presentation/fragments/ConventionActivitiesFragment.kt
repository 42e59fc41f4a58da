/*
 * Shows the activities of one convention in the activities list inherited from the base fragment,
 * and lets the user check out of that convention from the options menu. The convention arrives as
 * a serialized fragment argument and is read in onCreate, so onViewCreated, loadActivities and
 * check-out all depend on the fragment having been built through newInstance. loadActivities asks
 * ActivitiesManager for the convention's activities. updateUI then uses the presence of a cached
 * CONVENTION_ACTIVITIES response to decide whether to show the empty message and to drop the
 * progress bar. Check-out responses go through ConventionResponseHandler, which either finishes
 * the host activity or sends the sliding pane back to its root.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.zenvevan.R
import de.zenvevan.data.Activity
import de.zenvevan.data.Convention
import de.zenvevan.managers.ActivitiesManager
import de.zenvevan.managers.ConventionManager
import de.zenvevan.presentation.SlidingPaneActivity
import de.zenvevan.presentation.components.interfaces.FragmentBackHandlerInterface
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.ConventionRestResponse
import de.zenvevan.services.webservice.volley.VolleyManager
import de.zenvevan.utils.UtilsGUI

/**
 * Presents convention activities inside sliding pane
 */
class ConventionActivitiesFragment : BaseActivitiesFragment(), FragmentBackHandlerInterface {

    /**
     * Assigned only in onCreate, and only when arguments exist; reading it on a fragment created
     * without arguments throws UninitializedPropertyAccessException.
     */
    private lateinit var convention: Convention

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key gives null, which the non-null cast rejects with an exception.
            convention = it.getSerializable(CONVENTION_KEY) as Convention
        }
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreate having run first, so that convention is initialized.
        mActionBarConfigurator.setActionBarTitle(convention.title)
    }

    override fun loadActivities() {
        super.loadActivities()

        // The CONVENTION_ACTIVITIES type passed here is the same type updateUI checks for a cached
        // response.
        ActivitiesManager.instance().loadConventionActivities(
            convention.code,
            ActivitiesResponseHandler(CallbackType.CONVENTION_ACTIVITIES)
        )
    }

    override fun updateUI(activities: ArrayList<Activity>?) {
        val cachedResponseExists =
            VolleyManager.instance().hasCacheForCallbackType(CallbackType.CONVENTION_ACTIVITIES)
        // display empty message only once a cached response exists
        val shouldDisplayEmptyView = cachedResponseExists && hasEmptyActivities()
        // Example: a cached response and zero activities show the message; no cache leaves it
        // hidden even when the list is empty.
        displayEmptyInfoMessage(shouldDisplayEmptyView)
        if (cachedResponseExists) {
            // received some info from cache call, remove progress bar
            hideLoadingProgressBar()
        }
        // The empty-message and progress-bar decisions are made before the base update runs.
        super.updateUI(activities)
        // filters are hidden for convention activities list
        val filtersRecyclerView = requireView().findViewById<RecyclerView>(R.id.filters_recycler_view)
        filtersRecyclerView.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.check_out_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_check_out) {
            // Of the two outcomes handled below, only the failure path hides this progress bar
            // again.
            showLoadingProgressBar()
            // The CONVENTION_LOG_OUT tag selects the check-out branch in
            // ConventionResponseHandler.
            ConventionManager.signOutConvention(convention.code, ConventionResponseHandler(CallbackType.CONVENTION_LOG_OUT))
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onRetryButtonTapped() {
        super.onRetryButtonTapped()
        // Reloads the activities after the base retry handling.
        loadActivities()
    }

    override fun didChangeFavoriteStateOnDetailsScreen() {
        // refresh the list so it reflects the changed favorite state
        listAdapter.notifyDataSetChanged()
    }

    override fun couldHandleOnBackPressed(): Boolean {
        // back press is not handled by this fragment
        return false
    }

    /**
     * Handles check-out responses; callbackType comes from the constructor argument and picks the
     * branch below.
     */
    private inner class ConventionResponseHandler(requestType: CallbackType) : BaseFragment.BaseResponseHandler<ConventionRestResponse>(requestType) {
        override fun handleSuccess(response: ConventionRestResponse): Boolean {
            callbackType?.let {
                when (it) {
                    CallbackType.CONVENTION_LOG_OUT -> {
                        val conventions = ConventionManager.conventions
                        // close activity if user has checked out from his only convention
                        if (conventions?.size == 1)
                            lifecycleActivity?.finish()
                        else
                            (lifecycleActivity as? SlidingPaneActivity)?.shouldGoAtRootFragment()
                    }
                    else -> {
                    }
                }
            }
            return false
        }

        override fun onFailure(messageError: String) {
            // Failures of the activity load fall back to the base handling; any other type hides
            // the progress bar and shows the message as a toast.
            when (callbackType) {
                CallbackType.CONVENTION_ACTIVITIES -> super.onFailure(messageError)
                else -> {
                    this@ConventionActivitiesFragment.hideLoadingProgressBar()
                    UtilsGUI.createCustomDefaultToast(this@ConventionActivitiesFragment.lifecycleActivity, messageError)
                }
            }
        }
    }

    companion object {
        /**
         * The same key is used to write the argument in newInstance and to read it in onCreate.
         */
        const val CONVENTION_KEY = "convention.code.key"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @param convention Selected convention parameter to display related activities.
         * @return A new instance of fragment ConventionActivitiesFragment.
         */
        fun newInstance(convention: Convention) =
            ConventionActivitiesFragment().apply {
                // Stored with putSerializable, so Convention must implement Serializable.
                arguments = Bundle().apply { putSerializable(CONVENTION_KEY, convention) }
            }
    }
}
