/*
 * Holds the app's single Volley request queue and a map of requests currently in flight, keyed by
 * each request's unique identifier. addToRequestQueue goes through checkActiveRequest, so an
 * identical request is not sent twice; instead, the running request takes over the newer caller's
 * listeners. markRequestAsFinished and the cancel methods remove entries from that map, and every
 * access to it synchronizes on the map itself. The cache helpers read and clear Volley's cache
 * entries stored under a callback type's unique identifier key, and they parse cached bytes with
 * the same Gson setup that createDefaultGsonBuilder builds for responses.
 */
package de.zenvevan.services.webservice.volley;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.zenvevan.data.BaseActivityContent;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.data.ImageSet;
import de.zenvevan.data.Interest;
import de.zenvevan.data.InterestsGroup;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.Place;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.data.tags.Tags;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.adapters.ActivityTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.ArrayListTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.BookableContentTypeInterface;
import de.zenvevan.services.webservice.response.adapters.DirectoryTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.HotelsGroupTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.ImageSetTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.InterestGroupTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.InterestTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.OfferContentTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.PlacesTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.TagsTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.joda.time.DateTimeTypeAdapter;
import de.zenvevan.utils.ApplicationProvider;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

import timber.log.Timber;

public class VolleyManager {

    /**
     * Created lazily on the first call to instance() and reused after that.
     */
    private static VolleyManager sInstance;
    /**
     * Maps a request's unique identifier to the request that is already running for it. Guard it
     * with synchronized(mActiveRequests).
     */
    private final HashMap<String, GsonVolleyRequest> mActiveRequests;
    private RequestQueue mRequestQueue;

    private VolleyManager() {
        mActiveRequests = new HashMap<>();
        // Built from the application context, so the queue is not tied to any single screen.
        mRequestQueue = Volley.newRequestQueue(ApplicationProvider.context());
    }

    public static VolleyManager instance() {
        if (sInstance == null) {
            sInstance = new VolleyManager();
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Drops every queued request and forgets all active entries. A later request with the same
     * identifier is then sent again instead of being merged.
     */
    public void cancelPendingRequests() {
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });

        synchronized (mActiveRequests) {
            mActiveRequests.clear();
        }
    }

