package de.zenvevan.data.navigation

/**
 * Home page for [NavigationGroups]
 */
class NavigationHomePage : Navigation()
