/*
 * Builds a gallery video item that holds a stream URL and the string resource id of the HTML page
 * used to show it, chosen by the stream's video type.
 */
package de.zenvevan.presentation.components.views.gallery.models

import de.zenvevan.R
import de.zenvevan.data.VideoStream

class GalleryVideoEntity(
    override var url: String = "",
    var htmlPageId: Int = R.string.video_iframe_default
) : GalleryMedia() {

    constructor(videoStream: VideoStream) : this() {
        // A null stream URL becomes an empty string.
        this.url = videoStream.url ?: ""
        this.htmlPageId = getVideoPageHtmlId(videoStream.videoType)
    }

    /**
     * New types must be added if a video page is available to support them.
     */
    private fun getVideoPageHtmlId(videoType: String): Int {
        // Matching is exact and case-sensitive, so "YouTube" or any unknown type gets the default
        // page.
        return when (videoType) {
            "youtube" -> R.string.video_iframe_youtube
            "vimeo" -> R.string.video_iframe_vimeo
            "brightcove" -> R.string.video_iframe_brightcove
            else -> R.string.video_iframe_default
        }
    }
}
