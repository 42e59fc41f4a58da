/*
 * Collects request parameters as single key–value pairs, repeated-key lists, post objects and file
 * parts. It renders them either as a URL-encoded form body (encodeParameters and toString) or as
 * parts on an OkHttp multipart builder. Any of the collections may be null depending on the
 * constructor used. The put methods and entry-set methods create a map on demand, and every
 * encoder skips a null collection.
 */
package de.zenvevan.services.webservice.volley;

import de.zenvevan.data.PostObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

public class VolleyParams {

    /**
     * One value per key.
     */
    private Map<String, String> mParams;

    /**
     * Each key is sent once per value in its list.
     */
    private Map<String, ArrayList<String>> mParamArrayList;

    private ArrayList<PostObject> postObjectParamArrayList;

    /**
     * File uploads, used only when building a multipart body.
     */
    private Map<String, MultiPartParam> mMultiPartParams;

    /**
     * Only this constructor creates the two maps up front. The other constructors may leave them
     * null.
     */
    public VolleyParams() {
        mParams = new HashMap<>();
        mParamArrayList = new HashMap<>();
    }

    public VolleyParams(Map<String, String> params) {
        this.mParams = params;
    }

    public VolleyParams(Map<String, String> params, Map<String, ArrayList<String>> paramsArray) {
        mParams = params;
        mParamArrayList = paramsArray;
    }

