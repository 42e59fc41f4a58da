package de.zenvevan.data.navigation

/**
 * Bottom CTA button for [NavigationGroupsExtras]
 */
class NavigationBottomCTA : Navigation()
