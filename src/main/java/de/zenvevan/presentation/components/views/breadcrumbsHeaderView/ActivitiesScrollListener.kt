package de.zenvevan.presentation.components.views.breadcrumbsHeaderView

import android.widget.AbsListView

/**
 * Tells the activities list when its scrolling comes to rest and when its rows move.
 */
class ActivitiesScrollListener(private val idleListener: ListViewIdleListener, private val scrollListener: OnScrollListener) :
    AbsListView.OnScrollListener {

    interface ListViewIdleListener {
        fun onListViewIdle()
    }

    interface OnScrollListener {
        fun onScroll()
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            idleListener.onListViewIdle()
        }
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // No rows yet means no group to follow.
        if (visibleItemCount > 0) {
            scrollListener.onScroll()
        }
    }
}
