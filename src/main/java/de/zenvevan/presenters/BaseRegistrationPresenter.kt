package de.zenvevan.presenters

import android.view.ViewGroup
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.data.booking.Field
import de.zenvevan.managers.RegistrationFormManager
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldViewCreator

/**
 * A registration form's screen: the fields it shows, the loading, and where it goes next.
 */
interface RegistrationView : BaseViewPresented {
    val fieldsLayout: ViewGroup
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun closeActivityWithResult(resultCode: Int)
    fun navigateTo(actionId: Int)
}

/**
 * The presenter of a registration form: it gets the form's fields from the server, shows them on
 * its view and sends what the user typed.
 */
abstract class BaseRegistrationPresenter : BasePresenter() {

    var view: RegistrationView? = null

    protected val registrationFormManager = RegistrationFormManager()

    /** The views of the form's fields, by field id. */
    protected val fieldViews = LinkedHashMap<String, FieldViewCreator.FieldView>()

    abstract fun viewCreated(objectId: Int?)

    abstract fun cancelButtonPressed()

    abstract fun saveButtonPressed()

    protected fun createFields(fields: List<Field>) {
        val layout = view?.fieldsLayout ?: return
        layout.removeAllViews()
        fieldViews.clear()
        val creator = FieldViewCreator(layout.context)
        fields.forEach { fieldViews[it.fieldId] = creator.create(it, layout) }
        view?.hideLoadingDialog()
    }

    /**
     * Shows beside each field what the server found wrong with it.
     */
    protected fun updateFields(fields: List<Field>) {
        view?.hideLoadingDialog()
        for (field in fields) {
            fieldViews[field.fieldId]?.view?.findViewById<TextView>(R.id.field_label)?.error = field.errors.joinToString().ifEmpty { null }
        }
    }
}
