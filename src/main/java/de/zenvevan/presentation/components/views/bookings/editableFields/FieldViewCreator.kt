/*
 * Turns a Field into a view chosen by its type string, adds it to the parent and returns a
 * FieldView whose lambdas read the controls when asked. The initial value is the field's own value
 * as a string; a null value falls back to DBFieldDefaultValue, and a list value gives none. Each
 * private builder inflates a layout, labels it (with " *" when required) and captures its controls
 * in the reader lambdas. Types not listed fall back to a text input.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.data.booking.Field
import de.zenvevan.databinding.FieldOptionsViewBinding
import de.zenvevan.services.database.managers.DBFieldDefaultValue

/**
 * Makes the view of a form field by its type and reads back what the user gave it. A field starts
 * with its value, else the value last given to a field of the same label.
 */
class FieldViewCreator(private val context: Context) {

    /**
     * A field's view with the value typed in it: one string, or the values of a multiple choice.
     */
    class FieldView(val field: Field, val view: View, private val value: () -> String,
                    private val values: () -> ArrayList<String> = { arrayListOf() }) {
        // Evaluated on every read, so it returns what the control holds now, not what it held at
        // creation.
        val typedValue: String
            get() = value()
        // Empty for every type except multiple select, whose reader returns the values of the
        // checked boxes.
        val multipleTypedValues: ArrayList<String>
            get() = values()
    }

    private val inflater = LayoutInflater.from(context)

    fun create(field: Field, parent: ViewGroup): FieldView {
        // A value of 3 becomes "3"; a list gives null, since multiple select reads field.value
        // itself.
        val initial = when (val value = field.value) {
            null -> DBFieldDefaultValue().getDefaultValue(field)
            is List<*> -> null
            else -> value.toString()
        }
        val fieldView = when (field.type) {
            // A header only shows its label and always reads as an empty string.
            HEADER -> FieldView(field, inflate(R.layout.field_header_view, parent, field), { "" })
            NUMBER, TEXT -> editText(field, parent, initial)
            DATE, DATE_TIME -> dateTime(field, parent, initial)
            SELECT -> spinner(field, parent, initial)
            // The label goes onto the switch's own text, so no label is passed to inflate; it
            // starts checked only when initial is exactly "true", and null or any other string
            // leaves it off.
            SWITCH -> inflate(R.layout.field_switch_view, parent, null).let { view ->
                val switch = view.findViewById<CompoundButton>(R.id.field_input).apply { text = field.label; isChecked = initial == "true" }
                FieldView(field, view, { switch.isChecked.toString() })
            }
            // The cast holds only while the layout's root is a FieldSwitchWithTextView.
            SWITCH_WITH_TEXT -> (inflate(R.layout.field_switch_with_text_view, parent, field) as FieldSwitchWithTextView).let { view ->
                view.isChecked = initial == "true"
                FieldView(field, view, { view.isChecked.toString() })
            }
            OPTIONS -> options(field, parent, initial)
            INLINE_OPTIONS -> inlineOptions(field, parent, initial)
            DETAIL_OPTIONS -> detailOptions(field, parent, initial)
            MULTIPLE_SELECT -> multipleSelect(field, parent)
            // Both types read the drawn signature the same way; they differ only in layout. A
            // layout without field_clear gets no clear button, and the reader returns an empty
            // string until something is drawn.
            BASE64, SIGNATURE -> inflate(if (field.type == SIGNATURE) R.layout.registration_signature else R.layout.field_base64_view, parent, field).let { view ->
                val signature = view.findViewById<FieldSignatureView>(R.id.field_input)
                view.findViewById<View>(R.id.field_clear)?.setOnClickListener { signature.clear() }
                FieldView(field, view, { signature.toBase64() })
            }
            else -> editText(field, parent, initial)
        }
        // Builders inflate without attaching, so the view is added to the parent only here,
        // exactly once.
        parent.addView(fieldView.view)
        return fieldView
    }

    private fun inflate(layoutId: Int, parent: ViewGroup, labelOf: Field?): View {
        val view = inflater.inflate(layoutId, parent, false)
        // Requires the layout to have a field_label view whenever a field is passed.
        labelOf?.let { view.findViewById<TextView>(R.id.field_label).text = label(it) }
        return view
    }

    /**
     * A required field labelled "Name" shows "Name *".
     */
    private fun label(field: Field) = if (field.isRequired) "${field.label} *" else field.label

    private fun editText(field: Field, parent: ViewGroup, initial: String?): FieldView {
        val view = inflate(R.layout.field_edit_text_view, parent, field)
        val editText = view.findViewById<EditText>(R.id.field_input)
        if (field.type == NUMBER) editText.inputType = InputType.TYPE_CLASS_NUMBER
        // A null initial leaves the input empty.
        editText.setText(initial)
        return FieldView(field, view, { editText.text.toString() })
    }

    private fun dateTime(field: Field, parent: ViewGroup, initial: String?): FieldView {
        val view = inflate(R.layout.field_date_time_view, parent, field)
        val text = view.findViewById<TextView>(R.id.field_input)
        text.text = initial
        text.setOnClickListener {
            // The picker always opens at 1 January 2000, not at the shown value; its month is
            // 0-based, so picking 5 March 2021 yields "2021-03-05".
            DatePickerDialog(context, { _, year, month, day ->
                val date = String.format("%04d-%02d-%02d", year, month + 1, day)
                text.text = date
                // Date-time fields then ask for a time, starting at 12:00 in 24-hour form, e.g.
                // "2021-03-05T14:30"; cancelling it leaves only the date.
                if (field.type == DATE_TIME) TimePickerDialog(context, { _, hour, minute ->
                    text.text = String.format("%sT%02d:%02d", date, hour, minute)
                }, 12, 0, true).show()
            }, 2000, 0, 1).show()
        }
        return FieldView(field, view, { text.text.toString() })
    }

