package de.zenvevan.data.booking

import org.joda.time.DateTime
import java.io.Serializable

/**
 * A booking of the user, identified by its code, for bookable content such as an activity.
 */
class Booking<T : BookableContent>(
    var code: String? = null,
    var bookable: T? = null,
    var timeForDisplay: DateTime? = null,
    var askForConfirmationAt: DateTime? = null
) : Serializable
