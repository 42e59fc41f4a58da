package de.zenvevan.utils.permissionCard

import de.zenvevan.managers.LocationProvider
import de.zenvevan.presentation.components.views.PermissionCardView
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.R

/**
 * The card a list shows while a permission it gains from is missing: the location, by which the
 * content near the user is chosen.
 */
class PermissionCardConfigurator(private val permissionRequestUtils: PermissionRequestUtils) {

    fun createPermissionsLayout(): PermissionCardView? {
        val resources = ApplicationProvider.context().resources
        if (resources.getBoolean(R.bool.proximity_tag_filtering_enabled) && !LocationProvider.instance().hasLocationPermissions()) {
            permissionRequestUtils.addPermissionCardView(PermissionRequestActivity.LOCATION)
        } else {
            permissionRequestUtils.removePermissionCardView(PermissionRequestActivity.LOCATION)
        }
        return permissionRequestUtils.getNextPermissionCardView()
    }
}
