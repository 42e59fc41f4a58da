/*
 * Supplies activity search results by caching the activity list that ActivitiesManager delivers
 * and filtering it on demand. loadDefaultContent hands an inner handler to the manager, and on
 * success the handler replaces the cached list and then tells the listener. getFilteredValues runs
 * the cache through getFilteredObjects and builds one count header section followed by one section
 * per date group. Until that callback has run, the cache is empty and every search yields no
 * sections.
 */
package de.zenvevan.presentation.search.model

import de.zenvevan.R
import de.zenvevan.data.Activity
import de.zenvevan.data.BaseObjects
import de.zenvevan.managers.ActivitiesManager
import de.zenvevan.presentation.components.model.SearchResultsSection
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallbackSimpleImpl
import de.zenvevan.services.webservice.response.ActivityRestResponse
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.StringUtils
import de.zenvevan.utils.UtilsDate

class ActivitySearchContent(var defaultValuesFetchListener: SearchContent.DefaultValuesFetchListener) : SearchContent {
    /**
     * Replaced as a whole on each successful load, never appended to; starts empty.
     */
    var activities = ArrayList<Activity>()

    /**
     * Only reads the cached list and never triggers a load, so loadDefaultContent must have
     * completed for results to appear.
     */
    override fun getFilteredValues(stringToSearch: String?): ArrayList<SearchResultsSection<out BaseObjects>> {
        return createActivitiesSearchResultsSections(getFilteredObjects(stringToSearch, activities))
    }

    override fun loadDefaultContent() {
        ActivitiesManager.instance().loadActivities(ActivitiesResponseHandler())
    }

    private fun createActivitiesSearchResultsSections(activities: ArrayList<Activity>): ArrayList<SearchResultsSection<out BaseObjects>> {
        // Returning early keeps a header reading a zero count from showing with no groups beneath
        // it.
        if (activities.isEmpty()) {
            return ArrayList()
        }

        // Grouping runs only on the filtered matches, so the date sections reflect the search, not
        // the full cache.
        val groupedActivities = ActivitiesManager.instance().groupActivitiesByDate(activities)
        return ArrayList<SearchResultsSection<out BaseObjects>>().apply {
            add(
                SearchResultsSection(
                    StringUtils.formatSearchResultsHeader(
                        activities.size,
                        ApplicationProvider.context().getString(R.string.tab_activities_key)
                    ), SearchResultsSection.TYPE.ACTIVITIES_TITLE
                )
            )
            // One section per date group, added after the header in the order
            // groupActivitiesByDate returns them, each headed by its formatted date.
            groupedActivities.forEach { activityGroup ->
                add(
                    SearchResultsSection(
                        activityGroup.activities,
                        UtilsDate.formatStartDate(activityGroup.date, ApplicationProvider.context()),
                        SearchResultsSection.TYPE.ACTIVITIES
                    )
                )
            }
        }
    }

    private inner class ActivitiesResponseHandler :
        ResponseCallbackSimpleImpl<ActivityRestResponse>(CallbackType.ACTIVITIES_GET) {
        override fun onSuccess(response: ActivityRestResponse) {
            // A null list in the response clears the cache to empty instead of keeping earlier
            // results.
            activities = response.filteredActivities ?: ArrayList()
            // The listener is notified only after the field is assigned, so a search it triggers
            // sees the new data.
            defaultValuesFetchListener.onDefaultValuesFetched()
        }
    }
}
