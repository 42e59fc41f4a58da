/*
 * Starts the registration forms' web requests and empties their cached responses. Each request
 * goes through a fresh WSRegistrationForm, with the caller's callback wrapped in a RestCallback.
 */
package de.zenvevan.managers

import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.webservice.managers.WSRegistrationForm
import de.zenvevan.services.webservice.volley.VolleyManager

/**
 * The registration forms' requests; nothing is kept on the device but the web cache, which
 * clearRegistrationFormCache empties.
 */
class RegistrationFormManager : BaseManager() {

    fun clearRegistrationFormCache() {
        // Covers the five form GET request types, so the next load of any of them is not answered
        // from these cache entries.
        listOf(CallbackType.REGISTRATION_GET_STAYS_FORM, CallbackType.REGISTRATION_GET_KIDS_FORM, CallbackType.REGISTRATION_GET_GUARDIANS_FORM,
            CallbackType.REGISTRATION_GET_CONSENT_FORM, CallbackType.REGISTRATION_GET_KIDS_CLUB)
            .forEach { VolleyManager.instance().clearRequestCacheForKey(it) }
    }

    fun getStaysForm(callback: ResponseCallback<*>) = WSRegistrationForm().getStaysForm(RestCallback(callback))

    /**
     * values maps a key to one string, and arrays maps a key to a list of strings.
     */
    fun saveStayDetails(values: HashMap<String, String>, arrays: HashMap<String, ArrayList<String>>, callback: ResponseCallback<*>) =
        WSRegistrationForm().postStays(values, arrays, RestCallback(callback))

    fun getKidsClub(callback: ResponseCallback<*>) = WSRegistrationForm().getKidsClub(RestCallback(callback))

    /**
     * kind selects which form is fetched or saved; stays and the kids club have methods of their
     * own.
     */
    fun getForm(kind: String, callback: ResponseCallback<*>) = WSRegistrationForm().getForm(kind, RestCallback(callback))

    fun saveForm(kind: String, values: HashMap<String, String>, arrays: HashMap<String, ArrayList<String>>, callback: ResponseCallback<*>) =
        WSRegistrationForm().postForm(kind, values, arrays, RestCallback(callback))
}
