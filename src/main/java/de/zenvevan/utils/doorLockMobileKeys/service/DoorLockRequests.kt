/*
 * Volley request and error-listener types for mobile-key calls. Every request here differs from
 * JsonObjectRequest only in its cache key; the register and create-key subclasses bind the request
 * to an error listener of the matching response type. Each error listener turns a Volley failure
 * into requestFailed on its completion handler, with a message and the HTTP status.
 */
package de.zenvevan.utils.doorLockMobileKeys.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/**
 * A mobile-key request to the URL, cached under the encoded URL.
 */
internal open class DoorLockJsonObjectRequest(
    url: String,
    method: Int,
    private val encodedUrl: String,
    jsonRequest: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {
    /**
     * Volley stores and looks up cached answers under this key instead of one it builds from the
     * URL.
     */
    override fun getCacheKey(): String = encodedUrl
}

/**
 * Its error listener must report to a handler of MobileKeyRegisterResponse.
 */
internal class RegisterJsonObjectRequest(
    service: DoorLockService,
    url: String,
    completionHandler: DoorLockServiceCompletionHandler<MobileKeyRegisterResponse>,
    method: Int,
    encodedUrl: String,
    jsonRequest: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: RegisterErrorListener
) : DoorLockJsonObjectRequest(url, method, encodedUrl, jsonRequest, listener, errorListener)

/**
 * Its error listener must report to a handler of MobileKeyBaseResponse.
 */
internal class CreateKeyJsonObjectRequest(
    service: DoorLockService,
    url: String,
    completionHandler: DoorLockServiceCompletionHandler<MobileKeyBaseResponse>,
    method: Int,
    encodedUrl: String,
    jsonRequest: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: CreateKeyErrorListener
) : DoorLockJsonObjectRequest(url, method, encodedUrl, jsonRequest, listener, errorListener)

/**
 * Reports a request that got no answer, or an HTTP error, to the completion handler.
 */
internal open class DoorLockErrorListener<T>(
    private val completionHandler: DoorLockServiceCompletionHandler<T>,
    private val url: String
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // A failure with no message is reported as "Request to {url} failed". The code is the HTTP
        // status as text, e.g. "404", and null when no response arrived at all.
        completionHandler.requestFailed(error.message ?: "Request to $url failed", error.networkResponse?.statusCode?.toString())
    }
}

/**
 * Fixes the type parameter so it matches the handler used by registration requests.
 */
internal class RegisterErrorListener(completionHandler: DoorLockServiceCompletionHandler<MobileKeyRegisterResponse>, url: String) :
    DoorLockErrorListener<MobileKeyRegisterResponse>(completionHandler, url)

internal class CreateKeyErrorListener(completionHandler: DoorLockServiceCompletionHandler<MobileKeyBaseResponse>, url: String) :
    DoorLockErrorListener<MobileKeyBaseResponse>(completionHandler, url)
