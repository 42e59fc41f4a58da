package de.zenvevan.presentation.components.adapters

import android.app.Activity
import android.content.Intent
import de.zenvevan.R

/**
 * Shares a content as text (its title, text and link) through the apps the user picks.
 */
class ShareHelper(private val title: String, private val text: String, private val url: String) {

    fun displayShareMenuPane(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, listOf(title, text, url).filter { it.isNotEmpty() }.joinToString("\n"))
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
    }
}
