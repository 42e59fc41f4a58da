package de.zenvevan.presentation

import android.content.Context
import android.content.Intent
import de.zenvevan.presentation.components.model.BookingFormModel

/**
 * The shopping cart of a bookable content's catalog.
 */
class ShoppingCartActivity : BaseActivity() {

    companion object {
        private const val EXTRA_FORM_MODEL = "extra.booking.form.model"

        @JvmStatic
        fun newIntent(context: Context, bookingFormModel: BookingFormModel): Intent =
                Intent(context, ShoppingCartActivity::class.java).putExtra(EXTRA_FORM_MODEL, bookingFormModel)
    }
}
