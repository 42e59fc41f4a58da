package de.zenvevan.presentation.components.views.gallery.models

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import de.zenvevan.presentation.components.adapters.PageItem

/**
 * A gallery page playing a video in the HTML page of its type.
 */
class VideoPageItem(private val video: GalleryVideoEntity) : PageItem() {

    override fun createView(container: ViewGroup): View {
        val webView = WebView(container.context)
        webView.settings.javaScriptEnabled = true
        val html = container.context.getString(video.htmlPageId, video.url)
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        return webView
    }
}
