/*
 * Fills the shared details screen with the convention currently selected in ConventionManager, not
 * one passed as an argument. updateUI copies the title, media gallery, date range, HTML text and
 * call, map and website buttons into views owned by the base fragment. A null selection leaves the
 * screen unchanged.
 */
package de.zenvevan.presentation.fragments

import de.zenvevan.R
import de.zenvevan.data.Convention
import de.zenvevan.data.PhoneNumber
import de.zenvevan.managers.ConventionManager
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonCall
import de.zenvevan.presentation.components.views.detailsButtons.buttonsFactory.DetailsButtonWebsiteFactory
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.UtilsDate

class ConventionDetailsFragment : BaseDetailsFragment<Convention>() {

    override val selectedObject: Convention?
        get() = ConventionManager.selectedConvention

    override fun updateUI(selectedObject: Convention?) {
        selectedObject?.let {

            val title = it.title
            setTitle(title)

            val images = it.images
            val videos = it.videos
            setMediaOnGalleryView(images, videos, it.title)

            // The start and end dates are formatted together as a single range.
            mDetailsScreenInfoView.setTimeText(UtilsDate.formatDateRange(it.start, it.end))

            loadDetailsHtmlTextOnWebView(it.text)

            // The call button uses the convention title as the label for its phone number.
            mDetailsButtonsView.addButton(DetailsButtonCall(PhoneNumber(it.title, it.phone)))
            mDetailsButtonsView.addButtonMap(it.latitude, it.longitude, ApplicationProvider.context().getString(R.string.map))
            mDetailsButtonsView.addButton(DetailsButtonWebsiteFactory.create(it.website))
        }
    }
}
