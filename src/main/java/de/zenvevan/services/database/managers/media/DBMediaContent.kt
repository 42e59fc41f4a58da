/*
 * Generic base for media content managers: a subclass names its table through mediaContentClass,
 * and every query here runs against that class. Rows are tied to a parent through three columns,
 * parent_id, media_content_subtype and media_content_type. saveMediaContent fills these columns
 * and createMediaContentQuery filters on them. The delete and list helpers narrow by some of these
 * columns or by none.
 */
package de.zenvevan.services.database.managers.media

import com.activeandroid.query.Delete
import com.activeandroid.query.From
import com.activeandroid.query.Select

import de.zenvevan.data.MediaContent
import de.zenvevan.data.MediaContentParentReference
import de.zenvevan.data.objectTypeIdentifier
import de.zenvevan.services.database.managers.DBBaseManager
import de.zenvevan.services.storrage.FileManager

abstract class DBMediaContent<T : MediaContent> : DBBaseManager() {
    /**
     * This is read on every query, so it must always return the same table class for a given
     * manager.
     */
    abstract val mediaContentClass: Class<T>

    protected fun saveMediaContent(parentObject: MediaContentParentReference,
                                   mediaReference: MediaContent,
                                   mediaContentType: FileManager.MediaContentType) {
        // Overwrites the three link fields on the passed instance before saving, so that instance
        // now refers to this parent.
        mediaReference.mediaContentType = mediaContentType
        mediaReference.parentId = parentObject.objectId
        mediaReference.mediaContentSubType = parentObject.objectTypeIdentifier()
        mediaReference.save()
    }

    /**
     * Selects one parent's rows of one media content type; the type is compared by identifierKey()
     * and the subtype by the parent's objectTypeIdentifier().
     */
    protected fun createMediaContentQuery(parentObject: MediaContentParentReference, imageType: FileManager.MediaContentType): From {
        return Select()
                .from(mediaContentClass)
                .where("parent_id=" + parentObject.objectId)
                .where("media_content_type=" + quoteString(imageType.identifierKey()))
                .where("media_content_subtype=" + quoteString(parentObject.objectTypeIdentifier()))
    }

    /**
     * Removes the parent's rows of every media content type, because the type column is not
     * filtered here.
     */
    fun deleteAllMediaContents(parentReference: MediaContentParentReference) {
        Delete().from(mediaContentClass)
                .where("parent_id=" + parentReference.objectId)
                .where("media_content_subtype=" + quoteString(parentReference.objectTypeIdentifier()))
                .execute<T>()
    }

    fun loadMediaContents(parentObject: MediaContentParentReference,
                          imageType: FileManager.MediaContentType): ArrayList<T> {
        // Copies the result into a new ArrayList, so the caller gets its own mutable list.
        return ArrayList(createMediaContentQuery(parentObject, imageType).execute<T>())
    }

    fun loadMediaContent(parentObject: MediaContentParentReference,
                         imageType: FileManager.MediaContentType): T? {
        // Returns the first matching row, or null when the parent has none of that type.
        return createMediaContentQuery(parentObject, imageType).executeSingle<T?>()
    }

    /**
     * Delete all media content entities.
     */
    fun deleteMediaContents() {
        Delete().from(mediaContentClass).execute<T>()
    }

    /**
     * Delete all media content entities of one type.
     *
     * @param imageType type of the media content entity.
     */
    fun deleteMediaContents(imageType: FileManager.MediaContentType) {
        Delete().from(mediaContentClass)
                .where("media_content_type=" + quoteString(imageType.identifierKey())).execute<T>()
    }

    /**
     * Get all media content entities for a given type.
     *
     * @param imageType type of media content entities.
     *
     * @return list of media content entities.
     */
    fun getMediaContents(imageType: FileManager.MediaContentType): ArrayList<T> {
        // This is not limited to one parent; it returns the rows of every parent that have this
        // media content type.
        return ArrayList(
                Select().from(mediaContentClass)
                        .where("media_content_type=" + quoteString(imageType.identifierKey())).execute<T>())
    }
}
