/*
 * Pairs display text and a resource id with a PendingIntent.
 */
package de.zenvevan.data

import android.app.PendingIntent

class NotificationAction(var textForDisplay: String, var resourceId: Int, var intent: PendingIntent)
