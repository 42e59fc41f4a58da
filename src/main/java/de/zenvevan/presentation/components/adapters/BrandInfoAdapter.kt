/*
 * Shows brand info items in a RecyclerView, picking each row's view holder by the item's
 * ViewHolderType. getItemViewType passes the enum's ordinal as the view type, onCreateViewHolder
 * maps it back to one of four holder classes, and onBindViewHolder binds the item together with
 * the optional click listener. updateDataSet replaces the items and redraws every row.
 */
package de.zenvevan.presentation.components.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.zenvevan.presentation.components.adapters.BrandInfoItem.ViewHolderType
import de.zenvevan.presentation.components.model.brandInfo.BrandInfoImprint
import de.zenvevan.presentation.components.model.brandInfo.BrandInfoItemHeader
import de.zenvevan.presentation.components.model.brandInfo.BrandInfoItemNode
import de.zenvevan.presentation.components.model.brandInfo.BrandInfoItemStayCountDown

/**
 * The brand info items, each in the view holder of its type; a tap on an item goes to the click
 * listener.
 */
class BrandInfoAdapter(private val clickListener: ((BrandInfoItem) -> Unit)? = null) : RecyclerView.Adapter<GenericViewHolder<BrandInfoItem>>() {

    var items: List<BrandInfoItem> = emptyList()
        private set

    fun updateDataSet(newItems: List<BrandInfoItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The ordinal round-trips through values() below: ITEM_NODE is 2, and values()[2] is ITEM_NODE
     * again.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewHolderType.ordinal

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<BrandInfoItem> {
        val holder: GenericViewHolder<*> = when (ViewHolderType.values()[viewType]) {
            ViewHolderType.HEADER -> BrandInfoItemHeader.ViewHolder(parent)
            ViewHolderType.STAY_COUNT_DOWN -> BrandInfoItemStayCountDown.ViewHolder(parent)
            ViewHolderType.ITEM_NODE -> BrandInfoItemNode.ViewHolder(parent)
            ViewHolderType.IMPRINT -> BrandInfoImprint.ViewHolder(parent)
        }
        // Each holder is built for its own item type; the cast lets one adapter bind them all as
        // BrandInfoItem, relying on getItemViewType having chosen the holder that matches the
        // item.
        return holder as GenericViewHolder<BrandInfoItem>
    }

    override fun onBindViewHolder(holder: GenericViewHolder<BrandInfoItem>, position: Int) {
        holder.bind(items[position], clickListener)
    }
}
