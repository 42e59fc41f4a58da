/*
 * Fetches and sends the user's registration forms below v3/users/<user token>/, each answer read
 * as a RegistrationFormRestResponse. A form is fetched by GET, and its filled-in values go back by
 * POST to the same resource as plain and array parameters. The kids club forms share one path,
 * whose next segment is the form's kind.
 */
package de.zenvevan.services.webservice.managers

import de.zenvevan.managers.PreferencesManager
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.webservice.WSConstants
import de.zenvevan.services.webservice.response.RegistrationFormRestResponse
import de.zenvevan.services.webservice.volley.VolleyParams

/**
 * The user's registration forms: the stays form, and the kids club with the forms of its kids,
 * guardians and consent.
 */
class WSRegistrationForm : WSBaseManager() {

    /**
     * Joins the parts after the token with slashes; with no parts it gives the user's own path.
     */
    private fun userPath(vararg parts: String) =
        (listOf("v3", "users", PreferencesManager.instance().userToken) + parts).joinToString("/")

    fun getStaysForm(callback: RestCallback<*>) {
        GET(userPath(WSConstants.API_STAYS), null, RegistrationFormRestResponse::class.java, callback)
    }

    fun postStays(params: HashMap<String, String>, arrayParams: HashMap<String, ArrayList<String>>, callback: RestCallback<*>) {
        POST(userPath(WSConstants.API_STAYS), VolleyParams(params, arrayParams), RegistrationFormRestResponse::class.java, callback)
    }

    fun getKidsClub(callback: RestCallback<*>) {
        GET(userPath(WSConstants.API_KIDS_CLUB), null, RegistrationFormRestResponse::class.java, callback)
    }

    /** The form of a new kid or guardian, or the consent form, by its kind. */
    fun getForm(kind: String, callback: RestCallback<*>) {
        // E.g. kind CONSENT fetches .../<API_KIDS_CLUB>/consent, while any other kind k fetches
        // .../<API_KIDS_CLUB>/k/new.
        val path = if (kind == CONSENT) userPath(WSConstants.API_KIDS_CLUB, CONSENT) else userPath(WSConstants.API_KIDS_CLUB, kind, "new")
        GET(path, null, RegistrationFormRestResponse::class.java, callback)
    }

    fun postForm(kind: String, params: HashMap<String, String>, arrayParams: HashMap<String, ArrayList<String>>, callback: RestCallback<*>) {
        // Posts to the kind's path without "new", e.g. kind k to .../<API_KIDS_CLUB>/k.
        POST(userPath(WSConstants.API_KIDS_CLUB, kind), VolleyParams(params, arrayParams), RegistrationFormRestResponse::class.java, callback)
    }

    companion object {
        /**
         * Passed as kind, it selects the consent form, whose path has no "new" segment.
         */
        const val CONSENT = "consent"
    }
}
