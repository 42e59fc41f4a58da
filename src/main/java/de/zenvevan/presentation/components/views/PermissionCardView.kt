package de.zenvevan.presentation.components.views

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.utils.permissionCard.PermissionRequestActivity

/**
 * A card that says why the app asks for a permission, with a button that asks for it; the
 * answer comes back to the activity with PermissionRequestActivity.REQUEST_CODE.
 */
class PermissionCardView(context: Context, permissionType: String) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.permission_card_view, this, true)
        findViewById<TextView>(R.id.permission_card_text).setText(R.string.permission_card_location)
        findViewById<Button>(R.id.permission_card_button).setOnClickListener {
            (context as? Activity)?.startActivityForResult(
                PermissionRequestActivity.newIntent(context, permissionType), PermissionRequestActivity.REQUEST_CODE
            )
        }
    }
}
