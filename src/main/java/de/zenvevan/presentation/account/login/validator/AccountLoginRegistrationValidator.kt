package de.zenvevan.presentation.account.login.validator

import android.app.Activity

import androidx.appcompat.app.AlertDialog

import de.zenvevan.utils.brandConfig.BrandsConfig
import im.delight.android.webview.AdvancedWebView

/**
 * Shows the page an account registration link leads to, which confirms the registration, in a
 * dialog; closing it hands on to the caller.
 */
class AccountLoginRegistrationValidator {

    companion object {
        /** The host, with its port, of the web service that confirms account registrations. */
        val ACCOUNT_REGISTRATION_HOST: String
            get() = BrandsConfig.BASE_URL.authority
    }

    fun displayRegistrationLinkConfirmation(activity: Activity, url: String, onDone: () -> Unit) {
        val webView = AdvancedWebView(activity)
        webView.loadUrl(url)
        AlertDialog.Builder(activity)
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { onDone() }
                .show()
    }
}
