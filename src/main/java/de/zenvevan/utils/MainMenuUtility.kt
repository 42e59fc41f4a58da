package de.zenvevan.utils

import android.os.Bundle

/**
 * The tabs of the main navigation and the kinds of details screens, with the names the server's
 * payloads use for them.
 */
object MainMenuUtility {

    const val TAB_TYPE_KEY = "main.menu.tab.type"

    enum class TAB_TYPE(val typeName: String) {
        ACTIVITIES("activities"),
        BOOKINGS("bookings")
    }

    enum class DETAILS_TYPE(val typeName: String) {
        ACTIVITIES("activity"),
        BOOKINGS("booking")
    }

    @JvmStatic
    fun getBundleForTabType(tabType: TAB_TYPE?): Bundle {
        val bundle = Bundle()
        bundle.putSerializable(TAB_TYPE_KEY, tabType)
        return bundle
    }
}
