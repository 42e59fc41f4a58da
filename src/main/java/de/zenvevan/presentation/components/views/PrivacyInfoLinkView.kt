/*
 * Stacks a hint above a link text in the accent colour. update fills both from a
 * PrivacyInfoLinkViewModel and makes a tap on the link open its address through
 * Utils.browseWebPage.
 */
package de.zenvevan.presentation.components.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.zenvevan.R
import de.zenvevan.utils.Utils

/**
 * A hint on how the entered data is used, with a link to the privacy statement that opens it in
 * the app's browser.
 */
class PrivacyInfoLinkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val hintTextView = TextView(context)
    private val linkTextView = TextView(context)

    init {
        orientation = VERTICAL
        linkTextView.setTextColor(ContextCompat.getColor(context, R.color.app_accent_color))
        addView(hintTextView)
        addView(linkTextView)
    }

    fun update(viewModel: PrivacyInfoLinkViewModel) {
        hintTextView.setText(viewModel.hintStringRes)
        linkTextView.setText(viewModel.linkTextStringRes)
        // The context is passed on as an Activity only when it is one; otherwise null is passed.
        linkTextView.setOnClickListener { Utils.browseWebPage(context as? Activity, viewModel.link) }
    }

    fun setCenterGravityForTextViewLink() {
        linkTextView.gravity = Gravity.CENTER_HORIZONTAL
        // The full-width layout params give the text room to be centred in; with a wrapping width,
        // the gravity would show no effect.
        linkTextView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
