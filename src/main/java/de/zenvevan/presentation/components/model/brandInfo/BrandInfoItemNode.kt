/*
 * Describes one brand-info row for a directory entry and binds it to its layout. The row carries
 * an optional image URL, a title and the directory content. Its view type is ITEM_NODE, and the
 * nested ViewHolder inflates the node layout. Its bind loads the image with Picasso, sets the
 * title and passes clicks on the row to the listener.
 */
package de.zenvevan.presentation.components.model.brandInfo

import android.view.ViewGroup
import android.widget.ImageView

import com.squareup.picasso.Picasso

import de.zenvevan.R
import de.zenvevan.data.directory.DirectoryContent
import de.zenvevan.presentation.components.adapters.BrandInfoItem
import de.zenvevan.presentation.components.adapters.GenericViewHolder
import de.zenvevan.presentation.components.views.CustomFontTextView

class BrandInfoItemNode(
    var imageUrl: String?,
    var title: String,
    var content: DirectoryContent
) : BrandInfoItem() {
    override fun getViewHolderType(): ViewHolderType {
        return ViewHolderType.ITEM_NODE
    }

    class ViewHolder constructor(parent: ViewGroup) : GenericViewHolder<BrandInfoItemNode>(parent, R.layout.brand_info_item_node) {

        override fun bind(item: BrandInfoItemNode, clickListener: ((BrandInfoItemNode) -> Unit)?) {
            with(itemView) {
                // Without an image URL a pending load is cancelled and the view cleared, so a
                // recycled row shows nothing of its earlier item.
                item.imageUrl?.let {
                    // Loading into the same ImageView again replaces this request, so a fast
                    // rebind does not show a stale image.
                    Picasso.get()
                        .load(it)
                        .into(findViewById<ImageView>(R.id.image_view))
                } ?: findViewById<ImageView>(R.id.image_view).let {
                    Picasso.get().cancelRequest(it)
                    it.setImageDrawable(null)
                }

                findViewById<CustomFontTextView>(R.id.title_text_view).text = item.title

                // Each bind replaces the previous listener; with a null listener a click does
                // nothing.
                setOnClickListener { clickListener?.invoke(item) }
            }
        }
    }
}
