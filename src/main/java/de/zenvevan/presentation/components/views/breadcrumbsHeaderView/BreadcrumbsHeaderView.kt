/*
 * Builds a section header in code: one padded TextView on a light gray background, whose text
 * updateHeaderView replaces.
 */
package de.zenvevan.presentation.components.views.breadcrumbsHeaderView

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.zenvevan.R

/**
 * The header of a section of a list: the section's title (an activities day).
 */
class BreadcrumbsHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titleTextView = TextView(context)

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.list_padding)
        // Vertical padding is half the horizontal: a list_padding of 16 px gives 16 px left and
        // right and 8 px top and bottom.
        titleTextView.setPadding(padding, padding / 2, padding, padding / 2)
        titleTextView.setTextColor(ContextCompat.getColor(context, R.color.font_gray_dark))
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray_light))
        // The title view is this layout's only child.
        addView(titleTextView)
    }

    fun updateHeaderView(title: String) {
        titleTextView.text = title
    }
}
