/*
 * Supplies directory search results from a flattened copy of the directory tree.
 * loadDefaultContent requests the DIRECTORY list from DirectoryManager, and the inner handler
 * flattens the returned folder's children into a single list before notifying the listener.
 * getFilteredValues filters that list with getFilteredObjects and wraps all matches in at most one
 * section. Searches made before the callback fires see an empty list and return no sections.
 */
package de.zenvevan.presentation.search.model

import de.zenvevan.R
import de.zenvevan.data.BaseObjects
import de.zenvevan.data.directory.DirectoryContent
import de.zenvevan.data.directory.DirectoryContentType
import de.zenvevan.data.directory.DirectoryFolder
import de.zenvevan.managers.DirectoryManager
import de.zenvevan.presentation.components.model.SearchResultsSection
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallbackSimpleImpl
import de.zenvevan.services.webservice.response.DirectoryRestResponse
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.StringUtils

class DirectorySearchContent(var defaultValuesFetchListener: SearchContent.DefaultValuesFetchListener) : SearchContent {
    /**
     * Holds the flattened entries produced by createDefaultValues; empty until the first
     * successful load.
     */
    var directoryChildrenList = ArrayList<DirectoryContent>()

    /**
     * The filtered list is passed on as the section's items, so the header count equals the number
     * of matches.
     */
    override fun getFilteredValues(stringToSearch: String?): ArrayList<SearchResultsSection<out BaseObjects>> {
        return createDirectorySearchResultsSections(
            getFilteredObjects(
                stringToSearch,
                directoryChildrenList
            )
        )
    }

    override fun loadDefaultContent() {
        DirectoryManager.instance()
            .loadDirectoryList(DirectoryContentType.DIRECTORY, DirectoryResponseHandler())
    }

    /**
     * Starts flattening from the folder's direct children with a null parent name, so the root
     * folder itself is not an entry.
     */
    private fun createDefaultValues(directoryFolder: DirectoryFolder): ArrayList<DirectoryContent> {
        return DirectoryFolder.getFlattenedChildrenWithParentName(directoryFolder.children, null)
    }

    private fun createDirectorySearchResultsSections(directoryChildrenList: ArrayList<DirectoryContent>): ArrayList<SearchResultsSection<out BaseObjects>> {
        return ArrayList<SearchResultsSection<out BaseObjects>>().apply {
            // No matches gives an empty list. Otherwise there is exactly one section, unlike the
            // per-date sections of activities; it carries both the formatted header text and the
            // raw string resource id.
            if (directoryChildrenList.isNotEmpty()) {
                add(
                    SearchResultsSection(
                        directoryChildrenList,
                        StringUtils.formatSearchResultsHeader(
                            directoryChildrenList.size,
                            ApplicationProvider.context().getString(R.string.tab_directory_key)
                        ),
                        R.string.tab_directory_key,
                        SearchResultsSection.TYPE.DIRECTORIES
                    )
                )
            }
        }
    }

    private inner class DirectoryResponseHandler :
        ResponseCallbackSimpleImpl<DirectoryRestResponse>(CallbackType.DIRECTORY_GET) {
        override fun onSuccess(response: DirectoryRestResponse) {
            // Flattening happens once per load here, not on every search, so later searches only
            // filter.
            directoryChildrenList = createDefaultValues(response.directoryFolder)
            defaultValuesFetchListener.onDefaultValuesFetched()
        }
    }
}
