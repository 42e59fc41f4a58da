/*
 * Brand info row that shows the header image fetched from imageUrl; it ignores the click listener.
 */
package de.zenvevan.presentation.components.model.brandInfo

import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Picasso
import de.zenvevan.R
import de.zenvevan.presentation.components.adapters.BrandInfoItem
import de.zenvevan.presentation.components.adapters.GenericViewHolder

/**
 * The brand's header image at the top of the brand info.
 */
class BrandInfoItemHeader(val imageUrl: String) : BrandInfoItem() {

    override fun getViewHolderType(): ViewHolderType = ViewHolderType.HEADER

    class ViewHolder(parent: ViewGroup) : GenericViewHolder<BrandInfoItemHeader>(parent, R.layout.brand_info_item_header) {
        override fun bind(item: BrandInfoItemHeader, clickListener: ((BrandInfoItemHeader) -> Unit)?) {
            // The layout's root must be an ImageView for this cast. Picasso fills it
            // asynchronously, so the row can appear empty until the image arrives.
            Picasso.get().load(item.imageUrl).into(itemView as ImageView)
        }
    }
}
