/*
 * Brand info row that reuses the home imprint layout and reports a tap anywhere on it to the click
 * listener.
 */
package de.zenvevan.presentation.components.model.brandInfo

import android.view.ViewGroup
import de.zenvevan.R
import de.zenvevan.presentation.components.adapters.BrandInfoItem
import de.zenvevan.presentation.components.adapters.GenericViewHolder

/**
 * The link to the brand's imprint at the foot of the brand info.
 */
class BrandInfoImprint : BrandInfoItem() {

    override fun getViewHolderType(): ViewHolderType = ViewHolderType.IMPRINT

    class ViewHolder(parent: ViewGroup) : GenericViewHolder<BrandInfoImprint>(parent, R.layout.welcome_home_imprint_item) {
        override fun bind(item: BrandInfoImprint, clickListener: ((BrandInfoImprint) -> Unit)?) {
            // The row carries no data beyond itself, so the listener learns only that the imprint
            // was tapped; with no listener the tap does nothing.
            itemView.setOnClickListener { clickListener?.invoke(item) }
        }
    }
}
