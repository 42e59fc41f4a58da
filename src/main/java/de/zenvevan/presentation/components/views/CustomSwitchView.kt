package de.zenvevan.presentation.components.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import de.zenvevan.R

/**
 * A title and a subtitle beside a switch; the listener hears each change the user makes.
 */
class CustomSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface CheckedListener {
        fun onSwitchCheckedChanged(value: Boolean)
    }

    private val titleTextView = TextView(context)
    private val subtitleTextView = TextView(context)
    private val switch = SwitchCompat(context)

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.list_padding)
        setPadding(padding, 0, padding, 0)
        minimumHeight = resources.getDimensionPixelSize(R.dimen.custom_switch_view_height)
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        texts.addView(titleTextView)
        texts.addView(subtitleTextView)
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switch)
    }

    fun loadView(title: String, subtitle: String, checked: Boolean, listener: CheckedListener) {
        titleTextView.text = title
        subtitleTextView.text = subtitle
        // Set before the listener, so loading the stored state is not taken for a change.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = checked
        switch.setOnCheckedChangeListener { _, isChecked -> listener.onSwitchCheckedChanged(isChecked) }
    }
}
