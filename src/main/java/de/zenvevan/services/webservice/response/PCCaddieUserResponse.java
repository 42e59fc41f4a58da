package de.zenvevan.services.webservice.response;

import com.google.gson.annotations.SerializedName;

/**
 * The PC Caddie login of the user (its init vector and token) or the external page it opens.
 */
public class PCCaddieUserResponse extends BaseRestResponse {

    private String externalUrl;

    @SerializedName("iv")
    private String initVector;

    private String token;

    public String getExternalUrl() {
        return externalUrl;
    }

    public String getInitVector() {
        return initVector;
    }

    public String getToken() {
        return token;
    }
}
