/*
 * Loads an empty booking form for the model in the intent, builds one field view per server field
 * and, on the save button, posts the typed values to create the booking. One handler class serves
 * both requests, and its callback type picks the path: the new-booking response fills the form,
 * the create response stores defaults and closes the screen. fieldViews, filled by showFields and
 * read by book and the handler, links the two requests, so booking sends values only once the
 * first response has arrived.
 */
package de.zenvevan.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import de.zenvevan.R
import de.zenvevan.managers.BookingsManager
import de.zenvevan.presentation.components.model.BookingFormModel
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldViewCreator
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.database.managers.DBFieldDefaultValue
import de.zenvevan.services.webservice.response.BookingResponse
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsGUI

/**
 * The booking form of a bookable content: the server gives the fields of a new booking, the user
 * fills them and books. The server refuses a form with a field in error and says which; a booking
 * made keeps its values as the next forms' defaults, drops the bookings held and closes the form.
 */
class BookingEditFormActivity : BaseActivity() {

    /**
     * Read from the intent in onCreate, so the activity must be started through newIntent or the
     * cast there fails.
     */
    private lateinit var formModel: BookingFormModel
    /**
     * Field views by field id, in the order the server listed them; a later field with the same id
     * replaces the earlier entry.
     */
    private val fieldViews = LinkedHashMap<String, FieldViewCreator.FieldView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.booking_editable_layout)
        mActionBarConfigurator.setActionBarTitle(R.string.booking_form_title)
        formModel = intent.getSerializableExtra(EXTRA_FORM_MODEL) as BookingFormModel
        findViewById<android.view.View>(R.id.booking_save_button).setOnClickListener { book() }
        Utils.showLoadingDialog(this)
        BookingsManager.instance().requestNewBooking(formModel, null, BookingHandler(CallbackType.BOOKING_NEW))
    }

    private fun showFields(response: BookingResponse) {
        val container = findViewById<ViewGroup>(R.id.booking_fields_layout)
        // Both the container and the map are cleared first, so a second response rebuilds the form
        // instead of adding to it; a response with no booking or no fields leaves the form empty.
        container.removeAllViews()
        fieldViews.clear()
        val creator = FieldViewCreator(this)
        response.booking?.fields?.forEach { fieldViews[it.fieldId] = creator.create(it, container) }
    }

    private fun book() {
        val fields = HashMap<String, String>()
        val selections = HashMap<String, ArrayList<String>>()
        for ((id, fieldView) in fieldViews) {
            // Multi-select values go into a separate map under an array key, e.g. field 42 with
            // two choices becomes availability[fields][42][] with both values; headers carry no
            // value and are skipped, and every other field is sent under its bare id.
            if (fieldView.field.type == FieldViewCreator.MULTIPLE_SELECT) {
                selections["availability[fields][$id][]"] = fieldView.multipleTypedValues
            } else if (fieldView.field.type != FieldViewCreator.HEADER) {
                fields[id] = fieldView.typedValue
            }
        }
        Utils.showLoadingDialog(this)
        // A missing availability id is sent as 0.
        BookingsManager.instance().requestCreateBooking(formModel.availabilityId ?: 0, formModel.walkinRegistration,
                fields, selections, BookingHandler(CallbackType.BOOKING_CREATE))
    }

    private inner class BookingHandler(callbackType: CallbackType) : BaseResponseHandler<BookingResponse>(callbackType) {
        override fun handleSuccess(response: BookingResponse): Boolean {
            if (callbackType == CallbackType.BOOKING_NEW) {
                showFields(response)
                return false
            }
            val defaults = DBFieldDefaultValue()
            // Only non-empty values are written to the field and saved as defaults, so an empty
            // entry leaves the stored default untouched.
            fieldViews.values.filter { it.typedValue.isNotEmpty() }.forEach {
                it.field.value = it.typedValue
                defaults.saveFieldDefaultValue(it.field)
            }
            BookingsManager.instance().clearCache()
            Utils.hideLoadingDialog()
            // A toast appears only for a non-empty message.
            response.message?.takeIf { it.isNotEmpty() }?.let { UtilsGUI.createCustomDefaultToast(this@BookingEditFormActivity, it) }
            finish()
            return true
        }

        override fun onError(response: BookingResponse, errorType: CustomErrorType) {
            // The dialog shown before either request is hidden before the shared error handling
            // runs.
            Utils.hideLoadingDialog()
            super.onError(response, errorType)
        }
    }

    companion object {
        private const val EXTRA_FORM_MODEL = "extra.booking.form.model"

        @JvmStatic
        fun newIntent(context: Context, bookingFormModel: BookingFormModel): Intent =
                Intent(context, BookingEditFormActivity::class.java).putExtra(EXTRA_FORM_MODEL, bookingFormModel)
    }
}
