package de.zenvevan.presentation.components.views.navigation.livedata

/**
 * Which menus a new navigation response makes stale: the app menu (and with it the home page), the
 * home page alone, or none.
 */
class MenuInvalidation private constructor(val invalidateAppMenu: Boolean, val invalidateHomePage: Boolean) {

    companion object {
        fun createInvalidationBothMenus() = MenuInvalidation(true, true)
        fun createInvalidationHomeMenu() = MenuInvalidation(false, true)
        fun createNothingToInvalidate() = MenuInvalidation(false, false)
    }
}
