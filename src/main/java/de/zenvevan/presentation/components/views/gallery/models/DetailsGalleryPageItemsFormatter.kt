package de.zenvevan.presentation.components.views.gallery.models

import de.zenvevan.data.ImageSet
import de.zenvevan.data.VideoStream
import de.zenvevan.presentation.components.adapters.PageItem

/**
 * Makes the gallery pages of a details screen: its images (the large 2:1 size; an image without
 * it is left out), then its videos.
 */
class DetailsGalleryPageItemsFormatter {

    fun createPages(images: List<ImageSet>?, videos: List<VideoStream>?, title: String?): ArrayList<PageItem> {
        val pages = ArrayList<PageItem>()
        images?.forEach { image ->
            val url = image.twoToOne_XXL
            if (!url.isNullOrEmpty()) {
                pages.add(ImagePageItem(url, title))
            }
        }
        videos?.forEach { pages.add(VideoPageItem(GalleryVideoEntity(it))) }
        return pages
    }
}
