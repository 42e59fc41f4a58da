/*
 * Builds the hotel home screen: a grid of header, permission, daily list, navigation tile and
 * imprint items, plus an optional bottom call-to-action card. Data comes from the activity-scoped
 * navigation groups view model, the fragment-scoped daily list view model, a user load through
 * UserManager and radio events on the EventBus. Every one of these sources ends in updateAllItems,
 * which feeds each section into HomeItemsBuilder, rebuilds the list and hands it to the adapter.
 * onCreateView must run first, because the ActionBarConfigurator it creates is used by the toolbar
 * setup that onViewCreated posts. Taps on the grid go through one listener that dispatches on the
 * item type.
 */
package de.zenvevan.presentation.fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import de.zenvevan.R
import de.zenvevan.data.booking.Booking
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.data.navigation.NavigationGroupsExtras
import de.zenvevan.databinding.WelcomeHomeHotelFragmentBinding
import de.zenvevan.extensions.models.findElement
import de.zenvevan.managers.HotelManager
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.BaseNavigationActivity
import de.zenvevan.presentation.components.adapters.HomeItem
import de.zenvevan.presentation.components.adapters.HomeWelcomeTabsAdapter
import de.zenvevan.presentation.components.model.TranslucentActionBarConfigurator
import de.zenvevan.presentation.components.model.homeWelcome.HomeItemFactory
import de.zenvevan.presentation.components.model.homeWelcome.HomeItemsBuilder
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemDailyList
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemDailyListViewModel
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemImprint
import de.zenvevan.presentation.components.model.homeWelcome.items.tiles.HomeItemImageTileNavigationAction
import de.zenvevan.presentation.components.model.homeWelcome.items.tiles.HomeItemTileNavigationAction
import de.zenvevan.presentation.components.model.homeWelcome.lifecycleViewModels.DailyListLifecycleViewModel
import de.zenvevan.presentation.components.views.EqualSpaceItemDecoration
import de.zenvevan.presentation.components.views.HomeItemDailyViewModel
import de.zenvevan.presentation.components.views.navigation.actions.ActionNavigationItemRadio
import de.zenvevan.presentation.components.views.navigation.actions.ActionableNavigationItem
import de.zenvevan.presentation.components.views.navigation.livedata.NavigationGroupsSharedViewModel
import de.zenvevan.presentation.search.GlobalSearch
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.utils.ActionBarConfigurator
import de.zenvevan.utils.BuffetWinnersCallHandler
import de.zenvevan.utils.GAUtils
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsGUI
import de.zenvevan.utils.mediaServices.RadioServiceMessageEventBus
import de.zenvevan.utils.permissionCard.PermissionRequestUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Also listens for toolbar menu clicks, because the search menu is attached to both the logo bar
 * and the title bar with this fragment as listener.
 */
class HomeWelcomeHotelFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {

    private lateinit var binding: WelcomeHomeHotelFragmentBinding
    private var translucentActionBarConfigurator: TranslucentActionBarConfigurator? = null
    /**
     * setupRecycleView replaces this default instance with one that carries the click listener,
     * and the span lookup always reads whichever instance is current.
     */
    private var tabsAdapter: HomeWelcomeTabsAdapter = HomeWelcomeTabsAdapter()

    /**
     * The same value is the grid's span count, the input to each item's span size and the
     * decoration's column count, so the three stay consistent.
     */
    private val numberOfRows: Int by lazy {
        resources.getInteger(R.integer.home_welcome_tabs_number_of_rows)
    }
    /**
     * Created lazily on the first updateAllItems, which runs only once the fragment is attached.
     */
    private val permissionRequestUtils: PermissionRequestUtils by lazy {
        PermissionRequestUtils(context)
    }

