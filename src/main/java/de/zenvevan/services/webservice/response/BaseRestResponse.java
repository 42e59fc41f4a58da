package de.zenvevan.services.webservice.response;

import java.io.Serializable;

/**
 * What every answer of the server carries: its status ("success", "error", "invalid_user", ...)
 * and a message to show when it is not a success.
 */
public class BaseRestResponse implements Serializable {

    private String status;

    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
