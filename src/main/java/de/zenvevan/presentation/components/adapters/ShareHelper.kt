package de.zenvevan.presentation.components.adapters

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.provider.CalendarContract
import de.zenvevan.R

/**
 * Shares a content as text (its title, text and link) through the apps the user picks, beside the
 * options added for the content, such as an entry in the calendar.
 */
class ShareHelper(private val title: String, private val text: String, private val url: String) {

    private val options = ArrayList<Intent>()

    /** Offers to put the content into the calendar, from start to end. */
    fun addCalendarOption(startMillis: Long, endMillis: Long) {
        options.add(Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.DESCRIPTION, text))
    }

    fun displayShareMenuPane(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, listOf(title, text, url).filter { it.isNotEmpty() }.joinToString("\n"))
        val chooser = Intent.createChooser(intent, activity.getString(R.string.share))
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, options.toTypedArray<Parcelable>())
        activity.startActivity(chooser)
    }
}
