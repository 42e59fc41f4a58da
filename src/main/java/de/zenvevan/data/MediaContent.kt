/*
 * Provides the base for stored media rows, recording an indexed parent id, media content type and
 * subtype. These let rows be filtered by owner and kind.
 */
package de.zenvevan.data

import com.activeandroid.annotation.Column
import de.zenvevan.services.storrage.FileManager
import java.io.Serializable

abstract class MediaContent(
        @Column(index = true, name = "parent_id") var parentId: Long = 0,
        @Column(index = true, name = "media_content_type") var mediaContentType: FileManager.MediaContentType? = null,
        @Column(index = true, name = "media_content_subtype") var mediaContentSubType: String? = null
) : BaseModel(), Serializable
