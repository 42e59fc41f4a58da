/*
 * Home item that hosts an existing PermissionCardView inside a FrameLayout row instead of
 * inflating content of its own.
 */
package de.zenvevan.presentation.components.model.homeWelcome.items

import android.view.ViewGroup
import android.widget.FrameLayout
import de.zenvevan.R
import de.zenvevan.presentation.components.adapters.GenericViewHolder
import de.zenvevan.presentation.components.adapters.HomeItem
import de.zenvevan.presentation.components.views.PermissionCardView

/**
 * The card asking for a permission the home screen gains from.
 */
class HomeItemPermission(val view: PermissionCardView) : HomeItem() {

    override fun getViewHolderType(): ViewHolderType = ViewHolderType.PERMISSION

    class ViewHolder(parent: ViewGroup) : GenericViewHolder<HomeItemPermission>(parent, R.layout.welcome_home_permission_item) {
        override fun bind(item: HomeItemPermission, clickListener: ((HomeItemPermission) -> Unit)?) {
            val container = itemView as FrameLayout
            // Clears whatever card this recycled holder showed before; the layout's root must be a
            // FrameLayout for the cast above.
            container.removeAllViews()
            (item.view.parent as? ViewGroup)?.removeView(item.view)
            container.addView(item.view)
        }
    }
}
