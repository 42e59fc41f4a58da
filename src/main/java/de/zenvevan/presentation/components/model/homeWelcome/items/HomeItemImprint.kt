/*
 * Home item for the imprint link. It holds the imprint's url for whoever handles the click, and
 * the row shows only its layout.
 */
package de.zenvevan.presentation.components.model.homeWelcome.items

import android.view.ViewGroup
import de.zenvevan.R
import de.zenvevan.presentation.components.adapters.GenericViewHolder
import de.zenvevan.presentation.components.adapters.HomeItem

/**
 * The link to the imprint at the foot of the home screen.
 */
class HomeItemImprint(val url: String) : HomeItem() {

    override fun getViewHolderType(): ViewHolderType = ViewHolderType.IMPRINT

    class ViewHolder(parent: ViewGroup) : GenericViewHolder<HomeItemImprint>(parent, R.layout.welcome_home_imprint_item) {
        override fun bind(item: HomeItemImprint, clickListener: ((HomeItemImprint) -> Unit)?) {
            // A tap anywhere on the row reports the item; without a listener nothing happens.
            itemView.setOnClickListener { clickListener?.invoke(item) }
        }
    }
}
