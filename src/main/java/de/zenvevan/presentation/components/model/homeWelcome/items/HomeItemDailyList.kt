/*
 * Home item that renders a daily list view model into a titled block whose rows are inflated in
 * code on each bind. Row taps and the show-all button go to different callbacks. A row records its
 * position in selectedIndex and then calls the adapter's click listener with the whole item.
 * Show-all calls showAllAction with the view model.
 */
package de.zenvevan.presentation.components.model.homeWelcome.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.databinding.WelcomeHomeDailyListBinding
import de.zenvevan.presentation.components.adapters.GenericViewHolder
import de.zenvevan.presentation.components.adapters.HomeItem

/**
 * Today's list on the home screen: a row for each favourite activity or booking, and "show all",
 * which opens the list the rows come from. A tap on a row sets [selectedIndex] to it.
 */
class HomeItemDailyList(
    val viewModel: HomeItemDailyListViewModel,
    private val showAllAction: ((HomeItemDailyListViewModel) -> Unit)?
) : HomeItem() {

    /**
     * Null until a row is tapped; after that it keeps the last tapped index, even across rebinds.
     */
    var selectedIndex: Int? = null

    override fun getViewHolderType(): ViewHolderType = ViewHolderType.DAILY_LIST

    class ViewHolder(parent: ViewGroup) : GenericViewHolder<HomeItemDailyList>(parent, R.layout.welcome_home_daily_list) {
        private val binding = WelcomeHomeDailyListBinding.bind(itemView)

        override fun bind(item: HomeItemDailyList, clickListener: ((HomeItemDailyList) -> Unit)?) {
            val viewModel = item.viewModel
            binding.dailyListTitle.setText(viewModel.dailyListTitleResId)
            binding.dailyListShowAll.setText(viewModel.dailyListShowAllResId)
            binding.dailyListShowAll.setOnClickListener { item.showAllAction?.invoke(viewModel) }
            // The holder is recycled, so rows from the previous bind must be removed before new
            // ones are added, or they would pile up.
            binding.dailyListItems.removeAllViews()
            val inflater = LayoutInflater.from(itemView.context)
            viewModel.dailyList.forEachIndexed { index, daily ->
                val row = inflater.inflate(R.layout.welcome_home_daily_list_item, binding.dailyListItems, false)
                row.findViewById<TextView>(R.id.daily_item_time).text = daily.startDateFormatted
                row.findViewById<TextView>(R.id.daily_item_title).text = daily.title
                val place = row.findViewById<TextView>(R.id.daily_item_place)
                place.text = daily.placeName
                // An empty place name hides its line instead of leaving a blank gap.
                place.visibility = if (daily.placeName.isEmpty()) View.GONE else View.VISIBLE
                row.setOnClickListener {
                    // Set before the listener runs, so the listener can read which row was tapped.
                    item.selectedIndex = index
                    clickListener?.invoke(item)
                }
                binding.dailyListItems.addView(row)
            }
        }
    }
}
