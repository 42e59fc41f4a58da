/*
 * A details button titled with the e-mail address that opens a mail app addressed to it.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions

import android.content.Intent
import android.net.Uri
import de.zenvevan.R
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton

/**
 * Writes an e-mail to the address; shown when there is an address.
 */
class DetailsButtonEmail(email: String?) : DetailsButton<String?>(email, email ?: "", R.drawable.icon_email) {

    /**
     * A null, empty or blank address hides the button.
     */
    override val isValid: Boolean
        get() = !targetObject.isNullOrBlank()

    override fun performClickAction(view: DetailButtonView) {
        // ACTION_SENDTO with a mailto: URI is for sending apps; if none is installed, startIntent
        // swallows the failure.
        startIntent(view, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + targetObject)))
    }
}
