/*
 * Turns a wrapper object holding one bookable item into the matching BookableContent subclass by
 * probing for the keys "offer", "activity" and "page" in that fixed order. Each probe goes through
 * the shared helper, which derives the key from the class and hands the inner object to Gson's
 * context; the first key present wins.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.Activity;
import de.zenvevan.data.Offer;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.directory.Page;

import java.lang.reflect.Type;

public class BookableContentTypeInterface implements JsonDeserializer<BookableContent> {

    @Override
    public BookableContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject jsonObject = (JsonObject) json;

        // Order matters: if a wrapper carried both "offer" and "page", only the Offer is returned.
        BookableContent bookableContent = createBookableTypeofClass(Offer.class, jsonObject, context);

        if (bookableContent == null) {
            bookableContent = createBookableTypeofClass(Activity.class, jsonObject, context);
        }

        if (bookableContent == null) {
            bookableContent = createBookableTypeofClass(Page.class, jsonObject, context);
        }
        // Null when none of the three keys exists.
        return bookableContent;
    }

    // The JSON key is the lower-cased simple class name, e.g. "offer".
    private <T extends BookableContent> T createBookableTypeofClass(Class<T> c, JsonObject jsonObject,
            JsonDeserializationContext context) {
        String name = c.getSimpleName().toLowerCase();
        if (jsonObject.has(name)) {
            JsonElement bookableElement = jsonObject.getAsJsonObject(name);
            return context.deserialize(bookableElement, c);
        }
        return null;
    }
}
