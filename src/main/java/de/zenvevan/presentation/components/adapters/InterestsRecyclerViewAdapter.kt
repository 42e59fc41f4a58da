/*
 * Shows each InterestsGroup as a square text cell, coloured on every bind from the group's
 * isChecked flag: accent background with white text when checked, light gray with black text
 * otherwise. The adapter never changes isChecked. A tap only passes the group to the listener, so
 * the owner must update the flags and notify the adapter for the colours to change.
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
import de.zenvevan.data.InterestsGroup

/**
 * The interest bubbles above the activities: one per interest group, highlighted while the list is
 * filtered by it; a tap hands the group to the listener.
 */
class InterestsRecyclerViewAdapter(
    private val context: Context?,
    private val interestsGroups: ArrayList<InterestsGroup>,
    private val clickListener: (InterestsGroup) -> Unit
) : RecyclerView.Adapter<InterestsRecyclerViewAdapter.BubbleViewHolder>() {

    class BubbleViewHolder(val bubbleTextView: TextView) : RecyclerView.ViewHolder(bubbleTextView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BubbleViewHolder {
        val bubbleTextView = TextView(parent.context)
        val width = parent.resources.getDimensionPixelSize(R.dimen.bubble_filter_item_width)
        /**
         * Width and height both take the bubble dimension, so each cell is square whatever its
         * text.
         */
        bubbleTextView.layoutParams = RecyclerView.LayoutParams(width, width)
        bubbleTextView.gravity = Gravity.CENTER
        return BubbleViewHolder(bubbleTextView)
    }

    override fun onBindViewHolder(holder: BubbleViewHolder, position: Int) {
        val interestsGroup = interestsGroups[position]
        holder.bubbleTextView.text = interestsGroup.name
        val color = ContextCompat.getColor(holder.bubbleTextView.context, if (interestsGroup.isChecked) R.color.app_accent_color else R.color.gray_light)
        holder.bubbleTextView.setBackgroundColor(color)
        holder.bubbleTextView.setTextColor(if (interestsGroup.isChecked) Color.WHITE else Color.BLACK)
        // Captures the group bound now; a recycled holder gets the new group's listener on its
        // next bind.
        holder.bubbleTextView.setOnClickListener { clickListener(interestsGroup) }
    }

    override fun getItemCount(): Int = interestsGroups.size
}
