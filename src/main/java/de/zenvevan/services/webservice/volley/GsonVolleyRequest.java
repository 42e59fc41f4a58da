/*
 * Volley request typed to a BaseRestResponse subclass; it builds its URL and body from the method
 * and parameters, parses the answer with the shared Gson builder and routes it by status. Each way
 * a request ends, whether delivered, not modified, failed or cancelled, calls
 * VolleyManager.markRequestAsFinished, which the manager needs to release the request.
 * getUniqueIdentifierForActiveRequests gives the key by which running requests are joined, while
 * getCacheKey is used for Volley's cache.
 */
package de.zenvevan.services.webservice.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.WSConstants;
import de.zenvevan.services.webservice.response.BaseRestResponse;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose JSON answer Gson turns into a response object. It is tagged with the callback's
 * CallbackType, whose unique key is also its cache key. A "success" answer goes through the request
 * processor and then to the callback's onSuccess; any other status to onError; no answer to
 * onFailure. A 304 answer goes to the status listener instead, where there is one.
 */
public class GsonVolleyRequest<T extends BaseRestResponse> extends Request<T> {

    /**
     * Called on the network answer before the callback, with a "success" response only.
     */
    public interface RequestProcessor<T> {
        void processData(T response);
    }

    /**
     * Told when the server answers 304, instead of the callback.
     */
    public interface RequestStatusListener<T> {
        void notModifiedStatus();
    }

    private static final String STATUS_SUCCESS = "success";
    private static final String STATUS_INVALID_USER = "invalid_user";

    private final Class<T> mResponseClass;
    private final VolleyParams mParams;
    private final Priority mPriority;
    private final byte[] mBody;
    private final String mBodyContentType;
    private ResponseCallback mResponseCallback;
    /**
     * Raw, since the manager stores it with a wildcard type.
     */
    private RequestProcessor mRequestProcessor;
    private RequestStatusListener mRequestStatusListener;
    /**
     * Set on the network thread in parseNetworkResponse and read later in deliverResponse, to skip
     * the callback.
     */
    private boolean mNotModified;

    /**
     * GET and DELETE send the parameters in the URL's query; the others in the body, which the
     * caller gives for a multipart request.
     */
    public GsonVolleyRequest(int method, String url, VolleyParams params, Class<T> responseClass, ResponseCallback<?> callback,
                             Priority priority, byte[] multipartBody, String multipartContentType) {
        // Volley gets no error listener, since deliverError is overridden and routes failures to
        // the callback.
        super(method, withQuery(method, url, params), null);
        mResponseClass = responseClass;
        mParams = params;
        mPriority = priority;
        mResponseCallback = callback;
        mBody = multipartBody;
        mBodyContentType = multipartContentType;
        // The tag is also the source of the cache key; a null callback leaves the URL as the key.
        setTag(callback != null ? callback.getCallbackType() : null);
    }

