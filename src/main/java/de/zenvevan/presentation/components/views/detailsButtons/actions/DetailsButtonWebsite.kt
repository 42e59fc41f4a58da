/*
 * A details button, titled with the website string, that opens its address with ACTION_VIEW.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions

import android.content.Intent
import android.net.Uri
import de.zenvevan.R
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton
import de.zenvevan.utils.ApplicationProvider

/**
 * Opens the website in the browser; shown when there is an address.
 */
class DetailsButtonWebsite(url: String?) : DetailsButton<String?>(
    url,
    ApplicationProvider.context().getString(R.string.website),
    R.drawable.icon_website
) {

    /**
     * A null, empty or blank url hides the button, and DetailsButtonsView does not add a button
     * that is not valid.
     */
    override val isValid: Boolean
        get() = !targetObject.isNullOrBlank()

    override fun performClickAction(view: DetailButtonView) {
        // The address is parsed as given, with no scheme added; if no app handles it, startIntent
        // ignores the failure.
        startIntent(view, Intent(Intent.ACTION_VIEW, Uri.parse(targetObject)))
    }
}