    public VolleyParams(Map<String, String> params, Map<String, ArrayList<String>> paramsArray, ArrayList<PostObject> postObjects) {
        mParams = params;
        mParamArrayList = paramsArray;
        postObjectParamArrayList = postObjects;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public void setParams(Map<String, String> mParams) {
        this.mParams = mParams;
    }

    public Map<String, ArrayList<String>> getParamArrayList() {
        return mParamArrayList;
    }

    public void setParamArrayList(Map<String, ArrayList<String>> mParamArrayList) {
        this.mParamArrayList = mParamArrayList;
    }

    public Map<String, MultiPartParam> getMultiPartParams() {
        return mMultiPartParams;
    }

    public void setMultiPartParams(Map<String, MultiPartParam> mMultiPartParams) {
        this.mMultiPartParams = mMultiPartParams;
    }


    /**
     * Puts a single value, creating the underlying HashMap if needed
     */
    public void put(String key, String value) {
        if (mParams == null) {
            mParams = new HashMap<>();
        }

        mParams.put(key, value);
    }

    /**
     * Puts a list of values, creating the underlying HashMap if needed
     */
    public void putArray(String key, ArrayList<String> value) {
        if (mParamArrayList == null) {
            mParamArrayList = new HashMap<>();
        }

        mParamArrayList.put(key, value);
    }

    public void putFile(String key, File file, String contentType) {
        if (mMultiPartParams == null) {
            mMultiPartParams = new HashMap<>();
        }

        mMultiPartParams.put(key, new MultiPartParam(file, contentType));
    }

    /**
     * Creates the map when it is missing, so callers get an empty set rather than null.
     */
    public Set<Map.Entry<String, String>> entrySet() {
        if (mParams == null) {
            mParams = new HashMap<>();
        }

        return mParams.entrySet();
    }

    public Set<Map.Entry<String, ArrayList<String>>> entrySetArray() {
        if (mParamArrayList == null) {
            mParamArrayList = new HashMap<>();
        }

        return mParamArrayList.entrySet();
    }

    /**
     * Counts keys, not values. For example, {a:"1"} plus {b:["x","y"]} gives 2, and post objects
     * and file parts are not counted.
     */
    public int size() {
        int size = 0;
        if (mParams != null) {
            size = mParams.size();
        }

        if (mParamArrayList != null) {
            size += mParamArrayList.size();
        }

        return size;
    }

    /**
     * With an unsupported encoding, the inner encoders only log and skip their parameters, and
     * then getBytes fails, so the caller gets a RuntimeException.
     */
    public byte[] encodeParameters(String paramsEncoding) {
        try {

            return createParamsEncodedString(paramsEncoding).getBytes(paramsEncoding);

        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Pairs are written in this order: single values, then lists, then post objects. Each pair
     * ends with '&', so {a:"1 2"} yields "a=1+2&" with the trailing ampersand kept.
     */
    private String createParamsEncodedString(String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();

        encodeParams(encodedParams, paramsEncoding, mParams);
        encodeParamsArray(encodedParams, paramsEncoding, mParamArrayList);
        encodePostObjectParams(encodedParams, paramsEncoding, postObjectParamArrayList);

        return encodedParams.toString();
    }


    /**
     * Repeats the encoded key for each value, so "id" with [3, 4] yields "id=3&id=4&". An encoding
     * failure skips only the rest of that key.
     */
    private void encodeParamsArray(StringBuilder encodedParams, String paramsEncoding, Map<String, ArrayList<String>> params) {
            if(params == null){
                return;
            }

            for (Map.Entry<String, ArrayList<String>> entry : params.entrySet()) {
                try {
                    String keyParams = URLEncoder.encode(entry.getKey(), paramsEncoding);
                    for (String valueForKey : entry.getValue()) {

                        encodedParams.append(keyParams);
                        encodedParams.append('=');
                        encodedParams.append(URLEncoder.encode(valueForKey, paramsEncoding));
                        encodedParams.append('&');
                    }
                } catch (UnsupportedEncodingException uee) {
                    Timber.e(uee.getMessage());
                }

            }
    }


    /*
       * Encodes the post objects to a given StringBuilder.
       */
    private void encodePostObjectParams(StringBuilder encodedParams, String paramsEncoding , ArrayList<PostObject> postObjectParamArrayList) {
        if(postObjectParamArrayList == null){
            return;
        }
        try {

            for (PostObject postObject : postObjectParamArrayList) {


                encodedParams.append(URLEncoder.encode(postObject.getObjectKey(), paramsEncoding));
                encodedParams.append(URLEncoder.encode(postObject.getParameterKey(), paramsEncoding));

                encodedParams.append("=");
                encodedParams.append(URLEncoder.encode(String.valueOf(postObject.getParameterValue()), paramsEncoding));
                encodedParams.append("&");

            }
        } catch (UnsupportedEncodingException uee) {
            Timber.e(uee.getMessage());
        }
    }


    /**
     * The first encoding failure stops the remaining entries, leaving the earlier pairs in the
     * builder.
     */
    private void encodeParams(StringBuilder encodedParams,String paramsEncoding, Map<String, String> params) {
        if(params == null){
            return;
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
        } catch (UnsupportedEncodingException uee) {
            Timber.e(uee.getMessage());
        }
    }

    @Override
    public String toString() {
        // Uses UTF-8 regardless of the encoding used for the request body.
        return createParamsEncodedString("UTF-8");
    }


    /**
     * Adds single values, then each list value as its own part under the same name. Post objects
     * are not included in multipart bodies.
     */
    public void addTextBodyOnMultipartEntity(MultipartBody.Builder multiPartEntity) {

        addParamsTextBodyOnMultiPartEntity(multiPartEntity);
        addParamsArrayTextBodyOnMultiPartEntity(multiPartEntity);
    }

    public void addMultipartParamsOnMultipartEntity(MultipartBody.Builder multiPartEntity) {
        if (mMultiPartParams == null) {
            return;
        }

        // Each file becomes a part named by its key, with the file's own name as the filename and
        // the stored content type parsed as the part's media type.
        for (Map.Entry<String, MultiPartParam> entry : mMultiPartParams.entrySet()) {
            MultiPartParam multiPartParam = entry.getValue();
            multiPartEntity.addFormDataPart(
                    entry.getKey(),
                    multiPartParam.getFile().getName(),
                    RequestBody.create(MediaType.parse(multiPartParam.getContentType()), multiPartParam.getFile())
            );
        }
    }

    private void addParamsTextBodyOnMultiPartEntity(MultipartBody.Builder multiPartEntity) {
        if (mParams == null) {
            return;
        }

        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            multiPartEntity.addFormDataPart(entry.getKey(), entry.getValue());
        }
    }

    private void addParamsArrayTextBodyOnMultiPartEntity(MultipartBody.Builder multiPartEntity) {
        if (mParamArrayList == null) {
            return;
        }

        for (Map.Entry<String, ArrayList<String>> entry : mParamArrayList.entrySet()) {
            String keyParams = entry.getKey();
            for (String valueForKey : entry.getValue()) {
                multiPartEntity.addFormDataPart(keyParams, valueForKey);
            }
        }
    }
}
