/*
 * Carries data loaded from the database back to the main thread: deliverResponseOnMainThread runs
 * processData and then the wrapped ResponseCallback's onSuccess in one posted task. The error path
 * skips processData and reports ErrorMessage.
 */
package de.zenvevan.services.callbacks;

import android.os.Handler;
import android.os.Looper;

import de.zenvevan.services.webservice.response.BaseRestResponse;

/**
 * Delivers data read from the database on the main thread: processData first, then the response
 * callback, if there is one.
 */
public abstract class DataBaseCallback<T extends BaseRestResponse> {

    private final ResponseCallback<T> mCallback;

    @SuppressWarnings("unchecked")
    public DataBaseCallback(ResponseCallback<?> callback) {
        // A null callback is allowed; both deliveries check for it.
        mCallback = (ResponseCallback<T>) callback;
    }

    protected abstract void processData(T data);

    public void deliverResponseOnMainThread(final T data) {
        // Posting queues the work even when already on the main thread, so it never runs inside
        // the caller.
        new Handler(Looper.getMainLooper()).post(() -> {
            processData(data);
            if (mCallback != null) {
                mCallback.onSuccess(data);
            }
        });
    }

    public void deliverResponseErrorOnMainThread(final T data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCallback != null) {
                mCallback.onError(data, ResponseCallback.CustomErrorType.ErrorMessage);
            }
        });
    }
}