    public void cancelPendingRequests(final CallbackType callbackType) {
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Tags are compared by reference, so only requests tagged with this exact
                // CallbackType object match. Matching Gson requests are also removed from the
                // active map.
                final boolean canceledVolleyRequest = request.getTag() == callbackType;
                if (canceledVolleyRequest && request instanceof GsonVolleyRequest) {
                    GsonVolleyRequest activeRequest = (GsonVolleyRequest) request;
                    markRequestAsFinished(activeRequest);
                }

                return canceledVolleyRequest;
            }
        });
    }

    /**
     * A request is enqueued only when no request with the same identifier is active. Otherwise it
     * is dropped, and its listeners may be moved onto the running one.
     */
    public void addToRequestQueue(GsonVolleyRequest request) {

        if (checkActiveRequest(request)) {
            // Logged at error level so the URL and parameters show up in the log output.
            Timber.e("URL: " + request.getUrl() +"\n Params: "+request.getParamsString());

            mRequestQueue.add(request);
        }


    }

    public void clearCache() {
        mRequestQueue.getCache().clear();
    }

    /**
     * A null callback type is ignored rather than treated as a key.
     */
    public void clearRequestCacheForKey(CallbackType callbackType) {
        if (callbackType == null) {
            return;
        }

        String key = callbackType.getUniqueIdentifierKey();
        mRequestQueue.getCache().remove(key);
    }

    public boolean hasCacheForCallbackType(CallbackType callbackType) {
        return mRequestQueue.getCache().get(callbackType.getUniqueIdentifierKey()) != null;
    }

    /**
     * Returns null when no entry exists. The cached bytes are decoded with the platform default
     * charset, and the unchecked cast means the caller's T must match responseClass.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseRestResponse> T getCache(CallbackType callbackType, Class<? extends BaseRestResponse> responseClass ) {
        Cache.Entry entry = mRequestQueue.getCache().get(callbackType.getUniqueIdentifierKey());

        if (entry != null) {
            String data = new String(entry.data);
            return (T) VolleyManager.createDefaultGsonBuilder().fromJson(data, responseClass);
        }
        return null;
    }

    /**
     * Registers the request and returns true when its identifier is free. When a request with that
     * identifier is already running, it may receive the new request's listeners, and the method
     * returns false so the caller does not enqueue a duplicate.
     */
    public boolean checkActiveRequest(GsonVolleyRequest request) {
        synchronized (mActiveRequests) {
            String uniqueIdentifierForActiveRequests = request.getUniqueIdentifierForActiveRequests();

            // check if the identifier is in active request queue

            GsonVolleyRequest activeRequest = mActiveRequests.get(uniqueIdentifierForActiveRequests);

            if (activeRequest == null) {
                mActiveRequests.put(uniqueIdentifierForActiveRequests, request);
                return true;
            } else {
                boolean respListenersAreValid = validateResponseListenersToUpdateTheActiveRequestListeners(request, activeRequest);

                // there is already a request active
                // if the listeners are compatible, hand the new request's listeners to the active one
                if (respListenersAreValid) {
                    // All three listeners are replaced together, so the running request reports
                    // its result to the most recent caller.
                    activeRequest.setResponseCallback(request.getResponseListener());
                    activeRequest.setRequestProcessor(request.getRequestProcessor());
                    activeRequest.setRequestStatusListener(request.getRequestStatusListener());
                }

                return false;
            }
        }
    }

    /**
     * Validate if any of the both ResponseListeners are null or they have the same type and as a consequence
     * if both pass this validation the ActiveRequest listeners will be updated
     *
     * @param request      the new request
     * @param activeRequest the active request
     * @return "true" if the ActiveGsonRequest listeners should be updated. "false" otherwise
     */
    private boolean validateResponseListenersToUpdateTheActiveRequestListeners(GsonVolleyRequest request, GsonVolleyRequest activeRequest) {
        ResponseCallback callbackReq = request.getResponseListener();
        ResponseCallback callbackActiveReq = activeRequest.getResponseListener();

        // The listeners are compatible when either one is null or both have the same runtime
        // class. A listener of a different class leaves the active request untouched.
        return callbackReq == null || callbackActiveReq == null || callbackReq.getClass() == callbackActiveReq.getClass();
    }

    /**
     * Removes whatever is stored under this identifier, even if the stored request is a different
     * object that carries the same identifier.
     */
    public void markRequestAsFinished(GsonVolleyRequest<?> request) {

        synchronized (mActiveRequests) {
            mActiveRequests.remove(request.getUniqueIdentifierForActiveRequests());
        }
    }

    /**
     * Builds a new Gson on every call. It maps snake_case JSON names to fields, skips final,
     * transient and static fields, and routes the listed types through their custom adapters.
     */
    public static Gson createDefaultGsonBuilder() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(DirectoryContent.class, new DirectoryTypeAdapter())
                .registerTypeAdapter(OfferContent.class, new OfferContentTypeAdapter())
                .registerTypeAdapter(HotelsGroup.class, new HotelsGroupTypeAdapter())
                .registerTypeAdapter(Place.class, new PlacesTypeAdapter())
                .registerTypeAdapter(InterestsGroup.class, new InterestGroupTypeAdapter())
                .registerTypeAdapter(ArrayList.class, new ArrayListTypeAdapter())
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(BaseActivityContent.class, new ActivityTypeAdapter())
                .registerTypeAdapter(ImageSet.class, new ImageSetTypeAdapter())
                .registerTypeAdapter(Interest.class, new InterestTypeAdapter())
                .registerTypeAdapter(BookableContent.class, new BookableContentTypeInterface())
                .registerTypeAdapter(Tags.class, new TagsTypeAdapter())
                .setPrettyPrinting()
                .create();
    }
}
