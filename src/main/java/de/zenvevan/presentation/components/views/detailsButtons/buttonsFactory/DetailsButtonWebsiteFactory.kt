/*
 * Builds the website button and returns it typed as DetailsButton<*>, so callers need not name its
 * concrete class.
 */
package de.zenvevan.presentation.components.views.detailsButtons.buttonsFactory

import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonWebsite

/**
 * The button for a content's website.
 */
class DetailsButtonWebsiteFactory {
    companion object {
        fun create(url: String?): DetailsButton<*> = DetailsButtonWebsite(url)
    }
}
