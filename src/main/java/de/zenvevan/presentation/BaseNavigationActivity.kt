/*
 * Builds the app menu from NavigationGroupsSharedViewModel, whose LiveData fill AppMenuAdapter.
 * Picking an entry either opens the entry's fragment through navigateToItemByType or runs the
 * entry's own action. Content an intent asks for, from deep-link extras or a notification payload,
 * waits in pendingContentArguments and goes once into the arguments of the next screen opened. The
 * shown entry type survives recreation through the saved state, and the BeaconPresenter lives from
 * onCreate to onDestroy.
 */
package de.zenvevan.presentation

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import de.zenvevan.R
import de.zenvevan.data.notifications.NotificationPayload
import de.zenvevan.managers.LocationProvider
import de.zenvevan.presentation.components.views.navigation.NavigationAccountHeaderView
import de.zenvevan.presentation.components.views.navigation.actions.AppMenuDefaultNavigationConfigImplementation
import de.zenvevan.presentation.components.views.navigation.livedata.NavigationGroupsSharedViewModel
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presenters.beacons.BeaconPresenter
import de.zenvevan.utils.MainMenuUtility
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsGUI
import de.zenvevan.utils.permissionCard.PermissionRequestActivity

/**
 * The checked hotel's main screen: the app menu of the hotel's navigations in a drawer, and the
 * screen of the chosen entry. It opens on the tab and content an intent names (a deep link or a
 * notification), else on the first entry of the menu.
 */
open class BaseNavigationActivity : SlidingPaneActivity() {

