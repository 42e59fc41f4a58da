package de.zenvevan.data.navigation

/**
 * App menu for [NavigationGroups]
 */
class NavigationAppMenu : Navigation()
