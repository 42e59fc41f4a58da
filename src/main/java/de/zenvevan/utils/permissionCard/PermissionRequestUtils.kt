package de.zenvevan.utils.permissionCard

import android.content.Context
import android.view.View
import de.zenvevan.presentation.components.views.PermissionCardView

/**
 * The permissions a screen still asks for, one card at a time: the card of the first one is shown,
 * and removed once that permission is granted.
 */
class PermissionRequestUtils(private val context: Context?) {

    private val pendingPermissions = ArrayList<String>()

    /**
     * Queues the card of a permission kind ("location"), once.
     */
    fun addPermissionCardView(permissionType: String) {
        if (permissionType in PermissionRequestActivity.PERMISSIONS && permissionType !in pendingPermissions) {
            pendingPermissions.add(permissionType)
        }
    }

    fun getNextPermissionCardView(): PermissionCardView? {
        val context = context ?: return null
        val permissionType = pendingPermissions.firstOrNull() ?: return null
        return PermissionCardView(context, permissionType)
    }

    /**
     * Drops the card of a permission kind, once it is granted.
     */
    fun removePermissionCardView(permissionType: String) {
        pendingPermissions.remove(permissionType)
    }

    fun removeCurrentPermissionCardView() {
        if (pendingPermissions.isNotEmpty()) pendingPermissions.removeAt(0)
    }

    fun hasPendingPermissions(): Boolean = pendingPermissions.isNotEmpty()
}
