package de.zenvevan.presentation

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import de.zenvevan.R
import de.zenvevan.managers.PreferencesManager

/**
 * Asks the user once whether the app may collect usage statistics; the answer is kept.
 */
class AnalyticsPermissionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.analytics_permission_activity)
        findViewById<Button>(R.id.analytics_accept_button).setOnClickListener { answer(true) }
        findViewById<Button>(R.id.analytics_decline_button).setOnClickListener { answer(false) }
    }

    private fun answer(isAccepted: Boolean) {
        val preferencesManager = PreferencesManager.instance()
        preferencesManager.isGATrackingDisabled = !isAccepted
        preferencesManager.isGATrackingConfirmed = true
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // The question is to be answered.
    }
}
