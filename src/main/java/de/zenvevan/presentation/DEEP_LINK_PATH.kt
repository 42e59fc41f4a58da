package de.zenvevan.presentation

/**
 * Paths of links the app opens that lead to no hotel.
 */
enum class DEEP_LINK_PATH(val path: String) {
    ACCOUNT_REGISTRATION("/account/registration")
}
