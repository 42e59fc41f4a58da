/*
 * Hosts the pinboard as two tabs of PinboardPostsListFragment, all posts and the user's own posts,
 * in a ViewPager driven by a tab strip, with a toolbar carrying an add-post action and a
 * collapsible local search. The SearchView belongs to this fragment and is handed to whichever
 * page implements OnSearchConfigurator each time a scroll settles; getCurrentSearchQuery exposes
 * its text to others. Adding a post goes through AccountLoginValidator with a pinboard-specific
 * login behavior. After the view is created, an introduction dialog is shown whenever preferences
 * say it has not yet been displayed.
 */
package de.zenvevan.presentation.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.appbar.AppBarLayout;

import de.zenvevan.R;
import de.zenvevan.data.FragmentTabInfo;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.account.login.validator.AccountLoginValidator;
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForPinboard;
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.PinboardValidatedUserActions.PinboardValidatedUserActionContextAddPost;
import de.zenvevan.presentation.components.adapters.FragmentAdapter;
import de.zenvevan.presentation.components.interfaces.FragmentBackHandlerInterface;
import de.zenvevan.presentation.fragments.dialogs.PinboardIntroductionDialog;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.UtilsGUI;
import de.zenvevan.utils.customFont.FontLoader;

import java.util.ArrayList;

/**
 * Fragment that hosts PinBoard screens
 */

public class PinboardFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, FragmentBackHandlerInterface {

    /**
     * Shared by both tabs; whichever page last settled is wired to it.
     */
    private SearchView mSearchView;
    private AccountLoginValidator mAccountLoginValidator = new AccountLoginValidator();
    private FragmentAdapter mFragmentAdapter;
    private ViewPager mViewPager;

    /**
     * Default constructor
     */
    public PinboardFragment() {
        // Leave it empty
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Keeps this instance, including the adapter and search view fields, across configuration
        // changes.
        setRetainInstance(true);

        View view = super.createFragmentView(R.layout.pinboard_fragment, inflater, container);
        GAUtils.trackScreenName("Forum Screen", getLifecycleActivity());

        mActionBarConfigurator.setActionBarTitle(R.string.tab_pinboard);
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.pinboard_menu, this);

        MenuItem searchItem = mActionBarConfigurator.getTitleToolbar().getMenu().findItem(R.id.action_local_search);
        // The search item's action view is expected to be the AppCompat SearchView; the cast fails
        // otherwise.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Only the search item may expand; collapsing clears the query with submit set to
                // true, so a query listener installed by the current page receives the empty text.
                return item.getItemId() == R.id.action_local_search;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                mSearchView.setQuery(null, true);
                return true;
            }
        });

        //Viewpager
        mViewPager = view.findViewById(R.id.view_pager);

        //Tabs
        PagerSlidingTabStrip tabs = view.findViewById(R.id.tabs);
        //Setting the typeface
        tabs.setTypeface(FontLoader.getTypefaceUsingFontKey(getString(R.string.font_default), Typeface.BOLD), Typeface.BOLD);
        ArrayList<FragmentTabInfo> fragmentTabInfos = new ArrayList<>();

        // The all tab gets the linked post (the child.* arguments), which it opens once loaded.
        Bundle bundle = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        // The tab is identified by the ordinal of PinboardPostsListFragment.Tab stored under
        // tab.key.
        bundle.putInt("tab.key", PinboardPostsListFragment.Tab.ALL.ordinal());
        FragmentTabInfo allTabInfo = new FragmentTabInfo(PinboardPostsListFragment.class, bundle, getString(R.string.all));
        fragmentTabInfos.add(allTabInfo);

        // A fresh bundle, so the own-posts tab gets only its tab key and none of the linked-post
        // arguments.
        bundle = new Bundle();
        bundle.putInt("tab.key", PinboardPostsListFragment.Tab.MINE.ordinal());
        FragmentTabInfo myEntriesTabInfo = new FragmentTabInfo(PinboardPostsListFragment.class, bundle, getString(R.string.my_posts));
        fragmentTabInfos.add(myEntriesTabInfo);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getLifecycleActivity(), fragmentTabInfos);
        mViewPager.setAdapter(mFragmentAdapter);

        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mViewPager, (AppBarLayout) view.findViewById(R.id.appBar));

        // Converts 4 dp to pixels for the current density, e.g. 8 px at a density of 2.0; the cast
        // truncates fractions.
        int screenMargins = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());

        // Margin between pages
        mViewPager.setPageMargin(screenMargins);

        tabs.setViewPager(mViewPager);

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A zero pixel offset means the page has settled, so the search view is attached
                // to the page that is now current.
                if (positionOffsetPixels == 0) {
                    setSearchConfiguratorListener(mFragmentAdapter.getCurrentFragment());
                }
            }

            public void onPageSelected(int position) {
                ((BaseNavigationActivity) getLifecycleActivity()).removeRightFragment();
                mViewPager.setCurrentItem(position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists because the dialog is shown through this fragment's child
        // fragment manager.
        displayIntroductionIfNecessary();
    }

    private void addPostButtonClicked() {

        // The add-post action is passed as the context of the pinboard login behavior and handed
        // to initiateUserLogin with the current context.
        PinboardValidatedUserActionContextAddPost pinboardValidatedUserActionContextAddPost = new PinboardValidatedUserActionContextAddPost();
        ContextualLoginBehaviourForPinboard contextualLoginBehaviorForPinboard = new ContextualLoginBehaviourForPinboard(pinboardValidatedUserActionContextAddPost);
        mAccountLoginValidator.initiateUserLogin(getContext(), contextualLoginBehaviorForPinboard);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_add_post) {
            addPostButtonClicked();
            return true;
        }
        return false;
    }

    /**
     * Sets up the search view on the given fragment if it supports it
     *
     * @param fragment that implements OnSearchConfigurator
     */
    private void setSearchConfiguratorListener(Fragment fragment) {
        if (fragment instanceof OnSearchConfigurator) {
            ((OnSearchConfigurator) fragment).setupSearchView(mSearchView);
        }
    }

    String getCurrentSearchQuery() {
        // Valid only after onCreateView has assigned mSearchView.
        return mSearchView.getQuery().toString();
    }

    @Override
    public boolean couldHandleOnBackPressed() {
        // Back is always passed to the activity and reported as handled.
        final BaseNavigationActivity baseNavigationActivity = (BaseNavigationActivity) getLifecycleActivity();
        baseNavigationActivity.backPressedFromFragment();

        return true;
    }

    /**
     * Implemented by pages that want the shared toolbar search view.
     */
    interface OnSearchConfigurator {
        void setupSearchView(SearchView searchView);
    }

    private void displayIntroductionIfNecessary() {
        if (!PreferencesManager.Companion.instance().getWasPinboardIntroductionDisplayed()) {
            PinboardIntroductionDialog newFragment = new PinboardIntroductionDialog();
            // The dialog is tagged with its class's simple name.
            newFragment.show(getChildFragmentManager().beginTransaction(), PinboardIntroductionDialog.class.getSimpleName());
        }
    }
}
