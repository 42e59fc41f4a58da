/*
 * Reads a Place from either a bare number, taken as its id, or a wrapper object whose "place"
 * member holds an id, an optional title and an icon deserialized as ImageSet.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import de.zenvevan.data.ImageSet;
import de.zenvevan.data.Place;

import java.lang.reflect.Type;

public class PlacesTypeAdapter implements JsonDeserializer<Place> {
    @Override
    public Place deserialize(JsonElement jsonElement,
            Type typeofT,
            JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        if(jsonElement instanceof JsonPrimitive){
            JsonPrimitive jsonPrimitive = (JsonPrimitive) jsonElement;
            return new Place(jsonPrimitive.getAsInt());
        }else{
            JsonObject jsonObject = ((JsonObject) jsonElement).getAsJsonObject("place");
            // A wrapper without "place" yields null.
            if(jsonObject==null)
                return null;
            Place place = new Place();
            // "id" must be present as a number-like primitive.
            place.setObjectId(jsonObject.getAsJsonPrimitive("id").getAsInt());
            // The title stays unset when the key is absent.
            if(jsonObject.has("title")){
                place.setTitle(jsonObject.getAsJsonPrimitive("title").getAsString());
            }

            // Only an explicit JSON null icon is skipped here, unlike the title, which is tested
            // with has().
            if(!(jsonObject.get("icon") instanceof JsonNull)){
                place.setIcon( jsonDeserializationContext.deserialize(jsonObject.getAsJsonObject("icon"),ImageSet.class));
            }

            return place;
        }
    }
}
