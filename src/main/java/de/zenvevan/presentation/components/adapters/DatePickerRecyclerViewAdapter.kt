/*
 * Shows one centred text cell per ActivitiesGroup, in list order, with the cells built in code
 * rather than inflated. Each bind repaints the cell from the group's isSelected flag. The adapter
 * never changes that flag; a tap only passes the group to the listener, so the owner must update
 * the flags and notify the adapter before the highlight moves.
 */
package de.zenvevan.presentation.components.adapters

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.zenvevan.R
import de.zenvevan.data.ActivitiesGroup

/**
 * The strip of the activities' days (day of week and date); the selected day is highlighted and a
 * tap on a day hands its group to the listener.
 */
class DatePickerRecyclerViewAdapter(
    private val context: Context?,
    private val activitiesGroups: ArrayList<ActivitiesGroup>,
    private val clickListener: (ActivitiesGroup) -> Unit
) : RecyclerView.Adapter<DatePickerRecyclerViewAdapter.DayViewHolder>() {

    class DayViewHolder(val dayTextView: TextView) : RecyclerView.ViewHolder(dayTextView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val dayTextView = TextView(parent.context)
        val padding = parent.resources.getDimensionPixelSize(R.dimen.list_padding)
        dayTextView.setPadding(padding, padding / 2, padding, padding / 2)
        dayTextView.gravity = Gravity.CENTER
        return DayViewHolder(dayTextView)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val activitiesGroup = activitiesGroups[position]
        // The newline in DAY_FORMAT splits the cell into two lines: the abbreviated weekday on top
        // and the two-digit day of month below, so the 5th shows as 05.
        holder.dayTextView.text = activitiesGroup.date.toString(DAY_FORMAT)
        val selectedColor = ContextCompat.getColor(holder.dayTextView.context, R.color.app_accent_color)
        holder.dayTextView.setBackgroundColor(if (activitiesGroup.isSelected) selectedColor else Color.TRANSPARENT)
        holder.dayTextView.setTextColor(if (activitiesGroup.isSelected) Color.WHITE else Color.BLACK)
        // The listener captures the group bound now; when the holder is recycled, the next bind
        // replaces it.
        holder.dayTextView.setOnClickListener { clickListener(activitiesGroup) }
    }

    override fun getItemCount(): Int = activitiesGroups.size

    companion object {
        private const val DAY_FORMAT = "EEE\ndd"
    }
}
