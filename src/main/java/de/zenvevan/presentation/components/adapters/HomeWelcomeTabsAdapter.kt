/*
 * Maps each HomeItem to a view holder by its ViewHolderType and binds it with the one shared click
 * listener. The type travels as the enum's ordinal: getItemViewType emits it and
 * onCreateViewHolder turns it back into the enum, so both sides use the same order. The list
 * changes only through updateDataSet.
 */
package de.zenvevan.presentation.components.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.zenvevan.presentation.components.adapters.HomeItem.ViewHolderType
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemDailyList
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemHotelImage
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemImprint
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemPermission
import de.zenvevan.presentation.components.model.homeWelcome.items.tiles.HomeItemImageTileNavigationAction
import de.zenvevan.presentation.components.model.homeWelcome.items.tiles.HomeItemTileNavigationAction

/**
 * The home screen's items, each in the view holder of its type; a tap on an item goes to the
 * click listener.
 */
class HomeWelcomeTabsAdapter(
    items: List<HomeItem> = emptyList(),
    private val clickListener: ((HomeItem) -> Unit)? = null
) : RecyclerView.Adapter<GenericViewHolder<HomeItem>>() {

    var items: List<HomeItem> = items
        private set

    /**
     * Swaps in the new list and redraws every row with no diffing, so all visible holders rebind.
     */
    fun updateDataSet(newItems: List<HomeItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewHolderType.ordinal

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<HomeItem> {
        val holder: GenericViewHolder<*> = when (ViewHolderType.values()[viewType]) {
            ViewHolderType.HEADER_IMAGE -> HomeItemHotelImage.ViewHolder(parent)
            ViewHolderType.PERMISSION -> HomeItemPermission.ViewHolder(parent)
            ViewHolderType.DAILY_LIST -> HomeItemDailyList.ViewHolder(parent)
            ViewHolderType.TILE -> HomeItemTileNavigationAction.ViewHolder(parent)
            ViewHolderType.IMAGE_TILE -> HomeItemImageTileNavigationAction.ViewHolder(parent)
            ViewHolderType.IMPRINT -> HomeItemImprint.ViewHolder(parent)
        }
        // The cast is unchecked. It holds because each holder is created from the type of the item
        // later bound to it. An item whose viewHolderType names another class's holder would fail
        // when bind receives it.
        return holder as GenericViewHolder<HomeItem>
    }

    override fun onBindViewHolder(holder: GenericViewHolder<HomeItem>, position: Int) {
        holder.bind(items[position], clickListener)
    }
}
