package de.zenvevan.utils.doorLockMobileKeys.service

import com.google.gson.annotations.SerializedName

/**
 * The answer of the mobile-key service: a status, and a message with an error code when it
 * failed.
 */
internal open class MobileKeyBaseResponse(
    var status: String? = null,
    var message: String? = null,
    @SerializedName("error_code") var errorCode: String? = null
)

/**
 * The answer to a mobile-key registration.
 */
internal class MobileKeyRegisterResponse : MobileKeyBaseResponse()
