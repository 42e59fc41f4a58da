/*
 * Builds an InterestsGroup from the object under the "group" key. The name and the optional
 * icon_url are read by hand, and each element of the "interests" array is handed to Gson's context
 * to become an Interest.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.Interest;
import de.zenvevan.data.InterestsGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class InterestGroupTypeAdapter implements JsonDeserializer<InterestsGroup> {
    @Override
    public InterestsGroup deserialize(JsonElement jsonElement,
            Type typeofT,
            JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        JsonObject jsonObject = (JsonObject) jsonElement;
        JsonObject interestsGroupObject = jsonObject.getAsJsonObject("group");
        InterestsGroup interestsGroup = new InterestsGroup();
        // "name" must be present as a primitive; a non-primitive value makes getAsJsonPrimitive
        // throw ClassCastException.
        interestsGroup.setName(interestsGroupObject.getAsJsonPrimitive("name").getAsString());
        // A missing key or an explicit JSON null skips the icon.
        if (interestsGroupObject.has("icon_url") && !(interestsGroupObject.get("icon_url") instanceof JsonNull)) {
            interestsGroup.setIconUrl(interestsGroupObject.getAsJsonPrimitive("icon_url").getAsString());
        }
        // "interests" must be present; an empty array leaves the group with an empty list, not
        // null.
        JsonArray jsonArray = interestsGroupObject.getAsJsonArray("interests");
        ArrayList<Interest> interests = new ArrayList<>();
        for (JsonElement interestElement : jsonArray) {
            Interest interest = jsonDeserializationContext.deserialize(interestElement, Interest.class);
            interests.add(interest);
        }

        // The list is built in array order and set in one call after the loop.
        interestsGroup.setInterests(interests);
        return interestsGroup;
    }
}
