/*
 * Response wrapper holding navigation groups and enabled navigation types, each defaulting to a
 * freshly constructed instance rather than null.
 */
package de.zenvevan.services.webservice.response

import de.zenvevan.data.navigation.NavigationEnabledTypes
import de.zenvevan.data.navigation.NavigationGroups

class NavigationsRestResponse(
    var navigations: NavigationGroups = NavigationGroups(),
    var navigationEnabledTypes: NavigationEnabledTypes = NavigationEnabledTypes()
) : BaseRestResponse()
