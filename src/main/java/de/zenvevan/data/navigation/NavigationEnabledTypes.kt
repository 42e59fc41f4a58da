/*
 * Records, for seven feature types, whether a NavigationGroups contains an entry of that type, and
 * stores each answer as a boolean column of a BaseModel. Every flag starts false and is set only
 * by the factory in the companion.
 */
package de.zenvevan.data.navigation

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel
import de.zenvevan.extensions.models.findElement

/**
 * Enable/Disable navigation types from [NavigationGroups]
 */
data class NavigationEnabledTypes(

        @Column(name = "activities_enabled")
        var activitiesEnabled: Boolean = false,

        @Column(name = "directories_enabled")
        var directoriesEnabled: Boolean = false,

        @Column(name = "offers_enabled")
        var offersEnabled: Boolean = false,

        @Column(name = "bookings_enabled")
        var bookingsEnabled: Boolean = false,

        @Column(name = "pinboard_enabled")
        var pinboardEnabled: Boolean = false,

        @Column(name = "voting_enabled")
        var votingEnabled: Boolean = false,

        @Column(name = "kids_club_enabled")
        var kidsClubEnabled: Boolean = false

) : BaseModel() {

    /**
     * The factory's result reflects the groups only at the moment it is called, so it must be
     * called again whenever the groups change.
     */
    companion object {

        /**
         * Creates a [NavigationEnabledTypes] object from [navigationGroups]
         */
        fun createNavigationEnabledTypes(navigationGroups: NavigationGroups): NavigationEnabledTypes =
                NavigationEnabledTypes().apply {
                    // Each flag is true exactly when findElement returns a non-null entry for its
                    // type constant, so a type missing from the groups leaves its flag false.
                    // Types without a flag here, such as HOME or RADIO, are never checked.
                    activitiesEnabled = navigationGroups.findElement(Navigation.ACTIVITIES) != null
                    directoriesEnabled = navigationGroups.findElement(Navigation.DIRECTORY) != null
                    offersEnabled = navigationGroups.findElement(Navigation.OFFERS) != null
                    bookingsEnabled = navigationGroups.findElement(Navigation.BOOKINGS) != null
                    pinboardEnabled = navigationGroups.findElement(Navigation.PINBOARD) != null
                    votingEnabled = navigationGroups.findElement(Navigation.VOTING) != null
                    // The constant is KIDS_CLUB, whose value is "kids_club".
                    kidsClubEnabled = navigationGroups.findElement(Navigation.KIDS_CLUB) != null
                }
    }
}
