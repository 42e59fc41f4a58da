package de.zenvevan.data.booking

import org.joda.time.DateTime
import java.io.Serializable

/**
 * A booking of the user, identified by its code, for bookable content such as an activity; a
 * booking of a convention's content carries the convention's code.
 */
class Booking<T : BookableContent>(
    var code: String? = null,
    var bookable: T,
    var timeForDisplay: DateTime? = null,
    var askForConfirmationAt: DateTime? = null,
    var conventionCode: String? = null,
    var fields: ArrayList<Field>? = null
) : Serializable
