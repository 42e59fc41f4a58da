package de.zenvevan.presentation.components.views

import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a horizontal list so that the last visible one is cut in half at the end,
 * which shows that the list scrolls.
 */
class RecyclerViewHalfItemEndConfigurator(private val recyclerView: RecyclerView, private val itemWidth: Float, private val padding: Int) {

    private var itemsFit = true

    /**
     * The space between two items: with n whole items after the start padding, the (n+1)th shows
     * its first half at the end. The padding itself while the list is not measured or no item fits.
     */
    fun calculateCellDimensionsAndPadding(): Int {
        val width = recyclerView.width
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        itemsFit = width == 0 || itemCount * (itemWidth + padding) + padding <= width
        val wholeItems = ((width - padding - itemWidth / 2) / (itemWidth + padding)).toInt()
        if (itemsFit || wholeItems < 1) {
            return padding
        }
        return ((width - padding - itemWidth / 2) / wholeItems - itemWidth).toInt()
    }

    /**
     * A list that scrolls starts after the padding; one whose items all fit keeps its own.
     */
    fun addLeftPaddingIfNecessary() {
        if (!itemsFit) {
            recyclerView.setPadding(padding, recyclerView.paddingTop, recyclerView.paddingRight, recyclerView.paddingBottom)
            recyclerView.clipToPadding = false
        }
    }
}
