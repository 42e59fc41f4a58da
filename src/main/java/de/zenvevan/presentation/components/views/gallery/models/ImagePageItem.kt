package de.zenvevan.presentation.components.views.gallery.models

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import de.zenvevan.R
import de.zenvevan.databinding.ImagePageViewBinding
import de.zenvevan.presentation.components.adapters.PageItem

/**
 * A gallery page showing an image, with a placeholder until it has loaded.
 */
class ImagePageItem(private val imageUrl: String, private val title: String?) : PageItem() {

    override fun createView(container: ViewGroup): View {
        val binding = ImagePageViewBinding.inflate(LayoutInflater.from(container.context), container, false)
        binding.placeholderImage.setImageResource(R.drawable.gallery_placeholder)
        binding.imageView.contentDescription = title
        Picasso.get().load(imageUrl).into(binding.imageView, object : Callback {
            override fun onSuccess() {
                binding.placeholderImage.visibility = View.GONE
            }

            override fun onError(e: Exception?) {
                // the placeholder stays
            }
        })
        return binding.root
    }
}
