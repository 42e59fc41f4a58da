package de.zenvevan.presentation.search.model

import de.zenvevan.data.BaseObjects
import de.zenvevan.presentation.components.model.SearchResultsSection
import java.util.Locale

/**
 * One kind of content the global search looks through: it loads its contents once and then gives
 * the sections of those that match a search.
 */
interface SearchContent {

    interface DefaultValuesFetchListener {
        fun onDefaultValuesFetched()
    }

    fun getFilteredValues(stringToSearch: String?): ArrayList<SearchResultsSection<out BaseObjects>>

    fun loadDefaultContent()

    /** The objects whose title holds the search, in any case; all of them for an empty search. */
    fun <T : BaseObjects> getFilteredObjects(stringToSearch: String?, objects: ArrayList<T>): ArrayList<T> {
        val search = stringToSearch?.trim()?.lowercase(Locale.getDefault())
        if (search.isNullOrEmpty()) {
            return ArrayList(objects)
        }
        return objects.filterTo(ArrayList()) { it.title?.lowercase(Locale.getDefault())?.contains(search) == true }
    }
}