    private fun spinner(field: Field, parent: ViewGroup, initial: String?): FieldView {
        val view = inflate(R.layout.field_spinner_view, parent, field)
        val spinner = view.findViewById<Spinner>(R.id.field_input)
        // A first empty entry leaves the choice open.
        val values = listOf("") + field.options.map { it.value }
        // The labels get the same leading empty entry, so adapter position i matches values[i].
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, listOf("") + field.options.map { it.label })
        // indexOf gives -1 for a null or unknown initial, which falls back to the empty entry;
        // with options a, b and initial "b" position 2 is selected.
        spinner.setSelection(values.indexOf(initial).coerceAtLeast(0))
        // coerceAtLeast(0) maps a missing selection (-1) to the empty entry, so the reader returns
        // "".
        return FieldView(field, view, { values[spinner.selectedItemPosition.coerceAtLeast(0)] })
    }

    private fun options(field: Field, parent: ViewGroup, initial: String?): FieldView {
        val binding = FieldOptionsViewBinding.inflate(inflater, parent, false)
        // This layout has its own title view and no field_label, so the label is set here instead
        // of by inflate.
        binding.titleTextView.text = label(field)
        binding.suggestionsScrollView.visibility = View.GONE
        val rows = field.options.map { option ->
            inflater.inflate(R.layout.field_option_item_view, binding.contentLinearLayout, false).apply {
                binding.contentLinearLayout.addView(this)
            }.findViewById<CheckedTextView>(R.id.field_input).apply { text = option.label; isChecked = option.value == initial }
        }
        // A click checks the clicked row and unchecks the rest, so at most one row is checked;
        // clicking the checked row keeps it checked.
        rows.forEach { row -> row.setOnClickListener { rows.forEach { it.isChecked = it == row } } }
        // With no row checked indexOfFirst gives -1, getOrNull gives null, and the reader returns
        // "".
        return FieldView(field, binding.root, { field.options.getOrNull(rows.indexOfFirst { it.isChecked })?.value ?: "" })
    }

    private fun inlineOptions(field: Field, parent: ViewGroup, initial: String?): FieldView {
        val view = inflate(R.layout.field_inline_options, parent, field)
        val group = view.findViewById<RadioGroup>(R.id.field_input)
        val buttons = field.options.map { option ->
            RadioButton(context).apply { text = option.label; id = View.generateViewId(); group.addView(this) }
        }
        // An initial matching no option leaves every button unchecked.
        field.options.indexOfFirst { it.value == initial }.takeIf { it >= 0 }?.let { group.check(buttons[it].id) }
        return FieldView(field, view, { field.options.getOrNull(buttons.indexOfFirst { it.isChecked })?.value ?: "" })
    }

    private fun detailOptions(field: Field, parent: ViewGroup, initial: String?): FieldView {
        val view = inflate(R.layout.field_detail_options, parent, field)
        val text = view.findViewById<TextView>(R.id.field_input)
        // -1 when initial matches nothing; the dialog then shows no item checked and the text
        // stays empty.
        var chosen = field.options.indexOfFirst { it.value == initial }
        text.text = field.options.getOrNull(chosen)?.label
        text.setOnClickListener {
            AlertDialog.Builder(context).setTitle(field.label)
                .setSingleChoiceItems(field.options.map { it.label }.toTypedArray(), chosen) { dialog, which ->
                    chosen = which
                    text.text = field.options[which].label
                    dialog.dismiss()
                }.show()
        }
        return FieldView(field, view, { field.options.getOrNull(chosen)?.value ?: "" })
    }

    private fun multipleSelect(field: Field, parent: ViewGroup): FieldView {
        val view = inflate(R.layout.field_multiple_select_text_view, parent, field)
        val list = view.findViewById<LinearLayout>(R.id.field_input)
        // The initial value is not used here; a value of ["a", "c"] checks the boxes of options a
        // and c, and a non-list value leaves all unchecked.
        val selected = (field.value as? List<*>)?.map { it.toString() } ?: emptyList()
        val boxes = field.options.map { option ->
            CheckBox(context).apply { text = option.label; isChecked = option.value in selected; list.addView(this) }
        }
        // typedValue stays empty; the values are those of the checked boxes, in option order.
        return FieldView(field, view, { "" }, { ArrayList(field.options.filterIndexed { i, _ -> boxes[i].isChecked }.map { it.value }) })
    }

    /**
     * Strings compared with field.type in create; any other type becomes a text input.
     */
    companion object {
        const val HEADER = "header"
        const val TEXT = "text"
        const val NUMBER = "number"
        const val DATE = "date"
        const val DATE_TIME = "datetime"
        const val SELECT = "select"
        const val SWITCH = "switch"
        const val SWITCH_WITH_TEXT = "switch_with_text"
        const val OPTIONS = "options"
        const val INLINE_OPTIONS = "inline_options"
        const val DETAIL_OPTIONS = "detail_options"
        const val MULTIPLE_SELECT = "multi_select"
        const val BASE64 = "base64"
        const val SIGNATURE = "signature"
    }
}