    private static String withQuery(int method, String url, VolleyParams params) {
        // Only GET and DELETE with at least one parameter get a query; other methods keep the URL
        // unchanged.
        if ((method != Method.GET && method != Method.DELETE) || params == null || params.size() == 0) {
            return url;
        }
        // Joined with & when the URL already has a query, else with ?, followed by the parameters'
        // text form.
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    @Override
    public String getCacheKey() {
        // Requests with the same callback type share one cache entry even if their URLs differ.
        CallbackType callbackType = (CallbackType) getTag();
        return callbackType != null ? callbackType.getUniqueIdentifierKey() : super.getCacheKey();
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(WSConstants.HEADER_USER_AGENT_KEY, WSConstants.HEADER_USER_AGENT_VALUE);
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A multipart body is sent as given and takes precedence over the parameters.
        if (mBody != null) {
            return mBody;
        }
        // Encoded with Volley's parameter encoding, UTF-8 by default.
        return mParams == null ? null : mParams.encodeParameters(getParamsEncoding());
    }

    @Override
    public String getBodyContentType() {
        // Without a multipart type, Volley's form-encoded type is used.
        return mBodyContentType != null ? mBodyContentType : super.getBodyContentType();
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // A 304 is only short-cut when a listener exists; without one its data is parsed like any
        // answer.
        if (response.notModified && mRequestStatusListener != null) {
            mNotModified = true;
            mRequestStatusListener.notModifiedStatus();
            // No result and no cache entry, so deliverResponse gets null and only finishes the
            // request.
            return Response.success(null, null);
        }
        // Decoded with the charset of the Content-Type header, or UTF-8 when none is named.
        String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        try {
            // An empty body yields a null result, which deliverResponse treats as an error.
            T result = VolleyManager.createDefaultGsonBuilder().fromJson(json, mResponseClass);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            // Any parse failure goes to deliverError, so the callback's onFailure gets it.
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void deliverResponse(T response) {
        if (mNotModified) {
            VolleyManager.instance().markRequestAsFinished(this);
            return;
        }
        // The request stays active until its answer is handed on, so that the same request asked
        // for meanwhile (the activities list reloads when the answer is saved) joins this answer.
        try {
            // A null response has no status and so goes to onError with the plain message type.
            String status = response != null ? response.getStatus() : null;
            if (STATUS_SUCCESS.equals(status)) {
                // The processor runs first, so the callback sees whatever it has done with the
                // data.
                if (mRequestProcessor != null) {
                    mRequestProcessor.processData(response);
                }
                if (mResponseCallback != null) {
                    mResponseCallback.onSuccess(response);
                }
            } else if (mResponseCallback != null) {
                mResponseCallback.onError(response, errorTypeOf(status));
            }
        } finally {
            // The request is finished even if the processor or a callback throws.
            VolleyManager.instance().markRequestAsFinished(this);
        }
    }

    /**
     * Maps the known error statuses to their types; any other status, including null, is
     * ErrorMessage.
     */
    private static ResponseCallback.CustomErrorType errorTypeOf(String status) {
        if (STATUS_INVALID_USER.equals(status)) {
            return ResponseCallback.CustomErrorType.ErrorInvalidUser;
        } else if (WSConstants.API_STATUS_BLOCKED_USER.equals(status)) {
            return ResponseCallback.CustomErrorType.ErrorPinboardBlockedUser;
        } else if (WSConstants.API_STATUS_REGISTRATION_REQUIRED.equals(status)) {
            return ResponseCallback.CustomErrorType.ErrorPinboardRegistrationRequired;
        } else if (WSConstants.API_STATUS_ACCOUNT_REQUIRED.equals(status)) {
            return ResponseCallback.CustomErrorType.ErrorPinboardAccountRequired;
        }
        return ResponseCallback.CustomErrorType.ErrorMessage;
    }

    @Override
    public void deliverError(VolleyError error) {
        // Unlike a delivered answer, the request is finished before the callback is told.
        VolleyManager.instance().markRequestAsFinished(this);
        if (mResponseCallback != null) {
            // Falls back to the error's toString when it has no message, so the callback always
            // gets text.
            mResponseCallback.onFailure(error.getMessage() != null ? error.getMessage() : error.toString());
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Finished here too, so the manager stops counting a cancelled request as active.
        VolleyManager.instance().markRequestAsFinished(this);
    }

    public String getParamsString() {
        // Empty text when there are no parameters, so the identifier keeps its form.
        return mParams == null ? "" : mParams.toString();
    }

    /**
     * Requests of the same method, URL and parameters are one request while it runs.
     */
    public String getUniqueIdentifierForActiveRequests() {
        // The method's int comes first, e.g. "0 <url> <params>" for a GET, and the URL already
        // holds any GET query.
        return getMethod() + " " + getUrl() + " " + getParamsString();
    }

    /**
     * Returns the callback the request reports to.
     */
    public ResponseCallback getResponseListener() {
        return mResponseCallback;
    }

    public void setResponseCallback(ResponseCallback responseCallback) {
        mResponseCallback = responseCallback;
    }

    public RequestProcessor getRequestProcessor() {
        return mRequestProcessor;
    }

    public void setRequestProcessor(RequestProcessor requestProcessor) {
        mRequestProcessor = requestProcessor;
    }

    public RequestStatusListener getRequestStatusListener() {
        return mRequestStatusListener;
    }

    public void setRequestStatusListener(RequestStatusListener requestStatusListener) {
        mRequestStatusListener = requestStatusListener;
    }
}
