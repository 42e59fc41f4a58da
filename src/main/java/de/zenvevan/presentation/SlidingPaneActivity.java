package de.zenvevan.presentation;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import de.zenvevan.R;

/**
 * A screen of two panes: a list on the left and the details of its choice on the right. Side by
 * side where there is room; elsewhere the details slide over the list, and back slides them away.
 * A layout without a right pane shows the details in the place of the list.
 */
public class SlidingPaneActivity extends BaseActivity {

    public interface OnDetailsSlidingListener {
        void onDetailsSlidingStateChanged(boolean isDetailsPaneVisible);
    }

    private SlidingPaneLayout mSlidingPaneLayout;

    private OnDetailsSlidingListener mOnDetailsSlidingListener;

    public void setupSlidingPaneLayout(int slidingPaneLayoutId, Bundle savedInstanceState) {
        mSlidingPaneLayout = findViewById(slidingPaneLayoutId);
        mSlidingPaneLayout.setPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelOpened(View panel) {
                notifyDetailsSlidingStateChanged(false);
            }

            @Override
            public void onPanelClosed(View panel) {
                notifyDetailsSlidingStateChanged(true);
            }
        });
        if (savedInstanceState == null) {
            mSlidingPaneLayout.openPane();
        }
    }

    public void setOnDetailsSlidingListener(OnDetailsSlidingListener listener) {
        mOnDetailsSlidingListener = listener;
    }

    private void notifyDetailsSlidingStateChanged(boolean isDetailsPaneVisible) {
        if (mOnDetailsSlidingListener != null) {
            mOnDetailsSlidingListener.onDetailsSlidingStateChanged(isDetailsPaneVisible);
        }
    }

    private boolean hasRightPane() {
        return findViewById(R.id.right_pane_content) != null;
    }

    private boolean isDetailsPaneSlidOver() {
        return mSlidingPaneLayout != null && mSlidingPaneLayout.isSlideable() && !mSlidingPaneLayout.isOpen();
    }

    public void addLeftContent(Fragment fragment, boolean addToBackStack) {
        replace(R.id.left_pane_content, fragment, addToBackStack);
    }

    /**
     * Shows the fragment in the right pane, sliding it over the list where the panes don't fit
     * side by side; null empties the pane.
     */
    public void changeRightContent(Fragment fragment, boolean addToBackStack) {
        if (fragment == null) {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.right_pane_content);
            if (current != null) {
                getSupportFragmentManager().beginTransaction().remove(current).commitAllowingStateLoss();
            }
            return;
        }
        replace(R.id.right_pane_content, fragment, addToBackStack);
        if (mSlidingPaneLayout != null) {
            mSlidingPaneLayout.closePane();
        }
    }

    /**
     * The right pane where the layout has one; else the place of the list, going back to it.
     */
    public void changeRightContentIfExists(Fragment fragment, boolean addToBackStack) {
        if (hasRightPane()) {
            changeRightContent(fragment, addToBackStack);
        } else {
            replace(R.id.left_pane_content, fragment, true);
        }
    }

    /**
     * Shows the fragment in the place of the list, going back to the list where it is added to the
     * back stack.
     */
    public void changeScreenContent(Fragment fragment, boolean addToBackStack) {
        replace(R.id.left_pane_content, fragment, addToBackStack);
    }

    /**
     * Goes back to the screen's first content.
     */
    public void shouldGoAtRootFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.isStateSaved() && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Closes the contents opened over the first one, and the details.
     */
    public void removeVisibleFragments() {
        shouldGoAtRootFragment();
        if (hasRightPane()) {
            changeRightContent(null, false);
        }
        if (mSlidingPaneLayout != null) {
            mSlidingPaneLayout.openPane();
        }
    }

    public boolean isRightFragmentAvailable() {
        return hasRightPane() && getSupportFragmentManager().findFragmentById(R.id.right_pane_content) != null;
    }

    public void clearRightFragmentBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.isStateSaved() && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Whether up leads somewhere within this screen: back to the list or to an earlier content.
     */
    public boolean validateBackStackForUpNavigation() {
        return isDetailsPaneSlidOver() || getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    @Override
    public void onBackPressed() {
        if (isDetailsPaneSlidOver()) {
            mSlidingPaneLayout.openPane();
        } else {
            super.onBackPressed();
        }
    }

    private void replace(int containerId, Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }
}
