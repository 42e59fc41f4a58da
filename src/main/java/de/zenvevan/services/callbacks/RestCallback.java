package de.zenvevan.services.callbacks;

import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;

/**
 * Hands the response callback of a screen or manager to a web-service call.
 */
public class RestCallback<T extends BaseRestResponse> {

    /**
     * Processes a successful response before the callback gets it.
     */
    public interface RequestProcessor<T> extends GsonVolleyRequest.RequestProcessor<T> {

        void onRequestSuccess(T response);

        @Override
        default void processData(T response) {
            onRequestSuccess(response);
        }
    }

    private final ResponseCallback<?> mResponseCallback;

    public RestCallback(ResponseCallback<? extends T> responseCallback) {
        mResponseCallback = responseCallback;
    }

    public ResponseCallback<?> getResponseCallback() {
        return mResponseCallback;
    }
}
