package de.zenvevan.presentation.components.views.detailsButtons.actions

import android.content.Intent
import android.net.Uri
import de.zenvevan.R
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton
import de.zenvevan.utils.ApplicationProvider

/**
 * Shows the place on a map, titled with its label; shown when the content has coordinates
 * (content without a position has 0, 0).
 */
class DetailsButtonMap(
    private val latitude: Double,
    private val longitude: Double,
    label: String?
) : DetailsButton<String?>(
    label,
    if (label.isNullOrBlank()) ApplicationProvider.context().getString(R.string.map) else label,
    R.drawable.icon_map
) {

    override val isValid: Boolean
        get() = latitude != 0.0 || longitude != 0.0

    override fun performClickAction(view: DetailButtonView) {
        val position = "$latitude,$longitude"
        val uri = "geo:$position?q=" + Uri.encode("$position($title)")
        startIntent(view, Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }
}
