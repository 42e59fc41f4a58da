/*
 * Builds an AlertDialog around the layout, prefilled with the stored PC CADDIE e-mail and
 * password. Once the dialog shows, the positive button's own click listener is replaced, so a tap
 * runs login and closing is left to success. login checks the fields, shows a loading dialog and
 * sends the request. Success stores the credentials, dismisses the dialog and calls the listener.
 * Errors and failures show their message and keep the dialog open for another try.
 */
package de.zenvevan.presentation.fragments

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import de.zenvevan.R
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.managers.UserManager
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.webservice.response.PCCaddieUserResponse
import de.zenvevan.utils.Utils

/**
 * Logs the user on to PC CADDIE with e-mail and password (layout caddie_registration_dialog).
 * A successful login keeps the credentials and tells the listener that registration finished;
 * cancelling tells it so.
 */
class CaddieRegistrationDialogFragment : DialogFragment() {

    interface CaddieRegistrationDialogListener {
        fun onCaddieRegistrationFinished()
        fun onCaddieRegistrationCanceled()
    }

    /**
     * Held only in this instance. A recreated dialog has no listener until it is set again, and
     * the ?. calls then do nothing.
     */
    private var listener: CaddieRegistrationDialogListener? = null

    fun setCaddieRegistrationDialogListener(listener: CaddieRegistrationDialogListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.caddie_registration_dialog, null)
        val emailEditText = view.findViewById<EditText>(R.id.emailEditText)
        val passwordEditText = view.findViewById<EditText>(R.id.passwordEditText)
        emailEditText.setText(PreferencesManager.instance().pcCaddieUserEmail)
        passwordEditText.setText(PreferencesManager.instance().pcCaddiePassword)

        // Only the negative button reports cancelling. Closing the dialog any other way calls
        // neither listener method.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.pc_caddie_login)
            .setView(view)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel) { _, _ -> listener?.onCaddieRegistrationCanceled() }
            .create()
        // The dialog stays open until the login succeeds.
        dialog.setOnShowListener {
            // getButton returns the button only once the dialog is shown, which is why this runs
            // in the show listener.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                login(emailEditText.text.toString(), passwordEditText.text.toString())
            }
        }
        return dialog
    }

    private fun login(email: String, password: String) {
        // The activity is taken once, and the callbacks' error dialogs use it.
        val activity = requireActivity()
        // Empty fields stop here with an error, before any request is sent.
        if (email.isEmpty() || password.isEmpty()) {
            Utils.showOkAlertDialog(activity, getString(R.string.error), getString(R.string.error_fill_all_fields), null)
            return
        }
        Utils.showLoadingDialog(activity)
        UserManager.instance().requestUserPcCaddieLogin(email, password, object :
            ResponseCallback<PCCaddieUserResponse>(CallbackType.USER_PC_CADDIE_LOGIN) {
            override fun onSuccess(response: PCCaddieUserResponse) {
                Utils.hideLoadingDialog()
                // Credentials are stored only after a successful login, so a failed try keeps the
                // old ones.
                PreferencesManager.instance().pcCaddieUserEmail = email
                PreferencesManager.instance().pcCaddiePassword = password
                dismiss()
                listener?.onCaddieRegistrationFinished()
            }

            override fun onError(response: PCCaddieUserResponse, errorType: CustomErrorType) {
                Utils.hideLoadingDialog()
                Utils.showOkAlertDialog(activity, getString(R.string.error), response.message, null)
            }

            override fun onFailure(errorMessage: String) {
                Utils.hideLoadingDialog()
                Utils.showOkAlertDialog(activity, getString(R.string.error), errorMessage, null)
            }
        })
    }
}
