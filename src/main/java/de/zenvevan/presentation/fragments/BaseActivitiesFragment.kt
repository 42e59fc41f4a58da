/*
 * Shows activities grouped by date in an expandable list, with a horizontal date picker that
 * follows the scroll position and an optional row of interest bubbles that filter the list. Data
 * enters through the response handlers as activitiesArray, is regrouped by date into
 * activitiesGroups, and that one list feeds both the list adapter and the date picker adapter.
 * When scrolling stops, the ids of visible bookable activities are sent off for availabilities,
 * which are attached to matching activities before the list is regrouped. Picking an interest
 * bubble updates filters on a background thread and reloads activities from the database, which
 * come back through ActivitiesResponseHandler. Views and managers are bound in onViewCreated, and
 * everything in onResume relies on those lateinit fields.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import de.zenvevan.R
import de.zenvevan.data.ActivitiesGroup
import de.zenvevan.data.Activity
import de.zenvevan.data.InterestsGroup
import de.zenvevan.data.booking.Availability
import de.zenvevan.managers.ActivitiesManager
import de.zenvevan.managers.HotelManager
import de.zenvevan.managers.InterestsManager
import de.zenvevan.presentation.BaseNavigationActivity
import de.zenvevan.presentation.SlidingPaneActivity
import de.zenvevan.presentation.components.adapters.ActivitiesListAdapter
import de.zenvevan.presentation.components.adapters.DatePickerRecyclerViewAdapter
import de.zenvevan.presentation.components.adapters.InterestsRecyclerViewAdapter
import de.zenvevan.presentation.components.interfaces.FragmentBackHandlerInterface
import de.zenvevan.presentation.components.views.BubbleFiltersDivider
import de.zenvevan.presentation.components.views.CustomSwitchView
import de.zenvevan.presentation.components.views.NoContentView
import de.zenvevan.presentation.components.views.RecyclerViewHalfItemEndConfigurator
import de.zenvevan.presentation.components.views.breadcrumbsHeaderView.ActivitiesScrollListener
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.database.managers.DBActivitiesNextRecurrence
import de.zenvevan.services.webservice.response.ActivityRestResponse
import de.zenvevan.services.webservice.response.AvailabilityRestResponse
import de.zenvevan.services.webservice.response.InterestResponse
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsDate
import de.zenvevan.utils.UtilsGUI

import ro.dralato.weather.widgets.SmallWeatherView

open class BaseActivitiesFragment : DeepLinkingFragment<Activity>(),
    BaseFragment.BaseFragmentDetailsFavoriteStateListener, FragmentBackHandlerInterface,
    ActivitiesScrollListener.ListViewIdleListener, ActivitiesScrollListener.OnScrollListener {

    /**
     * Assigned in onViewCreated and also read from the background thread started by
     * changeInterestsAfterSelection.
     */
    private lateinit var interestsManager: InterestsManager
    private lateinit var activitiesManager: ActivitiesManager

    protected lateinit var smallWeatherView: SmallWeatherView
    /**
     * Both this and emptyFooterView live in the list footer inflated in onViewCreated.
     */
    protected lateinit var loadingActivitiesProgress: ProgressBar
    protected lateinit var emptyFooterView: View

    private lateinit var noContentView: NoContentView
    private lateinit var expandableListView: ExpandableListView

    protected lateinit var interestsRecyclerView: RecyclerView
    protected lateinit var datePickerRecyclerView: RecyclerView

    private lateinit var interestsRecyclerViewAdapter: InterestsRecyclerViewAdapter
    private lateinit var datePickerRecyclerViewAdapter: DatePickerRecyclerViewAdapter

    protected lateinit var favoriteNotificationsSwitchView: CustomSwitchView

    /**
     * Its dataSet is replaced by the same list object as activitiesGroups every time the groups
     * are rebuilt, so group indexes in the adapter and in activitiesGroups match.
     */
    protected lateinit var listAdapter: ActivitiesListAdapter
    /**
     * Date-grouped form of activitiesArray; the date picker adapter holds this list too, and the
     * selected flag on its elements drives the picker highlight.
     */
    private lateinit var activitiesGroups: ArrayList<ActivitiesGroup>

    private var activitiesScrollListener: ActivitiesScrollListener? = null

    /**
     * When true, handleSuccessfulResponseOfActivities drops fetched lists and the empty view uses
     * its default look instead of the no-items text.
     */
    protected var isFavorite = false
    /**
     * Null or empty means no data yet, which is what hasEmptyActivities checks.
     */
    protected var activitiesArray: ArrayList<Activity>? = null
    /**
     * The same instance is handed to InterestsRecyclerViewAdapter, so later refreshes must mutate
     * it in place rather than reassign it, unless a new adapter is built.
     */
    private var interestsArray = arrayListOf<InterestsGroup>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Retaining the instance keeps activitiesArray across configuration changes, so a
        // recreated view can regroup existing data straight away.
        retainInstance = true
        return super.createFragmentView(R.layout.screen_activities_list, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activitiesManager = ActivitiesManager.instance()
        interestsManager = InterestsManager.instance()

        noContentView = view.findViewById(R.id.no_content_view)
        expandableListView = view.findViewById<ExpandableListView>(R.id.activities_expandable_list_view)
        smallWeatherView = view.findViewById(R.id.small_weather_view)
        favoriteNotificationsSwitchView = view.findViewById(R.id.notification_switch_view)
        interestsRecyclerView = view.findViewById(R.id.filters_recycler_view)
        datePickerRecyclerView = view.findViewById(R.id.date_picker_recycler_view)

        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(expandableListView, view.findViewById<AppBarLayout>(R.id.appBar))

        val inflater = LayoutInflater.from(lifecycleActivity)
        // Inflated against the list so it gets layout params, but not attached; addFooterView
        // attaches it as a non-selectable row.
        val footerView = inflater.inflate(R.layout.activities_footer_view, expandableListView, false)
        emptyFooterView = footerView.findViewById<LinearLayout>(R.id.empty_footer)
        loadingActivitiesProgress = footerView.findViewById(R.id.loading_activities_progress)
        expandableListView.addFooterView(footerView, null, false)

        // On a retained instance activitiesArray may already hold data here; on first creation it
        // is still null.
        activitiesGroups = ActivitiesManager.instance().groupActivitiesByDate(activitiesArray)
        listAdapter = ActivitiesListAdapter(lifecycleActivity, activitiesGroups)
        expandableListView.setAdapter(listAdapter)

        smallWeatherView.visibility = View.GONE

        // Returning false leaves the list's own click handling in place after the details screen
        // is opened.
        expandableListView.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
                selectItemOnList(groupPosition, childPosition)
                return false
            }
        })

        // Group headers are not collapsible
        expandableListView.setOnGroupClickListener { _, _, _, _ -> true }
        // This fragment serves as both the idle listener and the scroll listener.
        activitiesScrollListener = ActivitiesScrollListener(this, this)
        expandableListView.setOnScrollListener(activitiesScrollListener)
    }

    override fun onResume() {
        super.onResume()
        initFragment()
    }

    /**
     * The host must be a BaseNavigationActivity; back handling is delegated to it and always
     * reported as handled.
     */
    override fun couldHandleOnBackPressed(): Boolean {
        (lifecycleActivity as BaseNavigationActivity).backPressedFromFragment()
        return true
    }

    /**
     * Existing data is shown at once (regrouped, picker rebuilt, all groups expanded) before
     * loadActivities runs on every resume.
     */
    private fun initFragment() {
        if (!hasEmptyActivities()) {
            activitiesGroups = ActivitiesManager.instance().groupActivitiesByDate(activitiesArray)
            listAdapter.dataSet = activitiesGroups
            updateDatePickerLayout()
            UtilsGUI.expandAllItemsOnExpandableListView(expandableListView, listAdapter)
        }

        loadActivities()
    }

    /**
     * The base version only shows the progress bar while empty; subclasses override this to fetch
     * data.
     */
    protected open fun loadActivities() {
        if (hasEmptyActivities()) {
            showLoadingProgressBar()
        }
    }


    /**
     * Walks each visible flat row, turns it into a packed group/child position and collects ids of
     * bookable child rows; group headers report child -1 and are skipped. For example, rows 3 to 7
     * with row 3 a header yield at most four ids.
     */
    override fun onListViewIdle() {
        val visibleFirstViewPosition: Int = expandableListView.firstVisiblePosition
        val visibleLastViewPosition: Int = expandableListView.lastVisiblePosition

        val activitiesBookableIdList = ArrayList<String>()
        var actualPosition: Int = visibleFirstViewPosition
        while (actualPosition <= visibleLastViewPosition) {
            val flatActualPosition: Long = expandableListView.getExpandableListPosition(actualPosition)
            val childPosition: Int = ExpandableListView.getPackedPositionChild(flatActualPosition)
            if (childPosition != AdapterView.INVALID_POSITION) {
                val groupPosition: Int = ExpandableListView.getPackedPositionGroup(flatActualPosition)
                val activityToBeDisplayed: Activity = listAdapter.getChild(groupPosition, childPosition) as Activity
                if (activityToBeDisplayed.isBookable) {
                    activitiesBookableIdList.add(activityToBeDisplayed.objectId.toString())
                }
            }
            actualPosition++
        }

        // No request is made when no visible row is bookable.
        if (activitiesBookableIdList.isNotEmpty()) {
            activitiesManager.getAvailabilities(activitiesBookableIdList, AvailabilityResponseHandler(CallbackType.AVAILABILITIES_GET))
        }

    }

    /**
     * The group of the first visible row becomes the selected date in the picker, keeping the
     * picker in step with scrolling.
     */
    override fun onScroll() {
        val visibleFirstViewPosition: Int = expandableListView.firstVisiblePosition
        val visibleGroupPosition: Int = ExpandableListView.getPackedPositionGroup(expandableListView.getExpandableListPosition(visibleFirstViewPosition))
        if (activitiesGroups.isNotEmpty()) {
            val activitiesGroup = activitiesGroups[visibleGroupPosition]
            changeDatePickerSelection(activitiesGroup)
        }
    }

    /**
     * The row is selected and scrolled into place before its details open.
     */
    private fun selectItemOnList(groupPosition: Int, childPosition: Int) {
        UtilsGUI.selectAndScrollAtChildOnExpandableListView(expandableListView, groupPosition, childPosition, false)
        val activity = listAdapter.getChild(groupPosition, childPosition) as Activity
        showActivityDetailsScreen(activity)
    }

    /**
     * Registering this fragment as the favorite listener is what lets a favorite change on the
     * details screen reload this list; the host must be a SlidingPaneActivity.
     */
    private fun showActivityDetailsScreen(activity: Activity) {
        val newFragment = ActivityDetailsFragment.newInstance(activity.objectId)
        newFragment.googleAnalyticsCategoryPrefix = "Activities"
        newFragment.setFavoriteStateListener(this)
        (lifecycleActivity as SlidingPaneActivity).changeRightContentIfExists(newFragment, true)
    }

    /**
     * Order matters: the groups must be in the adapter and expanded before
     * preselectFirstItemOnTablet reads child counts. The interest row is built only the first
     * time, while the recycler has no adapter.
     */
    protected open fun updateUI(activities: ArrayList<Activity>?) {

        activitiesGroups = ActivitiesManager.instance().groupActivitiesByDate(activities)
        listAdapter.dataSet = activitiesGroups
        UtilsGUI.expandAllItemsOnExpandableListView(expandableListView, listAdapter)
        preselectFirstItemOnTablet()
        updateDatePickerLayout()

        if (interestsRecyclerView.adapter == null) {
            updateInterestsLayout()
            scrollToSelectedBubble()
        }

        // Posting to the main looper runs the availability check after the list has laid out the
        // new rows, so visible positions refer to the new data.
        if (activities != null && !activities.isEmpty()) {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post(object : Runnable {
                override fun run() {
                    onListViewIdle()
                }
            })
        }
    }

    /**
     * A new adapter is built each time because activitiesGroups is replaced on every regroup;
     * tapping a date both highlights it and jumps the list to that group.
     */
    private fun updateDatePickerLayout() {
        datePickerRecyclerViewAdapter = DatePickerRecyclerViewAdapter(context, activitiesGroups) { activitiesGroup ->
            changeDatePickerSelection(activitiesGroup)
            scrollToGroup(activitiesGroup)
        }
        datePickerRecyclerView.adapter = datePickerRecyclerViewAdapter
        datePickerRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Clears the first group currently marked selected and marks the new one, so only one stays
     * selected as long as selection goes through here.
     */
    private fun changeDatePickerSelection(activitiesGroup: ActivitiesGroup) {
        activitiesGroups.firstOrNull { it.isSelected() }?.setSelected(false)
        activitiesGroup.setSelected(true)

        datePickerRecyclerViewAdapter.notifyDataSetChanged()
        datePickerRecyclerView.scrollToPosition(activitiesGroups.indexOf(activitiesGroup))
    }

    /**
     * Jumps to one row past the group's section position; with sections at 0, 4 and 9, choosing
     * the second group selects row 5. The posted idle check then requests availabilities for the
     * rows now on screen.
     */
    private fun scrollToGroup(activitiesGroup: ActivitiesGroup) {
        val groupIndex = activitiesGroups.indexOf(activitiesGroup)
        val sectionPositions = listAdapter.computeSectionPositions()
        expandableListView.setSelection(sectionPositions[groupIndex] + 1)
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(object : Runnable {
            override fun run() {
                onListViewIdle()
            }
        })
    }


    /**
     * Returns early when detached. The bubble row shows only if the checked hotel's custom options
     * enable it; a missing hotel or options counts as hidden.
     */
    protected open fun updateInterestsLayout() {
        if (context == null) {
            return
        }
        val isBubbleFilterVisible = HotelManager.instance().checkedHotel?.getCustomOptions()?.showBubbleFilter ?: false

        if (isBubbleFilterVisible) {
            interestsRecyclerView.visibility = View.VISIBLE
            interestsArray = InterestsManager.instance().loadNonEmptyInterestGroups()
            // Applied once now and once more after the first global layout; the listener removes
            // itself, so the second pass runs only once.
            setRecyclerViewAdapterAndProperties()

            // Re-apply the layout once the recycler view has been measured
            interestsRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    interestsRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    setRecyclerViewAdapterAndProperties()
                }
            })

        } else {
            interestsRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Returns early when no activity is attached, since resources and the adapter need one.
     */
    private fun setRecyclerViewAdapterAndProperties() {
        if (lifecycleActivity == null) {
            return
        }
        val itemWidth = resources.getDimension(R.dimen.bubble_filter_item_width)
        val padding: Int = resources.getDimension(R.dimen.bubble_filter_recycler_view_padding).toInt()
        val recyclerViewHalfItemEndConfigurator = RecyclerViewHalfItemEndConfigurator(interestsRecyclerView, itemWidth, padding)
        // The configurator's result sets the spacing used by the divider below.
        val cellDimensions: Int = recyclerViewHalfItemEndConfigurator.calculateCellDimensionsAndPadding()
        val bubbleFiltersDivider = BubbleFiltersDivider(cellDimensions)

        interestsRecyclerViewAdapter = InterestsRecyclerViewAdapter(lifecycleActivity, interestsArray) { interestsGroup ->
            changeInterestsAfterSelection(interestsGroup)
        }

        interestsRecyclerView.adapter = interestsRecyclerViewAdapter
        // Old decorations are removed first so repeated calls do not stack dividers.
        UtilsGUI.removeRecyclerViewItemDecorations(interestsRecyclerView)
        interestsRecyclerView.addItemDecoration(bubbleFiltersDivider)
        recyclerViewHalfItemEndConfigurator.addLeftPaddingIfNecessary()
    }

    /**
     * Scrolls for each checked group in turn, so the last checked one wins; with groups 2 and 5
     * checked, the row ends at position 5.
     */
    private fun scrollToSelectedBubble() {
        var position = 0
        for (interestsGroup in interestsArray) {
            if (interestsGroup.isChecked) {
                interestsRecyclerView.scrollToPosition(position)
            }
            position++
        }
    }

    /**
     * Filter update, interest reload and the database query run off the UI thread; only the bubble
     * list refresh is posted back to it. The reloaded activities arrive later through
     * ActivitiesResponseHandler.
     */
    private fun changeInterestsAfterSelection(interestsGroup: InterestsGroup) {
        Thread(Runnable {
            // The filter window is today from 00:00 to 23:30 in hotel time, taken from the
            // companion constants.
            val fromTime = UtilsDate.createDateTimeFromHotelNowDate(FILTER_START_HOUR, FILTER_START_MINUTE)
            val toTime = UtilsDate.createDateTimeFromHotelNowDate(FILTER_END_HOUR, FILTER_END_MINUTE)
            InterestsManager.instance().updateFiltersOnInterestsChange(interestsGroup, fromTime, toTime)
            val interestGroups = interestsManager.loadNonEmptyInterestGroups()

            Utils.runOnUIThread(Runnable {
                // The adapter holds this list, so it takes the reloaded groups in place.
                interestsArray.clear()
                interestsArray.addAll(interestGroups)
                interestsRecyclerViewAdapter.notifyDataSetChanged()
            })

            interestsManager.updateUserInterests(interestGroups)
            activitiesManager.loadActivitiesFromDBAsync(ActivitiesResponseHandler(CallbackType.ACTIVITIES_GET))
        }).start()
    }

    /**
     * The date picker is hidden in both cases; the flag only chooses between the list and the
     * no-content view.
     */
    protected fun displayEmptyInfoMessage(showEmptyMessages: Boolean) {
        datePickerRecyclerView.visibility = View.GONE
        if (isFavorite) {
            noContentView.loadDefaultView()
        } else {
            noContentView.loadViewOnlyWithText(getString(R.string.no_items))
        }
        expandableListView.visibility = if (showEmptyMessages) View.GONE else View.VISIBLE
        noContentView.visibility = if (showEmptyMessages) View.VISIBLE else View.GONE
    }


    /**
     * Opens the first activity only if the first group has a child, the right pane is still empty
     * and the device is a tablet in landscape.
     */
    private fun preselectFirstItemOnTablet() {
        if (listAdapter.groupCount > 0) {
            if (listAdapter.getChildrenCount(0) > 0) {
                val isRightFragmentAvailable: Boolean = (lifecycleActivity as SlidingPaneActivity).isRightFragmentAvailable
                val isTabletInLandscape = resources.getBoolean(R.bool.is_tablet_landscape)
                if (!isRightFragmentAvailable && isTabletInLandscape) {
                    selectItemOnList(0, 0)
                }
            }
        }
    }

    fun hasEmptyActivities(): Boolean {
        return activitiesArray.isNullOrEmpty()
    }

    /**
     * positions holds the group index then the child index; a negative group skips the scroll but
     * the details screen still opens.
     */
    override fun deepLinkingOnDetailsScreen(deepLinkObject: Activity) {
        val positions = activitiesManager.findActivityByIdFromGroup(listAdapter.activitiesGroups, deepLinkObject.objectId)
        selectAndScrollAtItemPosition(positions[0], positions[1])
        showActivityDetailsScreen(deepLinkObject)
    }

    /**
     * The id string is converted to a long and the database returns the matching activity, or its
     * recurrence, for the current objectBaseId.
     */
    override fun searchDeepLinkedObject(objectId: String, objectClassName: String): Activity? {
        val activityObjectId = Utils.convertStringToLong(objectId)
        val databaseActivitiesNextRecurrence = DBActivitiesNextRecurrence()
        return databaseActivitiesNextRecurrence.getRecurrentActivityIfNecessary(activityObjectId, objectBaseId)
    }

    private fun selectAndScrollAtItemPosition(selectedGroupPosition: Int, selectedChildPosition: Int) {
        // Selection is cleared before the new child is selected.
        expandableListView.isSelected = false
        if (selectedGroupPosition >= 0) {
            UtilsGUI.selectAndScrollAtChildOnExpandableListView(expandableListView, selectedGroupPosition, selectedChildPosition, true)
        }
    }


    /**
     * In favorites mode the fetched list is ignored and only loading dialogs are dismissed,
     * leaving the shown list unchanged.
     */
    fun handleSuccessfulResponseOfActivities(messages: ArrayList<Activity>?) {
        if (isFavorite) {
            dismissAllLoadingDialogs()
            return
        }

        activitiesArray = messages
        updateUI(activitiesArray)
    }

    override fun didChangeFavoriteStateOnDetailsScreen() {
        // Reloads from whichever manager list matches the current mode, favorites or all
        // activities.
        activitiesArray = updateFavoriteObjects()
        updateUI(activitiesArray)
    }

    fun updateFavoriteObjects(): ArrayList<Activity>? {
        return if (isFavorite) {
            activitiesManager.favoriteActivities
        } else {
            activitiesManager.activitiesList
        }
    }

    /**
     * Each availability goes to the first activity whose objectId equals its messageId; an
     * availability for 42 lands on activity 42, and one with no match is dropped. Afterwards
     * groups and picker are rebuilt.
     */
    open fun updateAvailabilities(availabilities: ArrayList<Availability>?) {
        if (availabilities == null || activitiesArray == null) {
            return
        }
        for (newAvailability: Availability in availabilities) {
            // Every availability is required to carry a messageId, since the non-null assertion
            // throws otherwise.
            val availabilityObjectId = newAvailability.messageId!!
            newAvailability.virtualId = availabilityObjectId
            for (activityObject: Activity in activitiesArray!!) {
                if (activityObject.objectId == availabilityObjectId) {
                    activityObject.setAvailability(newAvailability)
                    break
                }
            }
        }
        activitiesGroups = ActivitiesManager.instance().groupActivitiesByDate(activitiesArray)
        listAdapter.dataSet = activitiesGroups
        updateDatePickerLayout()
    }

    protected inner class AvailabilityResponseHandler(requestType: CallbackType) :
        BaseResponseHandler<AvailabilityRestResponse>(requestType) {

        /**
         * Only AVAILABILITIES_GET is handled; a null response passes null on, and
         * updateAvailabilities then returns without change.
         */
        override fun handleSuccess(response: AvailabilityRestResponse?): Boolean {
            if (callbackType == CallbackType.AVAILABILITIES_GET) {
                updateAvailabilities(response?.activityAvailabilities)
                return true
            }
            return false
        }
    }

    protected inner class ActivitiesResponseHandler(requestType: CallbackType) :
        BaseResponseHandler<ActivityRestResponse>(requestType) {

        override fun handleSuccess(response: ActivityRestResponse): Boolean {
            when (callbackType) {
                CallbackType.ACTIVITIES_GET -> {
                    handleSuccessfulResponseOfActivities(response.filteredActivities)
                    return true
                }
                // Unlike ACTIVITIES_GET, this path skips the favorites check and always updates
                // the list.
                CallbackType.CONVENTION_ACTIVITIES -> {
                    activitiesArray = response.activitiesArray
                    updateUI(activitiesArray)
                    return true
                }
                else -> {}
            }
            return false
        }

    }

    protected inner class InterestsResponseHandler(requestType: CallbackType) :
        BaseResponseHandler<InterestResponse>(requestType) {
        /**
         * Only INTERESTS_GET_ALL rebuilds the bubble row; the response content itself is not read.
         */
        override fun handleSuccess(response: InterestResponse): Boolean {
            val isSuccess = when (callbackType) {
                CallbackType.INTERESTS_GET_ALL -> true
                else -> false
            }
            if (isSuccess) {
                updateInterestsLayout()
            }
            return isSuccess
        }
    }

    companion object {
        const val FILTER_ID = 1L

        /**
         * Start and end constants together define the 00:00 to 23:30 daily window used when
         * interests change.
         */
        const val FILTER_START_HOUR = 0
        const val FILTER_START_MINUTE = 0
        const val FILTER_END_HOUR = 23
        const val FILTER_END_MINUTE = 30


        const val FILTER_NUMBER_OF_DAYS = 7
    }

}
