package de.zenvevan.presentation.components.views.detailsButtons

import android.content.ActivityNotFoundException
import android.content.Intent

/**
 * A button of a details screen: its title and icon, whether the content has what it needs, and
 * what a tap does with its target.
 */
abstract class DetailsButton<T>(
    protected val targetObject: T,
    open val title: String,
    open val iconRes: Int
) {

    /** A button is shown only when valid; by default, when it has a target. */
    open val isValid: Boolean
        get() = targetObject != null

    abstract fun performClickAction(view: DetailButtonView)

    /** Starts the intent, if the device has an app for it. */
    protected fun startIntent(view: DetailButtonView, intent: Intent) {
        try {
            view.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // nothing on this device handles it
        }
    }
}
