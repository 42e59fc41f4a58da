/*
 * Menu action that starts or stops a radio stream described by the entry's payload. It has no
 * navigation config, so it acts only through performAction.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.app.Activity
import android.content.Context

import de.zenvevan.data.RadioStream
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.utils.Utils
import de.zenvevan.utils.mediaServices.RadioStreamService

class ActionNavigationItemRadio(navigation: Navigation) : ActionNavigationItem(navigation) {

    override val appMenuNavigationConfig: AppMenuNavigationConfig? = null

    override fun performAction(context: Context) {
        radioAction(context)
    }

    private fun radioAction(context: Context) {
        // When the context is not an Activity, this returns without doing anything.
        val activity = (context as? Activity) ?: return
        Utils.showLoadingDialog(activity)
        // A null payload leaves url, subtitle and title null.
        val radio = RadioStream().apply {
            url = navigationPayload?.url
            subtitle = navigationPayload?.subtitle
            title = navigationPayload?.title
        }
        RadioStreamService.startOrStopRadioService(activity, radio)
    }

    companion object {
        /**
         * Sends a stop intent to RadioStreamService only when a stream is playing; otherwise it
         * does nothing.
         */
        fun invalidateRadio(context: Context) {
            if (RadioStreamService.isRadioPlaying()) {
                context.startService(RadioStreamService.newStopIntent(context))
            }
        }
    }
}
