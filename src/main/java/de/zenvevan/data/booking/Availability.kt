/*
 * Holds a booking availability that is stored by ActiveAndroid and read by Gson, where the JSON
 * "id" fills availabilityId and virtualId is the unique object_id column. Saving another row with
 * the same virtualId replaces the old one. Deleting the linked AvailabilityTextsForDisplay row
 * cascades to this row. errors, fields, actions and messageId have no column, so they survive only
 * in memory or JSON and are lost on reload.
 */
package de.zenvevan.data.booking

import androidx.annotation.StringDef

import com.activeandroid.annotation.Column
import com.google.gson.annotations.SerializedName

import de.zenvevan.data.BaseModel

import java.io.Serializable

class Availability(

    @Column(name = "object_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    var virtualId: Long = 0,
    /**
     * the id of the availability
     */
    @Column(name = "availability_id")
    @SerializedName("id")
    var availabilityId: Long = 0,
    @Column(name = "texts_for_display", onDelete = Column.ForeignKeyAction.CASCADE)
    var textsForDisplay: AvailabilityTextsForDisplay? = null,
    @Column(name = "kids_club_enabled")
    var kidsClubEnabled: Boolean? = false,
    var errors: ArrayList<String>? = arrayListOf(),
    var fields: ArrayList<Field>? = arrayListOf(),
    var actions: ArrayList<AvailabilityAction>? = arrayListOf(),
    var messageId: Long? = null,
    @Column(name = "availability_state")
    var availabilityState: String = UNKNOWN

) : BaseModel(), Serializable {

    /**
     * Passes null for every optional field, so the three lists become null here, not the empty
     * lists that the primary constructor gives by default.
     */
    constructor(virtualId: Long, availabilityId: Long) :
            this(virtualId, availabilityId, null, null, null, null, null, null, UNKNOWN)

    @StringDef(
        UNKNOWN,
        AVAILABLE,
        CANCELED,
        FEW_PLACES_LEFT,
        NOT_BOOKABLE_ANYMORE,
        NOT_YET_BOOKABLE,
        SOLD_OUT,
        USER_HAS_ACTIVE_BOOKING
    )
    @Retention(
        AnnotationRetention.SOURCE
    )
    /**
     * Uses SOURCE retention, so only lint checks the state strings and any value is accepted at
     * runtime.
     */
    annotation class AvailabilityState

    companion object {
        /*                                                Definitions                                                */

        const val UNKNOWN = ""

        const val AVAILABLE = "available"
        const val CANCELED = "canceled"
        const val FEW_PLACES_LEFT = "few_places_left"
        const val NOT_BOOKABLE_ANYMORE = "not_bookable_anymore"
        const val NOT_YET_BOOKABLE = "not_yet_bookable"
        const val SOLD_OUT = "sold_out"
        const val USER_HAS_ACTIVE_BOOKING = "user_has_active_booking"
    }
}
