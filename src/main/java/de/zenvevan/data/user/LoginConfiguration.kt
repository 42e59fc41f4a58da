/*
 * Holds three optional string lists, for booking, pinboard and startup login, in a row whose
 * unique object_id defaults to 1, so a later save replaces it.
 */
package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor.
 */
data class LoginConfiguration(
        @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE) var objectId: Int = 1,
        @Column(name = "booking_requires_login_with") var bookingRequiresLoginWith: List<String>? = null,
        @Column(name = "pinboard_requires_login_with") var pinboardRequiresLoginWith: List<String>? = null,
        @Column(name = "startup_shows_login_with") var startupShowsLoginWith: List<String>? = null
) : BaseModel(), Serializable
