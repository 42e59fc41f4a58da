/*
 * Saves a parent's video streams as VideoStream rows linked to that parent. A stream is added only
 * when its URL is not yet stored for the same parent, subtype and media content type. The check
 * runs for each stream before saveMediaContent fills the link fields and writes the row.
 */
package de.zenvevan.services.database.managers.media

import com.activeandroid.query.Select

import de.zenvevan.data.MediaContentParentReferenceVideo
import de.zenvevan.data.VideoStream
import de.zenvevan.data.objectTypeIdentifier
import de.zenvevan.services.storrage.FileManager

class DBVideoStreams : DBMediaContent<VideoStream>() {
    override val mediaContentClass: Class<VideoStream>
        get() = VideoStream::class.java

    fun saveVideos(parentObject: MediaContentParentReferenceVideo,
                   mediaContentType: FileManager.MediaContentType) {
        // Null videos saves nothing; two streams with the same url in one list store only the
        // first, because the second check sees the row just saved.
        val videos = parentObject.videos
        if (videos != null) {
            for (stream in videos) {
                if (videoExistsForParent(stream, parentObject, mediaContentType).not()) {
                    saveMediaContent(parentObject, stream, mediaContentType)
                }
            }
        }
    }

    private fun videoExistsForParent(videoStream: VideoStream,
                                       parentObject: MediaContentParentReferenceVideo,
                                       mediaContentType: FileManager.MediaContentType): Boolean {
        // A match needs the parent id, the subtype identifier, the type's toString() and the
        // stream url; any row returned counts as existing.
        return Select().from(VideoStream::class.java)
                .where("parent_id=" + parentObject.objectId)
                .where("media_content_subtype=" + quoteString(parentObject.objectTypeIdentifier()))
                .where("media_content_type=" + quoteString(mediaContentType.toString()))
                .where("url=" + quoteString(videoStream.url))
                .executeSingle<VideoStream?>() != null
    }
}
