package de.zenvevan.presentation.components.adapters

import android.view.View
import android.view.ViewGroup

/**
 * A page of a GalleryPageView: it makes its view for the pager.
 */
abstract class PageItem {
    abstract fun createView(container: ViewGroup): View
}
