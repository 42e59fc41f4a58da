package de.zenvevan.presentation.components.views.gallery.models

/**
 * A medium of a gallery, by its URL.
 */
abstract class GalleryMedia {
    abstract var url: String
}
