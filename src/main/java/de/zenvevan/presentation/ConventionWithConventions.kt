/*
 * Shows the conventions the user belongs to in a list, which is loaded on start, on retry and
 * whenever the back stack empties. A tap stores the convention in
 * ConventionManager.selectedConvention and fills the main and right panes with its activities and
 * details. While those fragments are on the back stack the list stays hidden.
 */
package de.zenvevan.presentation

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import de.zenvevan.R
import de.zenvevan.data.Convention
import de.zenvevan.managers.ConventionManager
import de.zenvevan.presentation.fragments.ConventionActivitiesFragment
import de.zenvevan.presentation.fragments.ConventionDetailsFragment
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.ConventionRestResponse
import de.zenvevan.utils.Utils

/**
 * The conventions the user signed in to; a tap opens the convention's activities, and its details
 * in the right pane.
 */
class ConventionWithConventions : SlidingPaneActivity() {

    private lateinit var conventionsList: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screen_convention_code_conventions)
        setupSlidingPaneLayout(R.id.sliding_pane_layout, savedInstanceState)
        mActionBarConfigurator.setActionBarTitle(getString(R.string.conventions))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        conventionsList = findViewById(R.id.conventions_list)
        conventionsList.setOnItemClickListener { _, _, position, _ ->
            val convention = conventionsList.getItemAtPosition(position) as Convention
            // The choice goes into ConventionManager, state shared outside this activity, before
            // either fragment is made.
            ConventionManager.selectedConvention = convention
            changeScreenContent(ConventionActivitiesFragment.newInstance(convention), true)
            changeRightContent(ConventionDetailsFragment(), true)
        }
        // The list shows again, reloaded, once the activities are closed or signed out of.
        supportFragmentManager.addOnBackStackChangedListener {
            // A count of 0 means every entry has been popped, so the list shows and reloads; with
            // 1 or more entries it is hidden.
            val listShown = supportFragmentManager.backStackEntryCount == 0
            conventionsList.visibility = if (listShown) View.VISIBLE else View.GONE
            if (listShown) loadConventions()
        }
        loadConventions()
    }

    private fun loadConventions() {
        Utils.showLoadingDialog(this)
        ConventionManager.loadUserConventions(ConventionsResponseHandler(CallbackType.CONVENTION_USER))
    }

    override fun onRetryButtonTapped() {
        loadConventions()
    }

    private inner class ConventionsResponseHandler(requestType: CallbackType) : BaseResponseHandler<ConventionRestResponse?>(requestType) {
        override fun handleSuccess(response: ConventionRestResponse?): Boolean {
            // A null response gives an empty list instead of failing; the adapter is replaced on
            // each load, so a reload shows only the latest conventions.
            val conventions = response?.getConventionsArray() ?: ArrayList()
            conventionsList.adapter = object : ArrayAdapter<Convention>(this@ConventionWithConventions, R.layout.convention_list_item, R.id.convention_title, conventions) {
                // Each row shows the convention's title rather than the object's toString, which
                // ArrayAdapter would use otherwise.
                override fun getView(position: Int, convertView: View?, parent: android.view.ViewGroup): View =
                    super.getView(position, convertView, parent).apply { (this as android.widget.TextView).text = getItem(position)?.title }
            }
            return false
        }
    }
}
