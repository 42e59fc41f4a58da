package de.zenvevan.extensions

import android.view.View
import android.widget.TextView

/**
 * Shows the text, or hides the view with the given visibility (View.GONE or View.INVISIBLE) when
 * there is none.
 */
fun TextView.setTextOrHide(text: String?, hiddenVisibility: Int) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) hiddenVisibility else View.VISIBLE
}
