package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.text.HtmlCompat
import de.zenvevan.R
import de.zenvevan.data.BaseObjects
import de.zenvevan.data.ImageSet
import de.zenvevan.data.VideoStream
import de.zenvevan.data.booking.BookableContent
import de.zenvevan.presentation.components.adapters.ShareHelper
import de.zenvevan.presentation.components.views.DetailsScreenInfoView
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButtonsView
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonBooking
import de.zenvevan.presentation.components.views.gallery.GalleryPageView
import de.zenvevan.presentation.components.views.gallery.models.DetailsGalleryPageItemsFormatter
import de.zenvevan.utils.GAUtils

/**
 * The details screen of one content (layout screen_main_details): its title bar with a share
 * action, a gallery of its images and videos, information rows, its HTML text and its buttons.
 * Subclasses name the content and fill the screen in updateUI, which runs when the view is made.
 */
abstract class BaseDetailsFragment<T : BaseObjects> : BaseFragment() {

    protected lateinit var mDetailsButtonsView: DetailsButtonsView
    protected lateinit var mDetailsScreenInfoView: DetailsScreenInfoView
    private lateinit var galleryView: GalleryPageView
    private lateinit var detailsWebView: WebView
    private lateinit var bookingButton: View

    abstract val selectedObject: T?

    abstract fun updateUI(selectedObject: T?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = createFragmentView(R.layout.screen_main_details, inflater, container)
        galleryView = view.findViewById(R.id.details_gallery_view)
        mDetailsScreenInfoView = view.findViewById(R.id.details_screen_info_view)
        detailsWebView = view.findViewById(R.id.details_web_view)
        mDetailsButtonsView = view.findViewById(R.id.details_buttons_view)
        bookingButton = view.findViewById(R.id.details_booking_button)

        mActionBarConfigurator.addMenuOnTitleBar(R.menu.share_white_icon) { item ->
            item.itemId == R.id.action_share && shareButtonClicked()
        }

        val shownObject = selectedObject
        updateUI(shownObject)
        if (shownObject != null) {
            GAUtils.trackDetailsScreenForBaseObject(shownObject, shownObject.title, lifecycleActivity)
            GAUtils.trackObjectEvent(shownObject, mGoogleAnalyticsCategoryPrefix, "Detail screen opened", shownObject.objectId.toString(), 0)
        }
        return view
    }

    /** Shows the images and videos as the pages of the gallery; without any, no gallery. */
    fun setMediaOnGalleryView(images: ArrayList<ImageSet>?, videos: ArrayList<VideoStream>?, title: String?) {
        val pages = DetailsGalleryPageItemsFormatter().createPages(images, videos, title)
        galleryView.visibility = if (pages.isEmpty()) View.GONE else View.VISIBLE
        galleryView.loadPageItems(pages)
    }

    /** Shows the content's HTML text; without one, no text view. */
    fun loadDetailsHtmlTextOnWebView(html: String?) {
        detailsWebView.visibility = if (html.isNullOrEmpty()) View.GONE else View.VISIBLE
        detailsWebView.loadDataWithBaseURL(null, html ?: "", "text/html", "UTF-8", null)
    }

    /** The floating booking button, shown when the content can be booked; a tap books it. */
    fun setupBookingFloatingActionButton(isValid: Boolean, bookable: BookableContent) {
        bookingButton.visibility = if (isValid) View.VISIBLE else View.GONE
        bookingButton.setOnClickListener { DetailsButtonBooking(bookable).startBooking(it.context) }
    }

    /** Subclasses add their own share options here. */
    open fun customizeShareActionsIfNecessary(shareHelper: ShareHelper) {
    }

    private fun shareButtonClicked(): Boolean {
        val shownObject = selectedObject ?: return true
        val activity = lifecycleActivity ?: return true
        val text = HtmlCompat.fromHtml(shownObject.text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
        val shareHelper = ShareHelper(shownObject.title ?: "", text, shownObject.deeplink ?: "")
        customizeShareActionsIfNecessary(shareHelper)
        shareHelper.displayShareMenuPane(activity)
        return true
    }
}
