package de.zenvevan.presentation.components.views.bookings.editableFields

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.LinearLayout
import de.zenvevan.R

/**
 * A switch beside its text, such as a consent: the field's label, which may run over several lines.
 */
class FieldSwitchWithTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val switch: CompoundButton by lazy { findViewById(R.id.field_input) }

    var isChecked: Boolean
        get() = switch.isChecked
        set(value) {
            switch.isChecked = value
        }
}
