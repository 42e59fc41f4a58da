/*
 * Holds the values for the home list's header: hotel image, title, an optional stay countdown and
 * an optional weather view. The item only stores data, and getViewHolderType tells the adapter to
 * bind it with the nested ViewHolder, which fills the header layout.
 */
package de.zenvevan.presentation.components.model.homeWelcome.items

import android.view.View
import android.view.ViewGroup

import com.squareup.picasso.Picasso

import de.zenvevan.R
import de.zenvevan.managers.HotelManager
import de.zenvevan.presentation.components.adapters.GenericViewHolder
import de.zenvevan.presentation.components.adapters.HomeItem

import kotlinx.android.synthetic.main.welcome_home_header_hotel_image.view.*

class HomeItemHotelImage(
    imageUrl: String?,
    title: String,
    weatherEnabled: Boolean = false,
    var staysFormatted: String? = null
)
    : HomeItem() {

    var imageUrl = imageUrl
    var title = title
    var weatherEnabled = weatherEnabled

    override fun getViewHolderType(): ViewHolderType {
        return ViewHolderType.HEADER_IMAGE
    }

    class ViewHolder(parent: ViewGroup) : GenericViewHolder<HomeItemHotelImage>(parent, R.layout.welcome_home_header_hotel_image) {
        override fun bind(item: HomeItemHotelImage, clickListener: ((HomeItemHotelImage) -> Unit)?) {
            itemView.apply {
                Picasso.get().load(item.imageUrl).into(welcome_header_image)
                welcome_header_title.text = item.title
                val stayCounter = item.staysFormatted ?: ""
                welcome_header_stay.text = stayCounter
                // The stay line is hidden when staysFormatted is null or empty, so the header
                // leaves no blank text row.
                welcome_header_stay.visibility = if (stayCounter.isEmpty()) View.GONE else View.VISIBLE
                // The weather view is refreshed from the hotel manager's weather URL and made
                // clickable only when weather is enabled; otherwise nothing is done to it here.
                if (item.weatherEnabled) {
                    welcome_current_weather_view.refresh(HotelManager.instance().weatherUrl)
                    welcome_current_weather_view.setClickListenerForDetailsScreen()
                }
            }
        }
    }
}
