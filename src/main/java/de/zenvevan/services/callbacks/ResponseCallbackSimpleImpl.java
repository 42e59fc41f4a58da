package de.zenvevan.services.callbacks;

import de.zenvevan.services.webservice.response.BaseRestResponse;

/**
 * A response callback that ignores every outcome; subclasses override what they need.
 */
public class ResponseCallbackSimpleImpl<T extends BaseRestResponse> extends ResponseCallback<T> {

    public ResponseCallbackSimpleImpl(CallbackType callbackType) {
        super(callbackType);
    }

    @Override
    public void onSuccess(T response) {
    }

    @Override
    public void onError(T response, CustomErrorType errorType) {
    }

    @Override
    public void onFailure(String errorMessage) {
    }
}
