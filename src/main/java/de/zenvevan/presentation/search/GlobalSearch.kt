/*
 * Runs one search across several content kinds: onCreate builds them through SearchContentFactory
 * and asks each to load, with the activity as their fetch listener. onDefaultValuesFetched reruns
 * the last query so content that arrives later shows up. search collects every kind's matching
 * sections into one expandable list, and tapping a result opens it through showDetails.
 */
package de.zenvevan.presentation.search

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import de.zenvevan.R
import de.zenvevan.data.BaseObjects
import de.zenvevan.data.directory.DirectoryContent
import de.zenvevan.data.Offer
import de.zenvevan.databinding.ScreenGlobalSearchBinding
import de.zenvevan.managers.OfferManager
import de.zenvevan.presentation.SlidingPaneActivity
import de.zenvevan.presentation.components.adapters.GlobalSearchListAdapter
import de.zenvevan.presentation.components.model.SearchResultsSection
import de.zenvevan.presentation.fragments.ActivityDetailsFragment
import de.zenvevan.presentation.fragments.OfferDetailsFragment
import de.zenvevan.presentation.search.model.SearchContent
import de.zenvevan.presentation.search.model.SearchContentFactory
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsGUI

/**
 * Searches the hotel's activities, directory and offers at once, by the words typed; each kind
 * loads its contents when the screen opens. The screen a search starts from names the kind that
 * comes first (extra SEARCH_SCOPE_EXTRA). A found activity, offer or directory content shows its details beside the results.
 */
class GlobalSearch : SlidingPaneActivity(), SearchContent.DefaultValuesFetchListener {

    private lateinit var binding: ScreenGlobalSearchBinding
    private lateinit var searchContents: ArrayList<SearchContent>
    /**
     * Created lazily with an empty list; search fills it.
     */
    private val resultsAdapter by lazy { GlobalSearchListAdapter(this, ArrayList()) }
    /**
     * The last text searched, null until the first query; onDefaultValuesFetched reuses it.
     */
    private var query: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.screen_global_search)
        setupSlidingPaneLayout(R.id.sliding_pane_layout, savedInstanceState)
        mActionBarConfigurator.setActionBarTitle(R.string.search)
        shouldEnableUpNavigation()

        binding.searchResultsList.setAdapter(resultsAdapter)
        // Returning true consumes group clicks, so section headers can't be collapsed.
        binding.searchResultsList.setOnGroupClickListener { _, _, _, _ -> true }
        // The child-click result is showDetails' answer: false for an object it cannot show leaves
        // the click unhandled.
        binding.searchResultsList.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            showDetails(resultsAdapter.getChild(groupPosition, childPosition) as BaseObjects)
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String): Boolean {
                search(text)
                // Returning false lets the SearchView carry on with its default handling; both the
                // submit and each change search at once.
                return false
            }

            override fun onQueryTextChange(text: String): Boolean {
                search(text)
                return false
            }
        })

        // The scope extra may be absent, in which case the factory gets null.
        searchContents = SearchContentFactory().createSearchContentArray(intent.getStringExtra(SEARCH_SCOPE_EXTRA), this)
        searchContents.forEach { it.loadDefaultContent() }
    }

    override fun onDefaultValuesFetched() {
        // Uses the stored query, so a load that finishes after the user has typed filters by that
        // text; a null query asks each kind for its results of an empty search.
        search(query)
    }

    private fun search(text: String?) {
        query = text
        val sections = ArrayList<SearchResultsSection<out BaseObjects>>()
        searchContents.forEach { sections.addAll(it.getFilteredValues(text)) }
        resultsAdapter.setAdapterDataSet(sections)
        UtilsGUI.expandAllItemsOnExpandableListView(binding.searchResultsList, resultsAdapter)
        // The no-results note appears only for non-blank text that matched nothing, so an empty
        // box with no loaded content shows no note.
        binding.noResultsText.visibility = if (sections.isEmpty() && !text.isNullOrBlank()) View.VISIBLE else View.GONE
    }

    /**
     * An activity's, an offer's or a directory content's details.
     */
    private fun showDetails(found: BaseObjects): Boolean {
        when (found.objectType) {
            BaseObjects.OBJECT_TYPE.ACTIVITY -> changeRightContentIfExists(ActivityDetailsFragment.newInstance(found.objectId), true)
            BaseObjects.OBJECT_TYPE.OFFER -> {
                // The offer is handed over through OfferManager's selected offer, not through
                // arguments, and is set before the fragment is created.
                OfferManager.instance().selectedOffer = found as Offer
                changeRightContentIfExists(OfferDetailsFragment(), true)
            }
            BaseObjects.OBJECT_TYPE.OFFER_WEBSITE -> Utils.showOfferWebsiteDetailsScreen(found.objectId, this, null)
            else -> if (found is DirectoryContent) Utils.showDirectoryNodeDetails(this, found, null, "Search", this) else return false
        }
        return true
    }

    companion object {
        const val SEARCH_SCOPE_EXTRA = "search_scope_extra"
    }
}
