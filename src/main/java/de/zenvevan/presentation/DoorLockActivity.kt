/*
 * Registers this phone for mobile room keys under a reservation number and then asks for a key,
 * both through DoorLockService with the same device token. A successful registration stores the
 * reservation number in PreferencesManager and enables the create-key button. Key creation sends
 * that stored number, not the text field. Every success and failure ends in showStatus, which
 * hides the loading dialog and shows the server's message.
 */
package de.zenvevan.presentation

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.extensions.models.getFirstValidStayReservation
import de.zenvevan.managers.HotelManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.managers.UserManager
import de.zenvevan.utils.Utils
import de.zenvevan.utils.doorLockMobileKeys.service.DoorLockService
import de.zenvevan.utils.doorLockMobileKeys.service.DoorLockServiceCompletionHandler
import de.zenvevan.utils.doorLockMobileKeys.service.MobileKeyBaseResponse
import de.zenvevan.utils.doorLockMobileKeys.service.MobileKeyRegisterResponse
import java.util.UUID

/**
 * The room key on the phone: the guest registers this phone for the reservation's mobile keys,
 * then has the key created. The phone's token for the locks is made once and kept, as is the
 * reservation number registered.
 */
class DoorLockActivity : BaseActivity() {

    private val doorLockService = DoorLockService()

    /**
     * Lazy, so the view is looked up on first use, which comes only after setContentView in
     * onCreate.
     */
    private val reservationNumberView by lazy { findViewById<EditText>(R.id.door_lock_reservation_number) }

    private val statusView by lazy { findViewById<TextView>(R.id.door_lock_status) }

    /**
     * The first read with no stored token makes a random UUID and stores it; every later read
     * returns that stored value.
     */
    private val utoken: String
        get() = PreferencesManager.instance().utoken ?: UUID.randomUUID().toString().also { PreferencesManager.instance().utoken = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.door_lock_registration)
        mActionBarConfigurator.setActionBarTitle(R.string.door_lock)
        val registered = PreferencesManager.instance().reservationNumber
        // The field starts with the registered number, or else with the user's first valid stay
        // reservation at the checked hotel.
        reservationNumberView.setText(registered ?: UserManager.instance().user?.getFirstValidStayReservation(HotelManager.instance().checkedHotel))
        // Without a stored registration, no key can be requested until registering succeeds.
        findViewById<View>(R.id.door_lock_create_key_button).isEnabled = registered != null

        findViewById<View>(R.id.door_lock_register_button).setOnClickListener {
            val reservationNumber = reservationNumberView.text.toString().trim()
            Utils.showLoadingDialog(this)
            doorLockService.register(utoken, reservationNumber, object : DoorLockServiceCompletionHandler<MobileKeyRegisterResponse> {
                override fun requestSucceeded(response: MobileKeyRegisterResponse) {
                    PreferencesManager.instance().reservationNumber = reservationNumber
                    findViewById<View>(R.id.door_lock_create_key_button).isEnabled = true
                    showStatus(response.message)
                }

                override fun requestFailed(message: String?, errorCode: String?) = showStatus(message)
            })
        }
        findViewById<View>(R.id.door_lock_create_key_button).setOnClickListener {
            Utils.showLoadingDialog(this)
            // Editing the field after registering changes nothing here until registration is
            // repeated.
            doorLockService.createKey(utoken, PreferencesManager.instance().reservationNumber ?: "", object : DoorLockServiceCompletionHandler<MobileKeyBaseResponse> {
                override fun requestSucceeded(response: MobileKeyBaseResponse) = showStatus(response.message)

                override fun requestFailed(message: String?, errorCode: String?) = showStatus(message)
            })
        }
    }

    private fun showStatus(message: String?) {
        Utils.hideLoadingDialog()
        statusView.text = message
    }
}
