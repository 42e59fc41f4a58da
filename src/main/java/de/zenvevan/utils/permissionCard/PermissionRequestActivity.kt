/*
 * Turns a permission kind into the Android permissions behind it and asks for them in a screen of
 * its own. newIntent puts the kind into the intent, onCreate looks it up in PERMISSIONS and makes
 * the request, and the grant callback answers RESULT_OK and finishes. A missing or unknown kind,
 * or a request answered without the grant, ends the screen with no result set, which the caller
 * sees as RESULT_CANCELED.
 */
package de.zenvevan.utils.permissionCard

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.zenvevan.presentation.BaseActivity

/**
 * Asks for the permission of a permission card and answers RESULT_OK when the user granted it.
 */
class PermissionRequestActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = PERMISSIONS[intent.getStringExtra(EXTRA_PERMISSION_TYPE)]
        if (permissions == null) {
            finish()
            return
        }
        // Asks only on first creation, so a screen recreated while the dialog is up does not ask a
        // second time.
        if (savedInstanceState == null) {
            permissionsRequester.permissionManager.request({
                setResult(Activity.RESULT_OK)
                finish()
            }, *permissions)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Granted, the request's callback has answered already.
        if (!isFinishing) finish()
    }

    companion object {
        const val LOCATION = "location"
        const val REQUEST_CODE = 111
        private const val EXTRA_PERMISSION_TYPE = "permission.type"

        val PERMISSIONS = mapOf(
            LOCATION to arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        )

        fun newIntent(context: Context, permissionType: String): Intent =
            Intent(context, PermissionRequestActivity::class.java).putExtra(EXTRA_PERMISSION_TYPE, permissionType)
    }
}
