/*
 * Builds full URLs and hands GsonVolleyRequests to the shared VolleyManager queue for its
 * subclasses, which call GET, POST, PUT, DELETE or PUT_UPLOAD with a path below the user's
 * language. Each of these ends in send. Send copies the manager's priority, caching flag, request
 * processor and status listener onto the new request when it is created. Setting the processor or
 * listener after a call therefore changes only later requests, and one manager shares them across
 * all of its calls.
 */
package de.zenvevan.services.webservice.managers;

import com.android.volley.Request;

import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.services.webservice.volley.VolleyParams;
import de.zenvevan.utils.brandConfig.BrandsConfig;

import java.io.IOException;

import okhttp3.MultipartBody;
import okio.Buffer;

/**
 * Sends the requests of the web-service managers to {BASE_URL}/{user language}/{path}, with the
 * request processor and status listener set on the manager.
 */
public class WSBaseManager {

    protected Request.Priority mPriority = Request.Priority.NORMAL;

    /**
     * False by default, so every request may be cached unless a subclass sets this before calling.
     */
    protected boolean mShouldDisableRequestCaching;

    /**
     * Set on each request created after it is assigned; null leaves successful answers
     * unprocessed.
     */
    private GsonVolleyRequest.RequestProcessor<?> mRequestProcessor;

    private GsonVolleyRequest.RequestStatusListener<?> mRequestStatusListener;

    public GsonVolleyRequest.RequestProcessor<?> getRequestProcessor() {
        return mRequestProcessor;
    }

    public void setRequestProcessor(GsonVolleyRequest.RequestProcessor<?> requestProcessor) {
        mRequestProcessor = requestProcessor;
    }

    public GsonVolleyRequest.RequestStatusListener<?> getRequestStatusListener() {
        return mRequestStatusListener;
    }

    public void setRequestStatusListener(GsonVolleyRequest.RequestStatusListener<?> requestStatusListener) {
        mRequestStatusListener = requestStatusListener;
    }

    protected String createUrl(String relativeUrl) {
        // The language is read on every call, so a change applies to the next request; e.g. the
        // path "v3/apps/x" with language "de" gives BASE_URL + "/de/v3/apps/x".
        return BrandsConfig.BASE_URL + "/" + PreferencesManager.Companion.instance().getUserLanguage() + "/" + relativeUrl;
    }

    protected void GET(String relativeUrl, VolleyParams params, Class<? extends BaseRestResponse> responseClass, RestCallback<?> callback) {
        send(Request.Method.GET, relativeUrl, params, responseClass, callback, null, null);
    }

    protected void POST(String relativeUrl, VolleyParams params, Class<? extends BaseRestResponse> responseClass, RestCallback<?> callback) {
        send(Request.Method.POST, relativeUrl, params, responseClass, callback, null, null);
    }

    protected void PUT(String relativeUrl, VolleyParams params, Class<? extends BaseRestResponse> responseClass, RestCallback<?> callback) {
        send(Request.Method.PUT, relativeUrl, params, responseClass, callback, null, null);
    }

    protected void DELETE(String relativeUrl, VolleyParams params, Class<? extends BaseRestResponse> responseClass, RestCallback<?> callback) {
        send(Request.Method.DELETE, relativeUrl, params, responseClass, callback, null, null);
    }

    /**
     * PUT with a multipart body: the parameters as text parts and the files as file parts.
     */
    protected void PUT_UPLOAD(String relativeUrl, VolleyParams params, Class<? extends BaseRestResponse> responseClass, RestCallback<?> callback) {
        // The parameters go into one form body both as text parts and as file parts, and the body
        // is written out here into bytes so that the request can hand it over unchanged.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        params.addTextBodyOnMultipartEntity(builder);
        params.addMultipartParamsOnMultipartEntity(builder);
        MultipartBody body = builder.build();
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
        } catch (IOException e) {
            // Writing into an in-memory Buffer does no I/O, so a failure here reaches the caller
            // as an unchecked exception instead of a request.
            throw new IllegalStateException(e);
        }
        // The content type carries the multipart boundary, which has to match the one written into
        // the bytes.
        send(Request.Method.PUT, relativeUrl, params, responseClass, callback, buffer.readByteArray(), body.contentType().toString());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void send(int method, String relativeUrl, VolleyParams params, Class<? extends BaseRestResponse> responseClass,
                      RestCallback<?> callback, byte[] body, String bodyContentType) {
        // A null callback still sends the request; a successful answer then only passes through
        // the request processor and reaches no caller.
        GsonVolleyRequest request = new GsonVolleyRequest(method, createUrl(relativeUrl), params, responseClass,
                callback != null ? callback.getResponseCallback() : null, mPriority, body, bodyContentType);
        // The flag is inverted because Volley asks whether to cache, while the field says whether
        // caching is disabled.
        request.setShouldCache(!mShouldDisableRequestCaching);
        request.setRequestProcessor(mRequestProcessor);
        request.setRequestStatusListener(mRequestStatusListener);
        VolleyManager.instance().addToRequestQueue(request);
    }
}
