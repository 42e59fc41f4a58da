/*
 * Builds privacy statement links by appending a section anchor to the privacy URL of the checked
 * hotel, and opens them through Utils.browseWebPage.
 */
package de.zenvevan.utils

import android.app.Activity

import de.zenvevan.managers.HotelManager

object PrivacyStatementUtils {

    /**
     * Each anchor is a URL fragment appended verbatim to the hotel URL.
     */
    enum class PrivacyAnchor(val anchor: String) {
        APP_GENERAL("#app-general"),
        PINBOARD("#app-pinboard"),
        BOOKING("#app-booking"),
        PCCADDIE("#app-pccaddie")
    }

    fun createPrivacyFormattedLink(privacyAnchor: PrivacyAnchor): String {
        val hotel = HotelManager.instance().checkedHotel
        return hotel?.privacyStatementUrl + privacyAnchor.anchor
    }

    fun displayPrivacyScreen(fromActivity: Activity?, privacyAnchor: PrivacyAnchor) {
        Utils.browseWebPage(fromActivity, createPrivacyFormattedLink(privacyAnchor))
    }
}
