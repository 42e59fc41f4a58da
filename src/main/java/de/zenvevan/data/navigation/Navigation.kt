/*
 * Defines the abstract base for a navigation entry, which stores its fields as ActiveAndroid
 * columns and reads them from JSON with Gson, mapping the JSON key "id" to objectId. The object_id
 * column is unique with REPLACE, so saving an entry whose object_id is already stored replaces
 * that row. The type string is meant to hold one of the companion constants, which the
 * NavigationType annotation lists for lint checks.
 */
package de.zenvevan.data.navigation

import androidx.annotation.StringDef
import com.activeandroid.annotation.Column
import com.google.gson.annotations.SerializedName
import de.zenvevan.data.BaseModel
import java.io.Serializable

/**
 * Navigation object
 */
abstract class Navigation(

        @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
        @SerializedName("id")
        var objectId: Int = 0,

        @Column(name = "type")
        @NavigationType
        var type: String = "",

        @Column(name = "title")
        var title: String = "",

        @Column(name = "icon")
        var icon: String = "",

        @Column(name = "payload", onDelete = Column.ForeignKeyAction.CASCADE)
        var payload: NavigationPayload? = null

) : BaseModel(), Serializable {

    /**
     * Compares objectId, type, icon, title and payload but not the runtime class, so a
     * NavigationAppMenu and a NavigationHomePage with equal fields count as equal.
     */
    override fun equals(other: Any?): Boolean =
            other is Navigation && other.objectId == objectId && other.type == type
                    && other.icon == icon && other.title == title
                    && other.payload == payload

    /**
     * RUNTIME retention keeps the annotation readable by reflection, and every name listed here
     * must be a constant declared in the companion.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(
            UNKNOWN,
            HOME,
            ACTIVITIES,
            DIRECTORY,
            OFFERS,
            INTERNAL_BROWSER,
            EXTERNAL_BROWSER,
            PINBOARD,
            VOTING,
            BOOKINGS,
            KIDS_CLUB,
            EXPERIENCE_PLATFORM,
            DEEPLINK,
            INTERNAL_BROWSER_CALL_TO_ACTION_BUTTON,
            EXTERNAL_BROWSER_CALL_TO_ACTION_BUTTON,
            DEEPLINK_CALL_TO_ACTION_BUTTON,
            RADIO,
            DOORLOCK,
            CHECK_OUT,
            CONTACT,
            CONVENTIONS,
            PREFERENCES
    )
    annotation class NavigationType

    /**
     * These strings are the values matched against type; when adding one, also add it to the
     * StringDef list above.
     */
    companion object {
        const val UNKNOWN = ""
        const val HOME = "home"
        const val ACTIVITIES = "activities"
        const val DIRECTORY = "directory"
        const val OFFERS = "offers"
        const val INTERNAL_BROWSER = "internal_browser"
        const val EXTERNAL_BROWSER = "external_browser"
        const val PINBOARD = "pinboard"
        const val VOTING = "voting"
        const val BOOKINGS = "bookings"
        const val KIDS_CLUB = "kids_club"
        const val EXPERIENCE_PLATFORM = "experience_platform"
        const val DEEPLINK = "deeplink"
        const val INTERNAL_BROWSER_CALL_TO_ACTION_BUTTON = "internal_browser_call_to_action_button"
        const val EXTERNAL_BROWSER_CALL_TO_ACTION_BUTTON = "external_browser_call_to_action_button"
        const val DEEPLINK_CALL_TO_ACTION_BUTTON = "deeplink_call_to_action_button"
        const val RADIO = "radio"
        const val DOORLOCK = "doorlock"
        const val CHECK_OUT = "checkout"
        const val CONTACT = "contact"
        const val CONVENTIONS = "conventions"
        const val PREFERENCES = "preferences"
    }
}
