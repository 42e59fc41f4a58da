/*
 * Builds an image page: the placeholder shows while Picasso loads the URL into the image view and
 * is hidden once the load succeeds. A click listener, if given, goes on the whole page. Zoomable
 * pages fit the image and scale it with a pinch.
 */
package de.zenvevan.presentation.components.views.gallery.models

import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import de.zenvevan.R
import de.zenvevan.databinding.ImagePageViewBinding
import de.zenvevan.presentation.components.adapters.PageItem

/**
 * A gallery page showing an image, with a placeholder until it has loaded. A zoomable page shows
 * the whole image and enlarges it with two fingers; a tap calls the click listener.
 */
class ImagePageItem(
    private val imageUrl: String,
    private val title: String?,
    private val zoomable: Boolean = false,
    private val clickListener: ((View) -> Unit)? = null
) : PageItem() {

    override fun createView(container: ViewGroup): View {
        // Not attached here, since the pager's instantiateItem adds the view to its container.
        val binding = ImagePageViewBinding.inflate(LayoutInflater.from(container.context), container, false)
        binding.placeholderImage.setImageResource(R.drawable.gallery_placeholder)
        binding.imageView.contentDescription = title
        // The callback only hides the placeholder on success.
        Picasso.get().load(imageUrl).into(binding.imageView, object : Callback {
            override fun onSuccess() {
                binding.placeholderImage.visibility = View.GONE
            }

            override fun onError(e: Exception?) {
                // the placeholder stays
            }
        })
        // Set on the root, so a tap anywhere on the page reaches the listener.
        clickListener?.let { listener -> binding.root.setOnClickListener(listener) }
        if (zoomable) {
            makeZoomable(binding.imageView)
        }
        return binding.root
    }

    private fun makeZoomable(imageView: ImageView) {
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        val detector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // The new scale is the current one times the pinch factor, kept between 1 and
                // MAX_ZOOM: 2 times 3 gives 6, capped to 4, and the image never shrinks below its
                // fitted size.
                val scale = (imageView.scaleX * detector.scaleFactor).coerceIn(1f, MAX_ZOOM)
                imageView.scaleX = scale
                imageView.scaleY = scale
                return true
            }
        })
        // Touches are consumed only while a pinch is in progress; all others are passed on.
        imageView.setOnTouchListener { _, event -> detector.onTouchEvent(event) && detector.isInProgress }
    }

    companion object {
        /**
         * Four times the fitted size at most.
         */
        private const val MAX_ZOOM = 4f
    }
}
