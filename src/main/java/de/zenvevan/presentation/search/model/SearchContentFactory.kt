/*
 * Builds the list of search contents for the search screen, including only those types the stored
 * navigation settings enable. Each created content shares the same fetch listener, so that
 * listener hears from every enabled type as it finishes loading. The scope string chooses which
 * enabled type comes first.
 */
package de.zenvevan.presentation.search.model

import de.zenvevan.services.database.managers.DBNavigationEnabledTypes

/**
 * Creates the enabled searchable contents, ordered according to the selected scope.
 */
class SearchContentFactory {

    fun createSearchContentArray(
        searchScope: String?,
        defaultValuesFetchListener: SearchContent.DefaultValuesFetchListener
    ): ArrayList<SearchContent> {
        return arrayListOf<SearchContent>().apply {
            // Settings are read again on every call, so a fresh array reflects the current enabled
            // types.
            val enabledTypes =
                DBNavigationEnabledTypes().loadNavigationEnabledTypes()
            // Disabled types stay null, and the ?.let calls below skip them, so the result may
            // hold zero to three entries.
            val searchActivities =
                if (enabledTypes.activitiesEnabled) ActivitySearchContent(defaultValuesFetchListener) else null
            val searchDirectory =
                if (enabledTypes.directoriesEnabled) DirectorySearchContent(defaultValuesFetchListener) else null
            val searchOffers =
                if (enabledTypes.offersEnabled) OfferSearchContent(defaultValuesFetchListener) else null

            // Any scope other than the two named strings, including null, uses the default order
            // of activities, directory, offers.
            when (searchScope) {
                "offer_search_scope" -> {
                    searchOffers?.let { add(it) }
                    searchActivities?.let { add(it) }
                    searchDirectory?.let { add(it) }
                }
                "directory_search_scope" -> {
                    searchDirectory?.let { add(it) }
                    searchActivities?.let { add(it) }
                    searchOffers?.let { add(it) }
                }
                else -> {
                    searchActivities?.let { add(it) }
                    searchDirectory?.let { add(it) }
                    searchOffers?.let { add(it) }
                }
            }
        }
    }
}
