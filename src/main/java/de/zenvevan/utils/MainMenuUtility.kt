package de.zenvevan.utils

import android.os.Bundle
import de.zenvevan.data.Activity
import de.zenvevan.data.Offer
import de.zenvevan.data.Post
import de.zenvevan.data.booking.Booking
import de.zenvevan.data.directory.Page

/**
 * The tabs of the main navigation and the kinds of details screens, with the names the server's
 * payloads and the deep links use for them.
 */
object MainMenuUtility {

    /**
     * The extra of the tab the main navigation opens on (NavigationGroupsSharedViewModel reads it).
     */
    const val TAB_TYPE_KEY = "tab.key"

    enum class TAB_TYPE(val typeName: String) {
        HOME("home"),
        ACTIVITIES("activities"),
        DIRECTORY("directory"),
        OFFERS("offers"),
        PINBOARD("pinboard"),
        BOOKINGS("bookings");

        companion object {
            @JvmStatic
            fun createByTypeName(typeName: String?): TAB_TYPE? = values().firstOrNull { it.typeName == typeName }
        }
    }

    /**
     * A details screen, with the class of the content it shows.
     */
    enum class DETAILS_TYPE(val typeName: String, val objectClass: Class<*>?) {
        NONE("", null),
        ACTIVITIES("activity", Activity::class.java),
        DIRECTORY("directory", Page::class.java),
        OFFERS("offer", Offer::class.java),
        PINBOARD("post", Post::class.java),
        BOOKINGS("booking", Booking::class.java);

        companion object {
            /**
             * The details screen of a tab's content.
             */
            @JvmStatic
            fun forTab(tabType: TAB_TYPE): DETAILS_TYPE = when (tabType) {
                TAB_TYPE.ACTIVITIES -> ACTIVITIES
                TAB_TYPE.DIRECTORY -> DIRECTORY
                TAB_TYPE.OFFERS -> OFFERS
                TAB_TYPE.PINBOARD -> PINBOARD
                TAB_TYPE.BOOKINGS -> BOOKINGS
                TAB_TYPE.HOME -> NONE
            }
        }
    }

    @JvmStatic
    fun getBundleForTabType(tabType: TAB_TYPE?): Bundle {
        val bundle = Bundle()
        bundle.putString(TAB_TYPE_KEY, tabType?.typeName)
        return bundle
    }
}
