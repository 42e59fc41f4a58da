/*
 * ViewPager whose pages come from PageItem objects: loadPageItems installs a new adapter each
 * time, and that adapter asks each item for a new view when the pager needs the page and removes
 * the view when the pager drops it.
 */
package de.zenvevan.presentation.components.views.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import de.zenvevan.presentation.components.adapters.PageItem

/**
 * A pager of gallery pages: images and videos.
 */
class GalleryPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    /** The index of the page on screen. */
    var currentPage: Int
        get() = currentItem
        set(page) {
            currentItem = page
        }

    fun loadPageItems(pageItems: ArrayList<PageItem>) {
        adapter = PageItemsAdapter(pageItems)
    }

    fun setPageTransformer(transformer: PageTransformer) {
        // false keeps the normal drawing order of pages.
        setPageTransformer(false, transformer)
    }

    private class PageItemsAdapter(private val pageItems: List<PageItem>) : PagerAdapter() {

        override fun getCount(): Int = pageItems.size

        /**
         * The object kept for each page is its view, so identity comparison pairs them.
         */
        override fun isViewFromObject(view: View, page: Any): Boolean = view === page

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Nothing is cached: a page dropped and revisited is built again by its item.
            val view = pageItems[position].createView(container)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
            container.removeView(page as View)
        }
    }
}
