/*
 * Gson deserializer that fills an ImageSet from an object of ratio keys, each holding an object of
 * size keys. Only the five pairs set below are read; any other ratio or size in the JSON is
 * ignored, and a missing one leaves its URL null.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.ImageSet;
import de.zenvevan.services.webservice.WSConstants;

import java.lang.reflect.Type;

/**
 * Reads an image set: the URLs of the image by aspect ratio and size, e.g.
 * {"1:1": {"S": url, "M": url}, "2:1": {"L": url, "XXL": url}, "3:1": {"L": url}}.
 */
public class ImageSetTypeAdapter implements JsonDeserializer<ImageSet> {

    @Override
    public ImageSet deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Anything but an object, such as a string or array, yields null.
        if (!json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        ImageSet imageSet = new ImageSet();
        // With the class's example, the 1:1 S and M URLs are set, 2:1 L and XXL are set, and 3:1 L
        // is set.
        imageSet.setOneToOne_S(url(object, WSConstants.API_IMAGE_1_TO_1, WSConstants.API_IMAGE_S));
        imageSet.setOneToOne_M(url(object, WSConstants.API_IMAGE_1_TO_1, WSConstants.API_IMAGE_M));
        imageSet.setTwoToOne_L(url(object, WSConstants.API_IMAGE_2_TO_1, WSConstants.API_IMAGE_L));
        imageSet.setTwoToOne_XXL(url(object, WSConstants.API_IMAGE_2_TO_1, WSConstants.API_IMAGE_XXL));
        imageSet.setThreeToOne_L(url(object, WSConstants.API_IMAGE_3_TO_1, WSConstants.API_IMAGE_L));
        return imageSet;
    }

    /**
     * Returns null when the ratio is absent or not an object, or when the size is absent or JSON
     * null.
     */
    private static String url(JsonObject imageSet, String ratio, String size) {
        JsonElement sizes = imageSet.get(ratio);
        if (sizes == null || !sizes.isJsonObject()) {
            return null;
        }
        JsonElement url = sizes.getAsJsonObject().get(size);
        return url == null || url.isJsonNull() ? null : url.getAsString();
    }
}
