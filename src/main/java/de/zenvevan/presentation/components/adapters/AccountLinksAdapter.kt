/*
 * Lists the links of the user's account in a RecyclerView, one full-width padded text row per link
 * showing its label. updateDataSet swaps in a new list and redraws every row, and a tap hands the
 * link's URL to Utils.browseWebPage with the context, cast to an Activity when it is one.
 */
package de.zenvevan.presentation.components.adapters

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.zenvevan.data.user.Link
import de.zenvevan.utils.Utils

/**
 * The links of the user's account, one row each with its label; a tap opens the link's page.
 */
class AccountLinksAdapter(private val context: Context) : RecyclerView.Adapter<AccountLinksAdapter.LinkViewHolder>() {

    private var links = arrayListOf<Link>()

    class LinkViewHolder(val linkTextView: TextView) : RecyclerView.ViewHolder(linkTextView)

    fun updateDataSet(links: ArrayList<Link>) {
        // The list is held as given, and all rows are redrawn since no finer change is reported.
        this.links = links
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
        val linkTextView = TextView(parent.context)
        linkTextView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 16 dp in pixels: at a density of 2.0 this gives 32 px on each side.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        linkTextView.setPadding(padding, padding, padding, padding)
        return LinkViewHolder(linkTextView)
    }

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        val link = links[position]
        holder.linkTextView.text = link.label
        holder.linkTextView.setOnClickListener { Utils.browseWebPage(context as? Activity, link.url) }
    }

    override fun getItemCount(): Int = links.size
}
