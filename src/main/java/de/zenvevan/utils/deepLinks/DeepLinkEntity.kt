package de.zenvevan.utils.deepLinks

import de.zenvevan.utils.MainMenuUtility

/**
 * Where a deep link leads: a hotel (by id or slug), one of its tabs, and possibly a content of
 * that tab (its object id, base id of a recurring activity, or URL).
 */
class DeepLinkEntity(
    val venueId: Long,
    val venueSlug: String?,
    val navigationTab: MainMenuUtility.TAB_TYPE,
    val objectId: String? = null,
    val baseId: String? = null,
    val url: String? = null
) {
    val navigationDetails: MainMenuUtility.DETAILS_TYPE
        get() = if (objectId == null) MainMenuUtility.DETAILS_TYPE.NONE else MainMenuUtility.DETAILS_TYPE.forTab(navigationTab)
}
