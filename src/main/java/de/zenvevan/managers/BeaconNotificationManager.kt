/*
 * Presents a beacon zone to the user either as a system notification or as a floating action
 * button in the current activity. Both paths open DeepLinksActivity with the zone's resource as
 * the intent data. The system notification also carries the object id and the resource as extras.
 * A tap on the floating button instead records the beacon as seen and tracks a tap event. The
 * button hides itself after ten seconds through the instance's timer.
 */
package de.zenvevan.managers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.zenvevan.R
import de.zenvevan.data.beacons.BeaconZone
import de.zenvevan.presentation.BaseNavigationActivity
import de.zenvevan.presentation.DeepLinksActivity
import de.zenvevan.utils.GAUtils
import de.zenvevan.utils.NotificationUtils
import de.zenvevan.utils.Utils
import java.io.Serializable
import java.util.Timer
import kotlin.concurrent.schedule

class BeaconNotificationManager : BaseManager() {

    /**
     * Replaced on each button display, because a cancelled Timer cannot schedule again; cancelling
     * drops any pending hide from an earlier display by this instance.
     */
    private var timer = Timer()

    fun createSystemNotification(context: Context, beaconZone: BeaconZone) {
        val title = beaconZone.title ?: ""
        val description = beaconZone.description ?: ""
        // Used as the notification id together with the BEACON_NOTIFICATION tag, so a later
        // notification for the same zone replaces the earlier one; a missing id becomes 1.
        val uniqueId = beaconZone.id ?: 1L
        val resource = beaconZone.resource ?: ""

        val notificationUri = Uri.parse(resource)
        val deepLinkIntent = Intent(context, DeepLinksActivity::class.java)
        deepLinkIntent.data = notificationUri
        // The cast selects the Serializable overload of putExtra; a missing object id is stored as
        // null.
        deepLinkIntent.putExtra(BEACON_ID_KEY, beaconZone.object_id as Serializable?)
        deepLinkIntent.putExtra(BEACON_RESOURCE, resource)

        val pendingIntent = PendingIntent.getActivity(context, 0, deepLinkIntent, PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(context, "default")
            .setSmallIcon(R.drawable.app_icon_notification)
            .setContentTitle(title)
            .setContentText(HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        val managerCompat = NotificationManagerCompat.from(context)
        managerCompat.notify(NotificationUtils.Category.BEACON_NOTIFICATION.name, uniqueId.toInt(), builder.build())
    }

    fun displayFloatingActionButtonNotification(context: Context, beaconZone: BeaconZone) {
        // The context must be a BaseNavigationActivity; any other context makes this cast throw.
        val fab = (context as BaseNavigationActivity)
            .findViewById<FloatingActionButton>(R.id.notification_floating_action_button)

        // If the layout has no such button, nothing is shown and no timer is set.
        if (fab != null) {
            fab.setOnClickListener {
                val beaconId = beaconZone.object_id ?: BEACON_ID_NOT_PROVIDED
                val resource = beaconZone.resource ?: ""
                val notificationUri = Uri.parse(resource)
                val deepLinkIntent = Intent(context, DeepLinksActivity::class.java)

                // Marking the beacon seen here sets contentLastSeenAt, which BeaconManager's
                // reshow rules compare against.
                BeaconManager.updateBeaconLastSeen(beaconId)

                deepLinkIntent.data = notificationUri
                context.startActivity(deepLinkIntent)

                GAUtils.trackEvent("Beacon", "tapped", resource, beaconId)
            }

            fab.show()
            Utils.vibrate(400)

            timer.cancel()
            timer = Timer()
            // The hide runs after 10000 ms on the timer's background thread, so it is posted back
            // to the UI thread.
            timer.schedule(10000) {
                Utils.runOnUIThread { fab.hide() }
            }
        }
    }

    companion object {

        const val BEACON_ID_KEY = "BEACON_ID"
        const val BEACON_RESOURCE = "BEACON_RESOURCE"
        /**
         * Sentinel id used for analytics and last-seen updates when a zone has no object id.
         */
        const val BEACON_ID_NOT_PROVIDED: Long = -1
    }
}
