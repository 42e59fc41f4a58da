/*
 * A details button titled with the download string that hands its document to the presenter, which
 * does the downloading and opening.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions

import de.zenvevan.R
import de.zenvevan.data.directory.Document
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.DownloadDocumentPresenter

/**
 * Downloads the document and opens it; shown when it has an address.
 */
class DetailsButtonDownload(document: Document, private val downloadDocumentPresenter: DownloadDocumentPresenter) : DetailsButton<Document>(
    document,
    ApplicationProvider.context().getString(R.string.download),
    R.drawable.icon_download
) {

    /**
     * A null, empty or blank url hides the button.
     */
    override val isValid: Boolean
        get() = !targetObject.url.isNullOrBlank()

    override fun performClickAction(view: DetailButtonView) {
        // The button starts no intent itself; what happens after the tap is up to the presenter.
        downloadDocumentPresenter.downloadDocument(targetObject)
    }
}
