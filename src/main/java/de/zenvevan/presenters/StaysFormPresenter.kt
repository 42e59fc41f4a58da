/*
 * Drives the stays step of a registration flow: it loads the stays form from the registration form
 * manager, turns the user's field input into bracketed form parameters and posts them. Fetching
 * and posting both go through StaysFormResponseHandler, which builds the fields after a load and,
 * after a successful post, reloads the user before moving on to the overview screen. The loading
 * dialog is shown before each request and hidden either in navigateToOverview or in the handlers'
 * fallback branches. Cached form data is cleared on each view creation, so every time the view is
 * created it asks the server for the form again.
 */
package de.zenvevan.presenters

import android.app.Activity
import de.zenvevan.R
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldSwitchWithTextView
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldViewCreator
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.services.webservice.response.RegistrationFormRestResponse
import de.zenvevan.services.webservice.response.UserResponse
import de.zenvevan.services.webservice.volley.GsonVolleyRequest
import de.zenvevan.utils.Utils

class StaysFormPresenter : BaseRegistrationPresenter() {

    override fun viewCreated(objectId: Int?) {
        registrationFormManager.clearRegistrationFormCache()
        getStaysForm()

    }

    override fun cancelButtonPressed() {
        view?.closeActivityWithResult(Activity.RESULT_CANCELED)
    }

    override fun saveButtonPressed() {
        view?.showLoadingDialog()
        val fieldValues = HashMap<String, String>()
        val fieldArrays = HashMap<String, ArrayList<String>>()

        // The field views are split into three disjoint-by-removal groups: multi-value fields sent
        // as arrays, switch fields, and all remaining single-value fields.
        val multipleValueEntries = fieldViews.entries.filter { it.value.multipleTypedValues.isNotEmpty() }
        val switchsEntries = fieldViews.entries.filter { it.value.view is FieldSwitchWithTextView }

        // A copy is taken so that removing the other two groups leaves the field map itself
        // unchanged.
        val allValueEntries = HashSet(fieldViews.entries)

        allValueEntries.removeAll(multipleValueEntries)
        allValueEntries.removeAll(switchsEntries)


        getStringValues(allValueEntries, fieldValues)
        getStringValuesFromSwitches(switchsEntries, fieldValues)
        getArrayValues(multipleValueEntries, fieldArrays)

        registrationFormManager.saveStayDetails(fieldValues, fieldArrays, StaysFormResponseHandler(CallbackType.REGISTRATION_POST_STAYS))
    }


    private fun getStaysForm() {
        view?.showLoadingDialog()
        registrationFormManager.getStaysForm(StaysFormResponseHandler(CallbackType.REGISTRATION_GET_STAYS_FORM))
    }

    private fun getArrayValues(multipleValueEntries: List<Map.Entry<String, FieldViewCreator.FieldView>>, fieldArrays: java.util.HashMap<String, ArrayList<String>>) {
        for ((fieldId, fieldView) in multipleValueEntries) {
            // The trailing "[]" marks an array parameter, for example field "7" with values a and
            // b becomes stay[7][] = [a, b].
            val key = "stay[$fieldId][]"
            val values = fieldView.multipleTypedValues
            fieldArrays.put(key, values)
        }
    }

    private fun getStringValues(entrySet: Set<Map.Entry<String, FieldViewCreator.FieldView>>, fieldValues: HashMap<String, String>) {
        for ((fieldId, fieldView) in entrySet) {
            val key = "stay[$fieldId]"
            val value = fieldView.typedValue
            // Plain fields are left out of the request when Utils.isNullOrEmpty reports their
            // typed value.
            if (!Utils.isNullOrEmpty(value)) fieldValues.put(key, value)
        }
    }

    private fun getStringValuesFromSwitches(entrySet: List<Map.Entry<String, FieldViewCreator.FieldView>>, fieldValues: HashMap<String, String>) {
        for ((fieldId, fieldView) in entrySet) {
            val key = "stay[$fieldId]"
            val value = fieldView.typedValue
            // Switch values are only dropped when they equal the literal string "null", so any
            // other value, including an empty one, is still sent.
            if (value != "null") fieldValues.put(key, value)
        }
    }

    private inner class UserResponseHandler(requestType: CallbackType) : BaseResponseHandler<BaseRestResponse>(requestType, view) {
        override fun handleSuccess(response: BaseRestResponse): Boolean {
            // USER_SHOW is the only type that moves on to the overview; any other callback type
            // just hides the loading dialog.
            when (callbackType) {
                CallbackType.USER_SHOW -> navigateToOverview()
                else -> this@StaysFormPresenter.view?.hideLoadingDialog()
            }
            return true
        }
    }


    private inner class StaysFormResponseHandler(requestType: CallbackType) : BasePresenter.BaseResponseHandler<RegistrationFormRestResponse>(requestType, view) {
        override fun handleSuccess(response: RegistrationFormRestResponse): Boolean {
            when (callbackType) {
                CallbackType.REGISTRATION_GET_STAYS_FORM -> {
                    // The loaded form's fields are turned into field views, which are what
                    // saveButtonPressed later reads.
                    createFields(response.fields)
                    return true
                }
                CallbackType.REGISTRATION_POST_STAYS -> {
                    // After a successful post the user is reloaded, and navigation to the overview
                    // happens only once that reload reports back.
                    getUser()
                    return true
                }
                else -> this@StaysFormPresenter.view?.hideLoadingDialog()

            }
            return true
        }

        override fun onError(response: RegistrationFormRestResponse, customErrorType: ResponseCallback.CustomErrorType) {
            // On error the fields from the error response are applied to the existing field views.
            updateFields(response.fields)
        }

    }

    private fun getUser() {
        // Both a fresh user response and a not-modified status lead to navigateToOverview, so the
        // flow continues even when the server reports no change.
        UserManager.instance().loadUserFromWS(UserResponseHandler(CallbackType.USER_SHOW),
                object : GsonVolleyRequest.RequestStatusListener<UserResponse> {
                    override fun notModifiedStatus() {
                        navigateToOverview()
                    }
                })
    }


    fun navigateToOverview() {
        view?.hideLoadingDialog()
        view?.navigateTo(R.id.action_stayFragment_to_overviewFragment)
    }


}
