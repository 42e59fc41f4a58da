/*
 * Accepts an Interest in two shapes: a bare number, which becomes new Interest(id), or an object
 * whose "id" and "name" fields are copied into a fresh Interest.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import de.zenvevan.data.Interest;

import java.lang.reflect.Type;

public class InterestTypeAdapter implements JsonDeserializer<Interest> {
    @Override
    public Interest deserialize(JsonElement jsonElement,
            Type typeofT,
            JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // Any primitive takes this branch, so a numeric string such as "12" also gives
        // Interest(12), while a non-numeric string throws NumberFormatException.
        if(jsonElement instanceof JsonPrimitive){
            JsonPrimitive jsonPrimitive = (JsonPrimitive) jsonElement;
            return new Interest(jsonPrimitive.getAsInt());
        }else{
            JsonObject jsonObject = (JsonObject) jsonElement;
            Interest interest = new Interest();
            interest.setObjectId(jsonObject.getAsJsonPrimitive("id").getAsInt());
            interest.setName(jsonObject.getAsJsonPrimitive("name").getAsString());
            return interest;
        }
    }
}
