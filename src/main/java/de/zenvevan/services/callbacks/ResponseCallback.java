package de.zenvevan.services.callbacks;

import de.zenvevan.services.webservice.response.BaseRestResponse;

/**
 * Receives the outcome of a request: the parsed response when the server answered "success",
 * the response and the kind of error when it answered otherwise, or a message when no answer came.
 */
public abstract class ResponseCallback<T extends BaseRestResponse> {

    public enum CustomErrorType {
        ErrorMessage,
        ErrorInvalidUser,
        ErrorPinboardBlockedUser,
        ErrorPinboardRegistrationRequired,
        ErrorPinboardAccountRequired
    }

    protected CallbackType callbackType;

    private boolean shouldNotify;

    public ResponseCallback(CallbackType callbackType) {
        this.callbackType = callbackType;
    }

    public CallbackType getCallbackType() {
        return callbackType;
    }

    public void setShouldNotify(boolean shouldNotify) {
        this.shouldNotify = shouldNotify;
    }

    public abstract void onSuccess(T response);

    public abstract void onError(T response, CustomErrorType errorType);

    public abstract void onFailure(String errorMessage);
}
