/*
 * Response wrapper whose pinboard profile Gson reads from the JSON key user, not from a key named
 * after the field.
 */
package de.zenvevan.services.webservice.response

import com.google.gson.annotations.SerializedName

import de.zenvevan.data.user.PinboardProfile

/**
 *  Receives profile data of the user
 */
class UserPinboardProfileResponse : BaseRestResponse() {
    @SerializedName("user")
    var pinboardProfile: PinboardProfile = PinboardProfile()
}
