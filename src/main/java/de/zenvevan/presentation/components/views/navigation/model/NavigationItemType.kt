package de.zenvevan.presentation.components.views.navigation.model

/**
 * The screens of the main navigation, by the names the server's navigations and the deep links use.
 */
enum class NavigationItemType(val typeName: String) {
    NONE(""),
    HOME("home"),
    ACTIVITIES("activities"),
    DIRECTORIES("directory"),
    OFFERS("offers"),
    PINBOARD("pinboard"),
    BOOKINGS("bookings"),
    VOTING("voting"),
    KIDS_CLUB("kids_club"),
    CONVENTIONS("conventions"),
    PREFERENCES("preferences"),
    BEACONS("beacons");

    companion object {
        /**
         * The type of the name; null for a name of no screen.
         */
        @JvmStatic
        fun createByName(name: String?): NavigationItemType? = values().firstOrNull { it != NONE && it.typeName == name }
    }
}
