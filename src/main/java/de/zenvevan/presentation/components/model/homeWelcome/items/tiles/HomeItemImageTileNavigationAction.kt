/*
 * Binds a home tile whose picture comes from its own imageUrl, while the action's iconUrl still
 * goes to HomeItemTile. It reports IMAGE_TILE as its view holder type, and its nested ViewHolder
 * fills the home_image_tab_item layout with colour, title and picture.
 */
package de.zenvevan.presentation.components.model.homeWelcome.items.tiles

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import de.zenvevan.R
import de.zenvevan.databinding.HomeImageTabItemBinding
import de.zenvevan.presentation.components.adapters.GenericViewHolder
import de.zenvevan.presentation.components.views.navigation.actions.ActionableNavigationItem

/**
 * A tile with a picture: the payload's image, with the title over a gradient at its foot.
 */
class HomeItemImageTileNavigationAction(
    navigationAction: ActionableNavigationItem,
    val imageUrl: String
) : HomeItemTile(navigationAction, navigationAction.iconUrl) {

    override fun getViewHolderType(): ViewHolderType = ViewHolderType.IMAGE_TILE

    class ViewHolder(parent: ViewGroup) :
        GenericViewHolder<HomeItemImageTileNavigationAction>(parent, R.layout.home_image_tab_item) {
        private val binding = HomeImageTabItemBinding.bind(itemView)

        override fun bind(item: HomeItemImageTileNavigationAction, clickListener: ((HomeItemImageTileNavigationAction) -> Unit)?) {
            // colorBackgroundId is resolved as a colour resource id, so it has to hold one by the
            // time the tile is bound.
            binding.welcomeCardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, item.colorBackgroundId))
            binding.welcomeTabTitle.text = item.title
            Picasso.get().load(item.imageUrl).into(binding.tileBackgroundImage)
            // The listener is set again on each bind with the current item; with a null
            // clickListener, a tap does nothing.
            binding.welcomeCardView.setOnClickListener { clickListener?.invoke(item) }
        }
    }
}
