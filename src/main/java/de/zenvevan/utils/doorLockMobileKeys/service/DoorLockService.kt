/*
 * Sends the two mobile-key calls, registration and key creation, to the brand's v3 API through the
 * shared Volley queue. Each method builds a URL from the brand base URL, the user's language and
 * the logged-in user's token, adds the API key, utoken and reservation number as parameters, and
 * enqueues a POST. The success listener parses the JSON with Gson and calls requestSucceeded only
 * when status is "success", otherwise requestFailed with the server message and error code.
 * Transport errors go to a separate error listener bound to the same handler and URL.
 */
package de.zenvevan.utils.doorLockMobileKeys.service

import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.Gson

import de.zenvevan.managers.PreferencesManager
import de.zenvevan.managers.UserManager
import de.zenvevan.services.webservice.volley.VolleyManager
import de.zenvevan.utils.Utils
import de.zenvevan.utils.brandConfig.BrandsConfig

import org.json.JSONObject

import timber.log.Timber

internal class DoorLockService {
    //region Variables
    private val gson by lazy { Gson() }
    //endregion


    //region Public methods
    fun register(uToken: String, reservationNumber: String, completionHandler: DoorLockServiceCompletionHandler<MobileKeyRegisterResponse>) {
        // Without a logged-in user or a user token the method returns before building any request,
        // so the completion handler is never called and the caller gets no callback at all.
        val user = UserManager.instance().user ?: return
        val userToken = user.token ?: return
        val language = PreferencesManager.instance().userLanguage
        val apiKey = BrandsConfig.API_KEY

        val baseUrl = BrandsConfig.BASE_URL
        // For example, base URL B, language "de" and token T give B/de/v3/mobile_keys/T/register
        // before the query parameters are added.
        val url = "$baseUrl/$language/v3/mobile_keys/$userToken/register"

        val params = HashMap<String, String>()
        params["api_key"] = apiKey
        params["utoken"] = uToken
        params["reservation_number"] = reservationNumber

        val fullRequestUrl = Utils.createUrlWithParams(url, params)

        val request = RegisterJsonObjectRequest(this,
            fullRequestUrl, completionHandler, Request.Method.POST, Utils.encodeUrl(fullRequestUrl), null, Response.Listener<JSONObject> { response ->
                Timber.e("REQUEST -> $url \n RESPONSE -> $response")
                val hutcliffResponse = gson.fromJson(response.toString(), MobileKeyRegisterResponse::class.java)

                // Any other status, including a missing one that Gson leaves null, counts as a
                // failure, so the message and error code are passed on as parsed.
                if (hutcliffResponse.status == "success") {
                    completionHandler.requestSucceeded(hutcliffResponse)

                } else {
                    val hutcliffError = hutcliffResponse.message
                    val errorCode = hutcliffResponse.errorCode
                    completionHandler.requestFailed(hutcliffError, errorCode)
                }
            }, RegisterErrorListener(completionHandler, fullRequestUrl)
        )

        val requestQueue = VolleyManager.instance().requestQueue
        // The request runs asynchronously, so register returns before any result exists and the
        // outcome reaches the caller only through the handler.
        requestQueue.add(request)
    }

    /**
     * Follows the same flow as register but targets create_key and parses into the base response
     * type; the same silent return applies when there is no user or token.
     */
    fun createKey(uToken: String, reservationNumber: String, completionHandler: DoorLockServiceCompletionHandler<MobileKeyBaseResponse>) {
        val user = UserManager.instance().user ?: return
        val userToken = user.token ?: return
        val language = PreferencesManager.instance().userLanguage
        val apiKey = BrandsConfig.API_KEY

        val baseUrl = BrandsConfig.BASE_URL
        val url = "$baseUrl/$language/v3/mobile_keys/$userToken/create_key"

        val params = HashMap<String, String>()
        params["api_key"] = apiKey
        params["utoken"] = uToken
        params["reservation_number"] = reservationNumber

        val fullRequestUrl = Utils.createUrlWithParams(url, params)

        val request = CreateKeyJsonObjectRequest(this,
            fullRequestUrl, completionHandler, Request.Method.POST, Utils.encodeUrl(fullRequestUrl), null, Response.Listener<JSONObject> { response ->
                Timber.e("REQUEST -> $url \n RESPONSE -> $response")
                // The body is re-serialized to a string so Gson can map it onto the response
                // class.
                val hutcliffResponse = gson.fromJson(response.toString(), MobileKeyBaseResponse::class.java)

                if (hutcliffResponse.status == "success") {
                    completionHandler.requestSucceeded(hutcliffResponse)

                } else {
                    val hutcliffError = hutcliffResponse.message
                    val errorCode = hutcliffResponse.errorCode
                    completionHandler.requestFailed(hutcliffError, errorCode)
                }
            }, CreateKeyErrorListener(completionHandler, fullRequestUrl)
        )

        val requestQueue = VolleyManager.instance().requestQueue
        requestQueue.add(request)
    }
    //endregion
}
