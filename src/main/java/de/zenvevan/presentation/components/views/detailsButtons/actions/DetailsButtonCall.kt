/*
 * A details button titled with the phone number itself that opens the dialer with it.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions

import android.content.Intent
import android.net.Uri
import de.zenvevan.R
import de.zenvevan.data.PhoneNumber
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton

/**
 * Dials the phone number; shown when there is a number.
 */
class DetailsButtonCall(phoneNumber: PhoneNumber?) :
    DetailsButton<PhoneNumber?>(phoneNumber, phoneNumber?.number ?: "", R.drawable.icon_call) {

    /**
     * A null phone number, a null number or one of only whitespace hides the button.
     */
    override val isValid: Boolean
        get() = !targetObject?.number.isNullOrBlank()

    override fun performClickAction(view: DetailButtonView) {
        // ACTION_DIAL fills the dialer with the number and leaves placing the call to the user.
        startIntent(view, Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + targetObject?.number)))
    }
}
