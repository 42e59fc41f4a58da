package de.zenvevan.presentation.components.views.detailsButtons

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import de.zenvevan.R

/**
 * One row of the details buttons (layout details_screen_button): the button's icon and title; a
 * tap performs its action.
 */
class DetailButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun bind(button: DetailsButton<*>) {
        findViewById<ImageView>(R.id.details_button_icon).setImageResource(button.iconRes)
        findViewById<TextView>(R.id.details_button_title).text = button.title
        setOnClickListener { button.performClickAction(this) }
    }
}
