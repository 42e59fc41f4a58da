package de.zenvevan.presentation.components.adapters

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.provider.CalendarContract
import androidx.core.content.FileProvider
import de.zenvevan.R
import de.zenvevan.utils.ApplicationProvider
import java.io.File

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

    /** Offers to send the content's file, a PDF, to another app. */
    fun addPdfOption(file: File) {
        // the app's file provider, under the authority FileManager names
        val uri = FileProvider.getUriForFile(ApplicationProvider.context(), "com.example.app.file_provider", file)
        options.add(Intent(Intent.ACTION_SEND)
            .setType("application/pdf")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    fun displayShareMenuPane(activity: Activity?) {
        activity ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, listOf(title, text, url).filter { it.isNotEmpty() }.joinToString("\n"))
        val chooser = Intent.createChooser(intent, activity.getString(R.string.share))
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, options.toTypedArray<Parcelable>())
        activity.startActivity(chooser)
    }
}