    private val homeItemsBuilder = HomeItemsBuilder()
    private val dailyListLifecycleViewModel: DailyListLifecycleViewModel by viewModels()
    private val navigationGroupsSharedViewModel: NavigationGroupsSharedViewModel by activityViewModels()
    private val recyclerViewScrollListener by lazy { RecyclerViewScrollListener(this) }
    /**
     * Item types not matched here, such as the header or permission items, do nothing when tapped,
     * since the when has no else branch.
     */
    private val itemClickListener: (HomeItem) -> Unit = { homeItem: HomeItem ->
        when (homeItem) {
            is HomeItemTileNavigationAction -> {
                handleSelectionNavigationTileItem(homeItem.navigationAction)
            }
            is HomeItemImageTileNavigationAction -> {
                handleSelectionNavigationTileItem(homeItem.navigationAction)
            }
            is HomeItemDailyList -> {
                handleSelectionDailyListItem(homeItem)
            }
            is HomeItemImprint -> {
                handleSelectionImprintItem(homeItem.url)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before configureActionBar, which passes binding.root to the title
        // toolbar setup.
        binding = WelcomeHomeHotelFragmentBinding.inflate(inflater, container, false)
        configureActionBar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTranslucentActionBar(view)
        setupRecycleView()
        registerLifecycleObservers()

        // Loads only on first creation; after recreation the retained view models and LiveData
        // redeliver their last values to the new observers.
        if (savedInstanceState == null) {
            reloadData()
        }
    }

    override fun onResume() {
        super.onResume()

        // Registered only while resumed and unregistered in onPause, so radio events reach the
        // screen only while it is in front. greenrobot EventBus throws if the same subscriber
        // registers twice, and this pairing prevents that.
        EventBus.getDefault().register(this)
        GAUtils.trackScreenName(
            "Start Screen",
            lifecycleActivity
        )

        // Rebuilding on every resume picks up changes made elsewhere, such as permissions granted
        // or a user update, while the screen was hidden.
        updateAllItems()
        navigationVotingSyncIfNecessary()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The configurator is created in a posted runnable, so it may still be null here if the
        // view went away first.
        translucentActionBarConfigurator?.revertTranslucentTitleBarOnPhone()
    }

    private fun configureActionBar() {
        mActionBarConfigurator = ActionBarConfigurator()
        mActionBarConfigurator.setupActionBarLogoToolbar(lifecycleActivity as AppCompatActivity?)
        mActionBarConfigurator.setupTitleToolbar(binding.root)
    }

    private fun navigationVotingSyncIfNecessary() {
        val votingNavigationGroup = navigationGroupsSharedViewModel.getCurrentNavigationGroups().findElement("voting")

        // Only a voting group that has a payload with an objectId triggers the save.
        val objectId = votingNavigationGroup?.payload?.objectId

        objectId?.let {
            BuffetWinnersCallHandler().saveCurrentMatchesIfValid(it)
        }
    }

    private fun reloadData() {
        // The user request reports back through HomeWelcomeHotelFragmentResponseHandler, whose
        // success path rebuilds the items.
        navigationGroupsSharedViewModel.startLoading()
        loadDailyList()
        UserManager.instance().loadUserFromWS(
            HomeWelcomeHotelFragmentResponseHandler(CallbackType.USER_SHOW), null,
        )
    }

    private fun loadDailyList() {
        val currentNavigationEnabledTypes = navigationGroupsSharedViewModel.getCurrentNavigationEnabledTypes()
        // The enabled flags decide whether activities and bookings are requested for the daily
        // list.
        dailyListLifecycleViewModel.updateDailyList(currentNavigationEnabledTypes.activitiesEnabled, currentNavigationEnabledTypes.bookingsEnabled)
    }

    private fun registerLifecycleObservers() {
        navigationGroupsSharedViewModel.navigationsHomePage.observe(viewLifecycleOwner, {
            // Radio state is invalidated before the rebuild whenever the home page navigations
            // change; this step is skipped while detached.
            context?.let {
                ActionNavigationItemRadio.invalidateRadio(it)
            }
            updateAllItems()
        })
        navigationGroupsSharedViewModel.navigationExtras.observe(viewLifecycleOwner, {
            // Extras only drive the bottom CTA, so they update it without a full list rebuild.
            updateExtras(it)
        })
        dailyListLifecycleViewModel.dailyListData.observe(viewLifecycleOwner, {
            updateAllItems()
        })
    }


    private fun actionOfDailyList(homeItemDailyListViewModel: HomeItemDailyListViewModel) {
        (lifecycleActivity as BaseNavigationActivity).navigateToItemByType(homeItemDailyListViewModel.navigationType)
    }

    /**
     * Every section is rebuilt from current state on each call, so the call order of the sources
     * never matters; the CTA is refreshed at the end from the current extras, which keeps it in
     * sync even when no extras emission arrives.
     */
    private fun updateAllItems() {

        //header
        homeItemsBuilder.setHeaderItem(
            HomeItemFactory().createHeaderItem(
                HotelManager.instance().checkedHotel,
                UserManager.instance().user
            )
        )

        //permission bar
        homeItemsBuilder.setPermissionItem(
            HomeItemFactory().createPermissionItem(
                permissionRequestUtils
            )
        )


        //daily list
        homeItemsBuilder.setDailyListItem(
            HomeItemFactory().createDailyListItem(
                dailyListLifecycleViewModel.dailyListData.value,
                ::actionOfDailyList
            )
        )


        //tiles
        homeItemsBuilder.setHomePageTilesItems(HomeItemFactory().createHomeItemsTiles(navigationGroupsSharedViewModel.getCurrentHomePageItems()))


        //imprint
        homeItemsBuilder.setImprintItem(HomeItemFactory().createImprintItem())


        val newList = homeItemsBuilder.rebuildItems()

        // The adapter's items are what the span size lookup indexes into, so the new list and its
        // spans change together.
        tabsAdapter.updateDataSet(newList)

        updateExtras(navigationGroupsSharedViewModel.getCurrentExtras())
    }

    private fun updateExtras(extras: NavigationGroupsExtras?) {
        updateCTABottomLayout(extras?.homeBottomCTA)
    }

    private fun updateCTABottomLayout(ctaBottomNavigation: Navigation?) {

        // A null CTA, whether extras are missing or carry no homeBottomCTA, hides the card.
        if (ctaBottomNavigation != null) {

            binding.ctaBottomLayout.ctaLayout.visibility = View.VISIBLE

            val ctaBottomItem: ActionableNavigationItem =
                ActionableNavigationItem.create(ctaBottomNavigation)

            // A missing or unparseable payload color leaves the layout's own color.
            val ctaBackgroundColor: Int? = runCatching { Color.parseColor(ctaBottomNavigation.payload?.tertiaryColor) }.getOrNull()
            val ctaFontColor =
                runCatching { Color.parseColor(ctaBottomNavigation.payload?.onTertiaryColor) }.getOrNull()

            // Colors are applied only when parsing succeeded.
            ctaBackgroundColor?.let { binding.ctaBottomLayout.bottomCtaCardView.setCardBackgroundColor(it) }
            ctaFontColor?.let { binding.ctaBottomLayout.bottomCtaCardViewText.setTextColor(it) }

            binding.ctaBottomLayout.bottomCtaCardViewText.text = ctaBottomNavigation.title

            context?.let {
                // The fragment is passed as whenGoingInside alongside the CTA and its actionable
                // item.
                binding.ctaBottomLayout.ctaLayout.setOnClickListener(
                    CtaBottomClickListener(
                        context = it,
                        actionableNavigationItem = ctaBottomItem,
                        whenGoingInside = this,
                        cta = ctaBottomNavigation,
                    )
                )
            } ?: run {
                // without a context the CTA cannot act, so it stays hidden
                binding.ctaBottomLayout.ctaLayout.visibility = View.GONE
            }
        } else {
            binding.ctaBottomLayout.ctaLayout.visibility = View.GONE
        }

    }


    private fun setupRecycleView() {

        // Created before the layout manager because the span lookup below reads tabsAdapter for
        // every position.
        tabsAdapter = HomeWelcomeTabsAdapter(emptyList(), itemClickListener)

        val gridLayoutManager = GridLayoutManager(context, numberOfRows)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Each item's view holder type decides how many of the numberOfRows spans it
                // covers at this position.
                return tabsAdapter.items[position].viewHolderType.computeSpanSize(numberOfRows)
            }
        }

        binding.welcomeRecyclerView.apply {
            // Updating the data set does not change the RecyclerView's own size, so no full
            // re-layout of the parent is needed.
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            adapter = tabsAdapter
            addItemDecoration(
                EqualSpaceItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.home_tabs_items_padding),
                    numberOfRows,
                )
            )
        }
    }

    private fun setupTranslucentActionBar(view: View) {
        // Deferred until after layout so that the toolbars exist; the runnable bails out if the
        // fragment is detached or the activity is finishing by then.
        view.post {
            val activity = lifecycleActivity ?: return@post

            if (activity.isFinishing) return@post

            // Both bars get the search menu with this fragment as listener, so onMenuItemClick
            // serves either bar.
            mActionBarConfigurator.addMenuOnLogoBar(R.menu.search_menu, this)
            mActionBarConfigurator.addMenuOnTitleBar(R.menu.search_menu, this)

            translucentActionBarConfigurator = TranslucentActionBarConfigurator(
                activity,
                mActionBarConfigurator
            )
            translucentActionBarConfigurator?.setupTranslucentTitleBarOnPhone()
            mActionBarConfigurator?.titleToolbar?.let {
                // The title toolbar starts with no elevation before the scroll listener is
                // attached to it and the list.
                val defaultToolbarElevation = 0f
                recyclerViewScrollListener.setup(it, binding.welcomeRecyclerView)
                it.elevation = defaultToolbarElevation

                UtilsGUI.configureWeatherDetailsBlurListener(activity)
            }
        }
    }

    private fun displayNavigationOfDailyItem(homeItemDailyViewModel: HomeItemDailyViewModel) {
        // Activities open their details by objectId and bookings by the object itself; any other
        // object type opens nothing.
        val fragment: BaseFragment? = when (val viewModetObject = homeItemDailyViewModel.viewModelObject) {
            is de.zenvevan.data.Activity -> ActivityDetailsFragment.newInstance(viewModetObject.objectId)
            is Booking<*> -> BookingDetailsFragment.newInstance(viewModetObject)
            else -> null
        }

        fragment?.apply {
            // Analytics in the detail screen are grouped under the "Start" prefix.
            googleAnalyticsCategoryPrefix = "Start"
            (this@HomeWelcomeHotelFragment.lifecycleActivity as BaseNavigationActivity).changeScreenContent(
                this,
                true
            )
        }
    }

    @Subscribe
    fun onEvent(event: RadioServiceMessageEventBus) {
        // A radio change rebuilds the items so the radio tile reflects it, then closes the loading
        // dialog.
        updateAllItems()
        Utils.hideLoadingDialog()
    }

    private fun handleSelectionNavigationTileItem(navigationAction: ActionableNavigationItem) {
        // When an app menu config is present, navigation goes by its item type through the
        // activity; otherwise the item performs its own action, and nothing happens while
        // detached.
        val appMenuNavigationConfig = navigationAction.appMenuNavigationConfig
        if (appMenuNavigationConfig != null) {
            (lifecycleActivity as? BaseNavigationActivity)?.navigateToItemByType(
                appMenuNavigationConfig.navigationAppMenuItemType
            )
        } else {
            lifecycleActivity?.let {
                navigationAction.performAction(it)
            }
        }
    }

    private fun handleSelectionDailyListItem(homeItem: HomeItemDailyList) {
        // A null selectedIndex becomes -1, and getOrNull turns both that and out-of-range indices
        // into null; for example, index 5 in a list of 3 opens nothing.
        val model = homeItem.viewModel.dailyList.getOrNull(homeItem.selectedIndex ?: -1)
        model?.let(::displayNavigationOfDailyItem)
    }

    private fun handleSelectionImprintItem(imprintUrl: String) {
        Utils.browseWebPage(lifecycleActivity as BaseNavigationActivity, imprintUrl)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {

        // Every click is reported as consumed, including items other than search.
        if (item?.itemId == R.id.action_search) {
            Utils.startClassActivity(this.lifecycleActivity, GlobalSearch::class.java, true)
        }
        return true
    }

    private inner class HomeWelcomeHotelFragmentResponseHandler constructor(requestType: CallbackType) :
        BaseResponseHandler<BaseRestResponse>(requestType) {
        override fun handleSuccess(response: BaseRestResponse): Boolean {
            when (callbackType) {
                // Only the user request triggers a rebuild, which puts the loaded user into the
                // header.
                CallbackType.USER_SHOW -> updateAllItems()
                else -> {}
            }
            return false
        }

        /**
         * A failed request is ignored, and the screen keeps the items it already shows.
         */
        override fun onFailure(messageError: String?) {
            //do nothing
        }

    }
}
