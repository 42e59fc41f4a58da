/*
 * Reads a JSON array of wrapper objects, takes the "venue" object from each, deserializes it as a
 * Hotel through Gson's context, and wraps the list in a HotelsGroup, keeping array order.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HotelsGroupTypeAdapter implements JsonDeserializer<HotelsGroup> {
    @Override
    public HotelsGroup deserialize(JsonElement jsonElement,
            Type type,
            JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        JsonArray jsonArray  = (JsonArray) jsonElement;
        // An empty array yields null instead of an empty HotelsGroup.
        if(jsonArray.size()==0)
            return null;

        ArrayList<Hotel> hotels = new ArrayList<>();
        for(JsonElement element:jsonArray ){
            JsonObject jsonObject = (JsonObject) element;
            // An element without "venue" passes null to the context, and Gson returns null for a
            // null tree, so the list gets a null entry.
            Hotel hotel = jsonDeserializationContext.deserialize(jsonObject.getAsJsonObject("venue"), Hotel.class);
            hotels.add(hotel);
        }

        return new HotelsGroup(hotels);


    }
}
