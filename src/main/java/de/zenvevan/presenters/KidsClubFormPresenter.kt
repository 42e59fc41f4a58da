/*
 * Drives the kids club registration forms for one kind chosen at construction: viewCreated fetches
 * the form's fields and saveButtonPressed posts the typed values. Both requests come back to a
 * FormResponseHandler whose callback type tells them apart. A fetch builds the fields, a saved
 * post returns to the overview, and a server error marks the offending fields.
 */
package de.zenvevan.presenters

import de.zenvevan.R
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.webservice.managers.WSRegistrationForm
import de.zenvevan.services.webservice.response.RegistrationFormRestResponse

/**
 * A form of the kids club: a new kid or guardian, or the consent with its signature. Once the
 * server keeps it, the overview shows again.
 */
class KidsClubFormPresenter(private val kind: String) : BaseRegistrationPresenter() {

    /**
     * Any kind other than KIDS or GUARDIANS is treated as the consent form, here and in both
     * request choices below.
     */
    private val prefix = when (kind) {
        KIDS -> "kid"
        GUARDIANS -> "guardian"
        else -> WSRegistrationForm.CONSENT
    }

    override fun viewCreated(objectId: Int?) {
        view?.showLoadingDialog()
        registrationFormManager.getForm(kind, FormResponseHandler(when (kind) {
            KIDS -> CallbackType.REGISTRATION_GET_KIDS_FORM
            GUARDIANS -> CallbackType.REGISTRATION_GET_GUARDIANS_FORM
            else -> CallbackType.REGISTRATION_GET_CONSENT_FORM
        }))
    }

    override fun cancelButtonPressed() {
        view?.navigateTo(R.id.action_registrationFragment_to_overviewFragment)
    }

    override fun saveButtonPressed() {
        view?.showLoadingDialog()
        val values = HashMap<String, String>()
        val arrays = HashMap<String, ArrayList<String>>()
        for ((id, fieldView) in fieldViews) {
            // Keys nest the field id under the prefix: kind KIDS with field id "name" gives
            // "kid[name]", or "kid[name][]" for a field with several values.
            if (fieldView.multipleTypedValues.isNotEmpty()) arrays["$prefix[$id][]"] = fieldView.multipleTypedValues
            else values["$prefix[$id]"] = fieldView.typedValue
        }
        registrationFormManager.saveForm(kind, values, arrays, FormResponseHandler(when (kind) {
            KIDS -> CallbackType.REGISTRATION_POST_KID
            GUARDIANS -> CallbackType.REGISTRATION_POST_GUARDIAN
            else -> CallbackType.REGISTRATION_POST_CONSENT_FORM
        }))
    }

    /**
     * The base handler gets the view as it is when the request is made.
     */
    private inner class FormResponseHandler(requestType: CallbackType) : BaseResponseHandler<RegistrationFormRestResponse>(requestType, view) {
        override fun handleSuccess(response: RegistrationFormRestResponse): Boolean {
            when (callbackType) {
                CallbackType.REGISTRATION_GET_KIDS_FORM, CallbackType.REGISTRATION_GET_GUARDIANS_FORM,
                CallbackType.REGISTRATION_GET_CONSENT_FORM -> createFields(response.fields)
                else -> {
                    view?.hideLoadingDialog()
                    view?.navigateTo(R.id.action_registrationFragment_to_overviewFragment)
                }
            }
            // Returning true keeps the base onSuccess from dismissing all loading dialogs; the
            // branches hide the loading through the view instead.
            return true
        }

        override fun onError(response: RegistrationFormRestResponse, errorType: ResponseCallback.CustomErrorType) {
            // Replaces the base network error view: the loading is hidden and each returned field
            // shows its own error.
            updateFields(response.fields)
        }
    }

    companion object {
        const val KIDS = "kids"
        const val GUARDIANS = "guardians"
    }
}
