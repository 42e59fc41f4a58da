/*
 * Brand info row that writes the next stay's hotel name and countdown text from a
 * StayCountDownViewModel into two text views; taps are not handled.
 */
package de.zenvevan.presentation.components.model.brandInfo

import android.view.ViewGroup
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.presentation.components.adapters.BrandInfoItem
import de.zenvevan.presentation.components.adapters.GenericViewHolder
import de.zenvevan.presentation.components.views.StayCountDownViewModel

/**
 * The hotel of the user's next stay and the days until it starts.
 */
class BrandInfoItemStayCountDown(val model: StayCountDownViewModel) : BrandInfoItem() {

    override fun getViewHolderType(): ViewHolderType = ViewHolderType.STAY_COUNT_DOWN

    class ViewHolder(parent: ViewGroup) : GenericViewHolder<BrandInfoItemStayCountDown>(parent, R.layout.brand_info_item_stay_count_down) {
        override fun bind(item: BrandInfoItemStayCountDown, clickListener: ((BrandInfoItemStayCountDown) -> Unit)?) {
            // Both views are looked up on each bind. The countdown text arrives ready-made from
            // the model, so this row does no date arithmetic.
            itemView.findViewById<TextView>(R.id.stay_hotel_name).text = item.model.hotelName
            itemView.findViewById<TextView>(R.id.stay_count_down).text = item.model.text
        }
    }
}
