package de.zenvevan.presentation.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import de.zenvevan.databinding.DetailsScreenInfoBinding

/**
 * The information rows of a details screen, such as its time, each a details_screen_info row.
 */
class DetailsScreenInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Adds the time row; a booking state text, when there is one, follows it in the colour of the
     * state (colorRes 0: the text's own colour).
     */
    @JvmOverloads
    fun setTimeText(text: String, bookingStateText: String? = null, colorRes: Int = 0) {
        val binding = DetailsScreenInfoBinding.inflate(LayoutInflater.from(context), this, true)
        binding.detailsInfoTimeText.text = text
        binding.detailsInfoBookingStateText.visibility = if (bookingStateText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.detailsInfoBookingStateText.text = bookingStateText
        if (colorRes != 0) {
            binding.detailsInfoBookingStateText.setTextColor(ContextCompat.getColor(context, colorRes))
        }
    }
}
