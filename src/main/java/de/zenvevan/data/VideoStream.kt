/*
 * Holds a video reference that is stored through ActiveAndroid columns and read by Gson, where the
 * JSON "value" key fills url. The VideoType annotation keeps SOURCE retention, so its check of
 * videoType against the companion constants happens only at lint time.
 */
package de.zenvevan.data

import androidx.annotation.StringDef

import com.activeandroid.annotation.Column
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VideoStream(
    @Column(name = "url")
    @SerializedName("value")
    var url: String? = null,

    /**
     * either from [VideoStream.VIDEO_YOUTUBE] / [VideoStream.VIDEO_VIMEO] / [VideoStream.VIDEO_BRIGHTCOVE] / [VideoStream.VIDEO_UNKNOWN]
     */
    @Column(name = "type")
    var videoType: String
) : MediaContent(), Serializable {

    /**
     * Yields a stream with a null url and the VIDEO_UNKNOWN type.
     */
    constructor() : this(null, VIDEO_UNKNOWN)

    @StringDef(VIDEO_YOUTUBE, VIDEO_VIMEO, VIDEO_BRIGHTCOVE, VIDEO_UNKNOWN)
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class VideoType

    companion object {
        const val VIDEO_YOUTUBE = "youtube"

        const val VIDEO_VIMEO = "vimeo"

        const val VIDEO_BRIGHTCOVE = "brightcove"

        const val VIDEO_UNKNOWN = ""
    }
}
