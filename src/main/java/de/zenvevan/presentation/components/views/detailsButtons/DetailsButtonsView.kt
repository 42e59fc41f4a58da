package de.zenvevan.presentation.components.views.detailsButtons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.zenvevan.databinding.DetailsScreenButtonBinding
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonMap

/**
 * The list of buttons of a details screen (layout details_screen_list_buttons_view), in the order
 * they are added; a button that is not valid for its content is left out.
 */
class DetailsButtonsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun addButton(button: DetailsButton<*>) {
        if (!button.isValid) {
            return
        }
        val binding = DetailsScreenButtonBinding.inflate(LayoutInflater.from(context), this, true)
        (binding.root as DetailButtonView).bind(button)
    }

    fun addButtonMap(latitude: Double, longitude: Double, label: String?) {
        addButton(DetailsButtonMap(latitude, longitude, label))
    }
}
