/*
 * Unwraps the Activity held under the "activity" key of a wrapper object, lets Gson's context
 * deserialize it, and sets its favorite flag from DBFavoriteManager.isFavorite before returning
 * it.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.Activity;
import de.zenvevan.data.BaseActivityContent;
import de.zenvevan.data.favorite.FavoriteActivity;
import de.zenvevan.services.database.managers.DBFavoriteManager;

import java.lang.reflect.Type;

public class ActivityTypeAdapter implements JsonDeserializer<BaseActivityContent> {
    @Override
    public BaseActivityContent deserialize(JsonElement jsonElement,
            Type type,
            JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        // The input must be a JSON object; any other element type makes this cast throw
        // ClassCastException.
        JsonObject jsonObject = (JsonObject) jsonElement;

        Activity activity = jsonDeserializationContext.deserialize(
                jsonObject.getAsJsonObject("activity"), Activity.class);
        // The flag is computed once, when the JSON is parsed, from FavoriteActivity.class and the
        // parsed object id.
        activity.setFavorite(DBFavoriteManager.isFavorite(FavoriteActivity.class, activity.getObjectId()));
        return activity;
    }

}