    /**
     * Scoped to this activity and kept across configuration changes, so a rotation can reuse the
     * loaded menu.
     */
    private val navigationGroupsSharedViewModel: NavigationGroupsSharedViewModel by viewModels()
    private val menuAdapter = AppMenuAdapter()
    /**
     * NONE until a screen is opened; it picks the highlighted menu row and the screen onNewIntent
     * rebuilds.
     */
    private var currentItemType = NavigationItemType.NONE
    /**
     * Set from each intent and cleared by the next navigateToItemByType that finds its entry, so
     * the content is opened once.
     */
    private var pendingContentArguments: Bundle? = null
    private var beaconPresenter: BeaconPresenter? = null
    private lateinit var drawerLayout: DrawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_navigation)
        setupSlidingPaneLayout(R.id.sliding_pane_layout, savedInstanceState)
        drawerLayout = findViewById(R.id.drawer_layout)
        // Only when the configurator has a toolbar does its menu icon open the drawer.
        mActionBarConfigurator.logoToolbar?.let {
            it.setNavigationIcon(R.drawable.ic_menu)
            it.setNavigationOnClickListener { drawerLayout.openDrawer(Gravity.START) }
        }
        val menuList = findViewById<ListView>(R.id.app_menu_list)
        menuList.adapter = menuAdapter
        menuList.setOnItemClickListener { _, _, position, _ -> onAppMenuItemSelected(menuAdapter.getItem(position)) }
        // A missing or foreign value falls back to NONE.
        currentItemType = savedInstanceState?.getSerializable(CURRENT_ITEM_TYPE) as? NavigationItemType ?: NavigationItemType.NONE
        // Read here so that the first screen opened carries the intent's content.
        pendingContentArguments = contentArgumentsOf(intent)
        observeNavigations()
        // A fresh start always loads; after recreation the menu is reloaded only when the view
        // model reports it empty.
        if (savedInstanceState == null || navigationGroupsSharedViewModel.hasEmptyAppMenuAfterSavedState()) {
            navigationGroupsSharedViewModel.startLoading()
        }
        beaconPresenter = BeaconPresenter.create(this)
        beaconPresenter?.onCreate()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls see the new intent, not the one the activity started with.
        setIntent(intent)
        // Reads the content first: for a notification this also writes the tab extra read on the
        // next line.
        pendingContentArguments = contentArgumentsOf(intent)
        val tab = intent.getStringExtra(MainMenuUtility.TAB_TYPE_KEY)
        // Without a tab extra the current screen is rebuilt with the new content; an unknown tab
        // name gives NONE.
        navigateToItemByType(if (tab != null) NavigationItemType.createByName(tab) ?: NavigationItemType.NONE else currentItemType)
    }

    override fun onResume() {
        super.onResume()
        // The drawer's account header follows a login or logout made on another screen.
        findViewById<NavigationAccountHeaderView>(R.id.navigation_account_header).updateUI()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A permission card's Allow: reading the location updates the proximity, which the directory follows.
        if (requestCode == PermissionRequestActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            LocationProvider.instance().loadLocation(object : LocationProvider.OnLocationFound {
                override fun onLocationFound(location: Location) {}

                override fun onLocationNotFoundError(message: String) {
                    // Reading the location failed, so the user is shown the location-services
                    // alert.
                    UtilsGUI.displayLocationServicesDisabledAlertDialog(this@BaseNavigationActivity, 222)
                }
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in onCreate, so the highlighted entry and later rebuilds stay on the same tab.
        outState.putSerializable(CURRENT_ITEM_TYPE, currentItemType)
    }

    override fun onDestroy() {
        beaconPresenter?.onDestroy()
        super.onDestroy()
    }

    private fun observeNavigations() {
        // Each emission replaces the whole list and redraws the menu.
        navigationGroupsSharedViewModel.navigationsAppMenu.observe(this) { items -> menuAdapter.items = items }
        // Lets the view model open a tab; a null content does nothing.
        navigationGroupsSharedViewModel.customNavigationTypeAppMenu.observe(this) { event ->
            event.getContentIfNotHandled()?.let { navigateToItemByType(it) }
        }
        navigationGroupsSharedViewModel.dataLoading.observe(this) { event ->
            when (event.getContentIfNotHandled()) {
                true -> Utils.showLoadingDialog(this)
                false -> Utils.hideLoadingDialog()
                null -> {}
            }
        }
        // Empty messages are ignored; others show the network error view for the navigations
        // request.
        navigationGroupsSharedViewModel.dataErrorMessage.observe(this) { event ->
            event.getContentIfNotHandled()?.takeIf { it.isNotEmpty() }?.let { showNetworkErrorRetryView(it, de.zenvevan.services.callbacks.CallbackType.NAVIGATIONS) }
        }
        // Data served offline is announced with a toast; empty messages are ignored.
        navigationGroupsSharedViewModel.dataLoadedInOfflineMode.observe(this) { event ->
            event.getContentIfNotHandled()?.takeIf { it.isNotEmpty() }?.let { UtilsGUI.createCustomDefaultToast(this, it) }
        }
    }

    override fun onRetryButtonTapped() {
        // Loads the navigations again from the start.
        navigationGroupsSharedViewModel.startLoading()
    }

    private fun onAppMenuItemSelected(item: NavigationItem) {
        closeMenu()
        // Entries with the default config open a screen here; any other config runs its own action
        // with this activity.
        if (item.actionableNavigationItem.appMenuNavigationConfig is AppMenuDefaultNavigationConfigImplementation) {
            navigateToItemByType(item.navigationItemType)
        } else {
            item.actionableNavigationItem.performAction(this)
        }
    }

    /**
     * Shows the screen of the app menu's entry of the type, as the first content; a type the menu
     * has no screen for changes nothing.
     */
    fun navigateToItemByType(type: NavigationItemType) {
        // With no entry of the type, or one that opens no screen, nothing changes, and the pending
        // content waits for the next navigation.
        val item = menuAdapter.items.firstOrNull { it.navigationItemType == type } ?: return
        val config = item.actionableNavigationItem.appMenuNavigationConfig as? AppMenuDefaultNavigationConfigImplementation ?: return
        // newInstance needs the fragment class to have a public no-argument constructor.
        val fragment: Fragment = config.fragmentClass.newInstance()
        val arguments = config.navigationBundleArguments
        // Keys from the intent override those of the entry's own arguments.
        pendingContentArguments?.let { arguments.putAll(it) }
        // Cleared so that a later menu choice opens the tab's plain first content.
        pendingContentArguments = null
        fragment.arguments = arguments
        currentItemType = type
        // Redraws the rows so the new current entry is highlighted.
        menuAdapter.notifyDataSetChanged()
        // The visible fragments are removed first, then the new screen replaces the content.
        removeVisibleFragments()
        changeScreenContent(fragment, false)
    }

    /**
     * A tab's first content gives back to the menu's first screen; on that screen the app closes.
     */
    fun backPressedFromFragment() {
        // Takes the first entry whose type is not NONE. With entries NONE, A and B and B shown,
        // back opens A; on A, or with no such entry, the activity finishes.
        val firstType = menuAdapter.items.firstOrNull { it.navigationItemType != NavigationItemType.NONE }?.navigationItemType
        if (firstType != null && firstType != currentItemType) {
            navigateToItemByType(firstType)
        } else {
            finish()
        }
    }

    fun removeRightFragment() {
        changeRightContent(null, false)
    }

    fun closeMenu() {
        drawerLayout.closeDrawer(Gravity.START)
    }

    override fun onBackPressed() {
        // An open drawer takes the back press before the screens do.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            closeMenu()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The content an intent asks for within its tab: a deep link's child extras, or those of a
     * notification's payload.
     */
    private fun contentArgumentsOf(intent: Intent): Bundle? {
        // No extras means no content to open.
        val extras = intent.extras ?: return null
        // A deep link's extras, CHILD_ID among them, are passed on whole as a copy.
        if (extras.containsKey(CHILD_ID)) return Bundle(extras)
        val payload = extras.getSerializable("payload") as? NotificationPayload ?: return null
        // A notification payload must be present and its section must name a tab; otherwise there
        // is nothing to open.
        val tab = MainMenuUtility.TAB_TYPE.createByTypeName(payload.section) ?: return null
        // An object type with no DETAILS_TYPE leaves CHILD_KEY null, while the ids are still
        // passed.
        val details = MainMenuUtility.DETAILS_TYPE.values().firstOrNull { it.typeName == payload.objectType }
        // Writes the tab into the intent so that onNewIntent, which reads it after this call,
        // opens the payload's tab.
        intent.putExtra(MainMenuUtility.TAB_TYPE_KEY, tab.typeName)
        // All the notification's extras are kept, with the child keys added.
        return Bundle(extras).apply {
            putString(CHILD_KEY, details?.objectClass?.canonicalName)
            putString(CHILD_ID, payload.objectId)
            putString(CHILD_BASE_ID, payload.baseId)
            putString(CHILD_PARENT_ID, payload.parentId)
        }
    }

    private inner class AppMenuAdapter : BaseAdapter() {
        /**
         * Setting the list redraws the menu.
         */
        var items: List<NavigationItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getCount() = items.size
        override fun getItem(position: Int) = items[position]
        /**
         * Row ids come from each navigation's own id.
         */
        override fun getItemId(position: Int) = items[position].actionableNavigationItem.id.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: layoutInflater.inflate(R.layout.app_menu_item, parent, false)
            val item = items[position]
            val title = view.findViewById<TextView>(R.id.app_menu_item_title)
            title.text = item.actionableNavigationItem.titleString
            // An entry's own colour wins. Otherwise the current entry is drawn in the primary
            // colour and the rest in dark gray, and NONE is never highlighted.
            val colorResId = item.colorResId ?: if (item.navigationItemType == currentItemType && currentItemType != NavigationItemType.NONE)
                R.color.app_primary_color else R.color.font_gray_dark
            title.setTextColor(ContextCompat.getColor(this@BaseNavigationActivity, colorResId))
            val icon = view.findViewById<ImageView>(R.id.app_menu_item_icon)
            // The icon is loaded only when the entry has a URL.
            if (item.actionableNavigationItem.iconUrl.isNotEmpty()) Picasso.get().load(item.actionableNavigationItem.iconUrl).into(icon)
            return view
        }
    }

    companion object {
        /**
         * Keys of the content to open within a tab, used in intent extras and fragment arguments.
         */
        const val CHILD_KEY = "child.key"
        const val CHILD_ID = "child.id"
        const val CHILD_BASE_ID = "child.base.id"
        const val CHILD_URL = "child.url"
        const val CHILD_PARENT_ID = "child.parent.id"
        private const val CURRENT_ITEM_TYPE = "current.item.type"
    }
}
