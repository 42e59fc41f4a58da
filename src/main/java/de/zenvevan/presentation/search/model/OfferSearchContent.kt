/*
 * Supplies offer search results by flattening offer groups into a single list of searchable
 * objects. loadDefaultContent requests offers from OfferManager, and the inner handler converts
 * the response's groups with createDefaultValues, stores them and notifies the listener.
 * getFilteredValues filters that list with getFilteredObjects and returns at most one section
 * holding every match.
 */
package de.zenvevan.presentation.search.model

import de.zenvevan.R
import de.zenvevan.data.BaseObjects
import de.zenvevan.data.OfferGroup
import de.zenvevan.managers.OfferManager
import de.zenvevan.presentation.components.model.SearchResultsSection
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallbackSimpleImpl
import de.zenvevan.services.webservice.response.OfferResponse
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.StringUtils

class OfferSearchContent(var defaultValuesFetchListener: SearchContent.DefaultValuesFetchListener) : SearchContent {
    /**
     * Typed as BaseObjects because the flattening step keeps only elements of that type; empty
     * until loaded.
     */
    var offers = ArrayList<BaseObjects>()

    override fun getFilteredValues(stringToSearch: String?): ArrayList<SearchResultsSection<out BaseObjects>> {
        return createOffersSearchResultsSections(getFilteredObjects(stringToSearch, offers))
    }

    override fun loadDefaultContent() {
        OfferManager.instance().requestOffers(OffersResponseHandler())
    }

    private fun createDefaultValues(offerGroups: ArrayList<OfferGroup>?): ArrayList<BaseObjects> {
        // A null or empty group list yields an empty list. Otherwise each group's offerContents
        // are expanded by getChildrenOfferContents, all results are concatenated, and
        // filterIsInstance drops anything that is not a BaseObjects; for example, groups giving 3
        // and 2 children produce 5 entries.
        return offerGroups?.takeIf { it.isNotEmpty() }
            ?.map { OfferGroup.getChildrenOfferContents(it.offerContents) }
            ?.flatten()?.let { ArrayList<BaseObjects>(it.filterIsInstance<BaseObjects>()) }
            ?: ArrayList()
    }

    private fun createOffersSearchResultsSections(offersChildrenList: ArrayList<BaseObjects>): ArrayList<SearchResultsSection<out BaseObjects>> {
        return ArrayList<SearchResultsSection<out BaseObjects>>().apply {
            // Mirrors the directory case: empty input gives no section, and any matches give a
            // single section whose header shows their count.
            if (offersChildrenList.isNotEmpty()) {
                add(
                    SearchResultsSection(
                        offersChildrenList,
                        StringUtils.formatSearchResultsHeader(
                            offersChildrenList.size,
                            ApplicationProvider.context().getString(R.string.tab_offers_key)
                        ),
                        R.string.tab_offers_key,
                        SearchResultsSection.TYPE.OFFERS
                    )
                )
            }
        }
    }

    private inner class OffersResponseHandler :
        ResponseCallbackSimpleImpl<OfferResponse>(CallbackType.OFFERS_GET) {
        override fun onSuccess(response: OfferResponse) {
            // A null offersGroups clears the cache through createDefaultValues rather than keeping
            // the previous offers.
            offers = createDefaultValues(response.offersGroups)
            defaultValuesFetchListener.onDefaultValuesFetched()
        }
    }
}
