/*
 * Gson deserializer for ArrayList fields that reads each array element through the context, so
 * element adapters such as the image set one still apply. It finds the element type from the
 * declared generic type and falls back to Object when there is none.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;

/**
 * Reads a JSON array into an ArrayList, each element through the context as the list's element
 * type, so that the adapters of the element types apply.
 */
public class ArrayListTypeAdapter implements JsonDeserializer<ArrayList<?>> {

    @Override
    public ArrayList<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Anything but an array, such as an object or a string, yields null instead of an error.
        if (!json.isJsonArray()) {
            return null;
        }
        // A raw ArrayList has no type argument, so its elements are read as plain Object values.
        Type elementType = Object.class;
        if (typeOfT instanceof ParameterizedType) {
            elementType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            if (elementType instanceof WildcardType) {
                // E.g. ArrayList<? extends ImageSet> reads its elements as ImageSet.
                elementType = ((WildcardType) elementType).getUpperBounds()[0];
            }
        }
        JsonArray array = json.getAsJsonArray();
        // Sized up front to the array, so the list holds the elements in JSON order.
        ArrayList<Object> list = new ArrayList<>(array.size());
        for (JsonElement element : array) {
            list.add(context.deserialize(element, elementType));
        }
        return list;
    }
}
