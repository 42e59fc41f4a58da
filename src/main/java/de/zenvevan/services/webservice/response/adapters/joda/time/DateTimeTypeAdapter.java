/*
 * Gson adapter that turns Joda DateTime values into ISO-8601 text and back. Empty text reads as
 * null, and text Joda can't parse becomes a JsonParseException.
 */
package de.zenvevan.services.webservice.response.adapters.joda.time;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/**
 * Dates as ISO-8601 text, such as "2026-12-17T19:30:00+01:00", read into the default time zone.
 */
public class DateTimeTypeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // An empty string yields null instead of a parse error.
        String text = json.getAsString();
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // Parsed with the offset in the text and shown in the default zone; e.g.
            // "2026-12-17T19:30:00+01:00" with a UTC default becomes 18:30 UTC.
            return new DateTime(text);
        } catch (IllegalArgumentException e) {
            // Rethrown as a Gson exception, so the request's parse step catches it and reports a
            // failure.
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // Written with the zone the value holds.
        return new JsonPrimitive(src.toString());
    }
}
