/*
 * Gives grid items offsets so that the gaps between columns and at both side edges all equal
 * spacePx.
 */
package de.zenvevan.presentation.components.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The same space between the items of a grid of [spanCount] columns and around its edges.
 */
class EqualSpaceItemDecoration(private val spacePx: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Items not laid out by a GridLayoutManager get no offsets here.
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val column = params.spanIndex
        // A column's right share plus its neighbour's left share add up to spacePx. For example,
        // spacePx 30 and spanCount 3 give left/right offsets of 30/10, 20/20 and 10/30.
        outRect.left = spacePx - column * spacePx / spanCount
        outRect.right = (column + params.spanSize) * spacePx / spanCount
        outRect.top = if (params.viewLayoutPosition == 0) spacePx else 0
        outRect.bottom = spacePx
    }
}
