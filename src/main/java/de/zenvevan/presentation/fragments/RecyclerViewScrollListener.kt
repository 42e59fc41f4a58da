package de.zenvevan.presentation.fragments

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.zenvevan.R

/**
 * Raises a screen's title bar above its list once the list is scrolled from its top, and lowers
 * it again at the top.
 */
class RecyclerViewScrollListener(private val fragment: Fragment) : RecyclerView.OnScrollListener() {

    private var toolbar: Toolbar? = null

    fun setup(toolbar: Toolbar, recyclerView: RecyclerView) {
        this.toolbar = toolbar
        recyclerView.removeOnScrollListener(this)
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!fragment.isAdded) return
        val scrolled = recyclerView.computeVerticalScrollOffset() > 0
        toolbar?.elevation = if (scrolled) fragment.resources.getDimension(R.dimen.home_title_bar_elevation) else 0f
    }
}
