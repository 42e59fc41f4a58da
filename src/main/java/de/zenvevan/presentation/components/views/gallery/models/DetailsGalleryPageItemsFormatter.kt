package de.zenvevan.presentation.components.views.gallery.models

import android.app.Activity
import android.os.Bundle
import android.view.View
import de.zenvevan.data.ImageGallery
import de.zenvevan.data.ImageSet
import de.zenvevan.data.VideoStream
import de.zenvevan.presentation.ImageGalleryDetailsActivity
import de.zenvevan.presentation.components.adapters.PageItem
import de.zenvevan.presentation.components.model.ImageWrapper

/**
 * Makes the gallery pages of a details screen: its images (the large 2:1 size; an image without
 * it is left out), then its videos. A tap on an image opens the full-screen gallery at it.
 */
class DetailsGalleryPageItemsFormatter {

    fun createPages(images: List<ImageSet>?, videos: List<VideoStream>?, title: String?): ArrayList<PageItem> {
        val pages = ArrayList<PageItem>()
        val urls = images.orEmpty().mapNotNull { image -> image.twoToOne_XXL?.takeIf { it.isNotEmpty() } }
        val galleryImages = ArrayList(urls.map(::ImageWrapper))
        urls.forEachIndexed { position, url ->
            pages.add(ImagePageItem(url, title) { view -> openGallery(view, ImageGallery(galleryImages, title ?: "", position)) })
        }
        videos?.forEach { pages.add(VideoPageItem(GalleryVideoEntity(it))) }
        return pages
    }

    /** The pages of the full-screen gallery: each image whole, to be zoomed with two fingers. */
    fun createZoomablePages(images: List<ImageWrapper>?): ArrayList<PageItem> =
        images.orEmpty().mapTo(ArrayList()) { ImagePageItem(it.imageUrl, null, zoomable = true) }

    private fun openGallery(fromView: View, gallery: ImageGallery) {
        val activity = fromView.context as? Activity ?: return
        val bundle = Bundle()
        bundle.putSerializable(ImageGalleryDetailsActivity.GALLERY_OBJECT_KEY, gallery)
        ImageGalleryDetailsActivity.launch(activity, fromView, bundle)
    }
}
