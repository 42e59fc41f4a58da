package de.zenvevan.extensions.models

import de.zenvevan.data.user.LoginConfiguration
import de.zenvevan.data.user.LoginProvider

/**
 * Return the list of [LoginProvider] found for the supplied slugs.
 */
fun LoginConfiguration.toMandatoryProviders(slugsStrings: List<String>?): ArrayList<LoginProvider> {
    val loginProviders = arrayListOf<LoginProvider>()

    // A null slug list yields an empty list. Slugs without a stored provider are skipped, and the
    // order of the slugs is kept.
    slugsStrings?.forEach {
        appendValidLoginProvider(it, loginProviders)
    }

    return loginProviders
}


/**
 * Load the entry for the specified slug and, if found,
 * add it to the supplied list
 */
private fun appendValidLoginProvider(
    slug: String,
    loginProviders: ArrayList<LoginProvider>
) {
    // Looks the provider up by its "slug" column. The result is null when no row matches.
    val entry = LoginProvider().loadByPrimaryKey(slug, "slug") as LoginProvider?
    entry?.let { loginProviders.add(it) } // Add entry to list
}


/**
 * Find the first logged provider in the list if is available
 */
fun ArrayList<LoginProvider>.firstLoggedProvider(): LoginProvider? {
    // Returns the first logged-in provider in list order.
    this.forEach {
        if (it.loggedIn) {
            return it
        }
    }

    return null
}
