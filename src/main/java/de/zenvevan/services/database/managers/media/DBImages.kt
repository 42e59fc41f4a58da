/*
 * Saves a parent's image sets as ImageSet rows tagged with the parent's id, its type identifier
 * and a media content type. A set is skipped when it is already stored for that parent. saveImages
 * handles the images collection and saveImage the single icon; both run the imageExistsForParent
 * check before handing off to saveMediaContent.
 */
package de.zenvevan.services.database.managers.media

import com.activeandroid.query.Select

import de.zenvevan.data.ImageSet
import de.zenvevan.data.MediaContentParentReferenceImage
import de.zenvevan.data.objectTypeIdentifier
import de.zenvevan.services.storrage.FileManager

class DBImages : DBMediaContent<ImageSet>() {

    override val mediaContentClass: Class<ImageSet>
        get() = ImageSet::class.java

    fun saveImages(parentObject: MediaContentParentReferenceImage,
                   mediaContentType: FileManager.MediaContentType) {
        // A null collection saves nothing; two sets with the same oneToOne_S under one parent
        // store only the first, because the check for the second finds the row just saved.
        val images = parentObject.images
        if (images != null) {
            for (set in images) {
                if (imageExistsForParent(set, parentObject, mediaContentType).not()) {
                    saveMediaContent(parentObject, set, mediaContentType)
                }
            }
        }
    }

    fun saveImage(parentObject: MediaContentParentReferenceImage,
                  mediaContentType: FileManager.MediaContentType) {
        val icon = parentObject.icon
        if (icon != null) {
            if (imageExistsForParent(icon, parentObject, mediaContentType)) {
                return
            }
            saveMediaContent(parentObject, icon, mediaContentType)
        }
    }

    /**
     * A match needs the parent id, the subtype identifier, the media content type's toString() and
     * the set's oneToOne_S; any row returned counts as existing.
     */
    private fun imageExistsForParent(imageSet: ImageSet,
                                       parentObject: MediaContentParentReferenceImage,
                                       mediaContentType: FileManager.MediaContentType): Boolean {
        return Select().from(ImageSet::class.java)
                .where("parent_id=" + parentObject.objectId)
                .where("media_content_subtype=" + quoteString(parentObject.objectTypeIdentifier()))
                .where("media_content_type=" + quoteString(mediaContentType.toString()))
                .where("one_to_one_S=" + quoteString(imageSet.oneToOne_S))
                .executeSingle<ImageSet?>() != null
    }
}
