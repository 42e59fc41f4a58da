package de.zenvevan.presentation.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import de.zenvevan.R

/** What a list shows in place of its rows: the default message (no favourites yet) or a given text. */
class NoContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val textView = TextView(context)

    init {
        gravity = Gravity.CENTER
        textView.gravity = Gravity.CENTER
        addView(textView)
    }

    fun loadDefaultView() {
        textView.setText(R.string.no_content_default)
    }

    fun loadViewOnlyWithText(text: String) {
        textView.text = text
    }
}
