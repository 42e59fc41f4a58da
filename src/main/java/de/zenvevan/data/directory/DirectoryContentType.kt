/*
 * Maps each directory kind to the media content types for its icon, videos and images, and to its
 * tag type. The brand info kind has its own values, and every other kind gets the plain directory
 * values.
 */
package de.zenvevan.data.directory

import de.zenvevan.data.tags.TagType
import de.zenvevan.services.storrage.FileManager

/**
 * rootId is a fixed negative constant per kind: -1 for DIRECTORY and -2 for DIRECTORY_BRAND_INFO.
 */
enum class DirectoryContentType( val rootId: Long) {

    DIRECTORY(-1),
    DIRECTORY_BRAND_INFO(-2);

    val iconTypeForDirectory: FileManager.MediaContentType
        get() {
            // The else branch here and in the other getters catches every kind except brand info,
            // so a new constant would get the plain directory values unless a branch is added.
            return when(this) {
                DIRECTORY_BRAND_INFO -> FileManager.MediaContentType.DIRECTORY_BRAND_INFO_ICON
                else -> FileManager.MediaContentType.DIRECTORY_ICON
            }
        }

    val videoTypeForDirectory: FileManager.MediaContentType
        get() {
            return when(this) {
                DIRECTORY_BRAND_INFO -> FileManager.MediaContentType.DIRECTORY_BRAND_INFO_VIDEOS
                else -> FileManager.MediaContentType.DIRECTORY_VIDEOS
            }
        }

    val imagesTypeForDirectory: FileManager.MediaContentType
        get() {
            return when(this) {
                DIRECTORY_BRAND_INFO -> FileManager.MediaContentType.DIRECTORY_BRAND_INFO_IMAGES
                else -> FileManager.MediaContentType.DIRECTORY_IMAGES
            }
        }

    val tagsTypeFromDirectory: String
        get() {
            return when(this) {
                DIRECTORY_BRAND_INFO -> TagType.DIRECTORY_BRAND_INFO
                else -> TagType.DIRECTORY
            }

        }
}
