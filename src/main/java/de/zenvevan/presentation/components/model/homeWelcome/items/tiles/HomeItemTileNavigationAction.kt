/*
 * Binds a plain home tile with its background colour, its title and, when there is one, an icon
 * that Picasso loads into welcomeTabImage. The icon URL defaults to the navigation action's
 * iconUrl, but a caller may pass another one or null. The tile reports TILE as its view holder
 * type, and its nested ViewHolder fills the home_tab_item layout on every bind.
 */
package de.zenvevan.presentation.components.model.homeWelcome.items.tiles

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import de.zenvevan.R
import de.zenvevan.databinding.HomeTabItemBinding
import de.zenvevan.presentation.components.adapters.GenericViewHolder
import de.zenvevan.presentation.components.views.navigation.actions.ActionableNavigationItem

/**
 * A plain tile: the icon over the title, on the tile's background colour.
 */
class HomeItemTileNavigationAction(
    navigationAction: ActionableNavigationItem,
    iconUrl: String? = navigationAction.iconUrl
) : HomeItemTile(navigationAction, iconUrl) {

    override fun getViewHolderType(): ViewHolderType = ViewHolderType.TILE

    class ViewHolder(parent: ViewGroup) : GenericViewHolder<HomeItemTileNavigationAction>(parent, R.layout.home_tab_item) {
        private val binding = HomeTabItemBinding.bind(itemView)

        override fun bind(item: HomeItemTileNavigationAction, clickListener: ((HomeItemTileNavigationAction) -> Unit)?) {
            // ContextCompat.getColor reads colorBackgroundId as a colour resource, so it has to be
            // set before the tile is bound.
            binding.welcomeCardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, item.colorBackgroundId))
            binding.welcomeTabTitle.text = item.title
            // Null and empty URLs both hide the image with GONE, so it takes no space. The else
            // branch sets VISIBLE again because a recycled holder may have hidden the image for an
            // earlier item.
            if (item.iconUrl.isNullOrEmpty()) {
                binding.welcomeTabImage.visibility = View.GONE
            } else {
                binding.welcomeTabImage.visibility = View.VISIBLE
                Picasso.get().load(item.iconUrl).into(binding.welcomeTabImage)
            }
            // The click passes the item bound at this moment. A null clickListener leaves the card
            // without effect.
            binding.welcomeCardView.setOnClickListener { clickListener?.invoke(item) }
        }
    }
}
