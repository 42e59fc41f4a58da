package de.zenvevan.presentation.components.views.gallery.models

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import de.zenvevan.databinding.ActivityVideoFrameFullScreenBinding
import de.zenvevan.presentation.components.adapters.PageItem

/**
 * A gallery page playing a video in the HTML page of its type; the player's full-screen button
 * shows it over the whole screen.
 */
class VideoPageItem(private val video: GalleryVideoEntity) : PageItem() {

    override fun createView(container: ViewGroup): View {
        val webView = WebView(container.context)
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = FullScreenVideoClient(container.context)
        val html = container.context.getString(video.htmlPageId, video.url)
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        return webView
    }

    /**
     * Puts the video's full-screen view into the frame of activity_video_frame_full_screen, shown
     * over the screen until the player leaves full screen or the user goes back.
     */
    private class FullScreenVideoClient(private val context: Context) : WebChromeClient() {
        private var dialog: Dialog? = null

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            dialog?.dismiss()
            val binding = ActivityVideoFrameFullScreenBinding.inflate(LayoutInflater.from(context))
            binding.videoFullScreenLayout.addView(view)
            val fullScreen = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            fullScreen.setContentView(binding.root)
            fullScreen.setOnDismissListener {
                binding.videoFullScreenLayout.removeView(view)
                if (dialog === fullScreen) dialog = null
                callback.onCustomViewHidden()
            }
            dialog = fullScreen
            fullScreen.show()
        }

        override fun onHideCustomView() {
            dialog?.dismiss()
        }
    }
}
