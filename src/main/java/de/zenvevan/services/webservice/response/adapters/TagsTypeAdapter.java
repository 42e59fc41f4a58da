/*
 * Converts a JSON array of tag strings into one Tags object. Each string is matched against fixed
 * markers and the two tag parsers, and the first match decides which setter receives it. Strings
 * that match nothing are ignored, and an empty array produces null instead of an empty Tags.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.zenvevan.data.tags.BeaconTag;
import de.zenvevan.data.tags.ProximityTag;
import de.zenvevan.data.tags.Tags;
import de.zenvevan.services.webservice.response.parsers.BeaconTagParser;
import de.zenvevan.services.webservice.response.parsers.ProximityTagParser;

import java.lang.reflect.Type;

public class TagsTypeAdapter implements JsonDeserializer<Tags> {
    @Override
    public Tags deserialize(JsonElement jsonElement,
            Type type,
            JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        // getAsJsonArray throws IllegalStateException for non-array input, so only arrays get past
        // this point.
        JsonArray jsonArray = jsonElement.getAsJsonArray();
        if (jsonArray == null || jsonArray.size() == 0) {
            return null;
        }

        Tags tags = new Tags();

        for (JsonElement jsonValueElement : jsonArray) {
            // getAsString requires each element to be a primitive; a nested object or array
            // throws.
            String tagValueString = jsonValueElement.getAsString();
            appendCustomTags(tags, tagValueString);

        }
        return tags;
    }

    private void appendCustomTags(Tags tags, String tagValueString) {
        if (tagValueString == null) {
            return;
        }

        // Checked before the parsers, so this exact marker is never offered to BeaconTagParser or
        // ProximityTagParser.
        if ("show_on_startpage".equals(tagValueString)) {
            tags.setShowOnStartPageTag(tagValueString);
            return;
        }

        BeaconTag beaconTag = new BeaconTagParser().parseBeaconTag(tagValueString);
        if (beaconTag != null) {
            tags.setBeaconTag(beaconTag);
            return;
        }

        // Runs only when BeaconTagParser returned null, so a string both parsers accept is stored
        // as a beacon tag.
        ProximityTag proximityTag = new ProximityTagParser().parseProximityTag(tagValueString);
        if (proximityTag != null) {
            tags.setProximityTag(proximityTag);
            return;
        }

        // Both about markers go to the same setter, with the marker text itself as the value.
        if ("about_start_page".equals(tagValueString)) {
            tags.setAboutPageTag(tagValueString);
            return;
        }

        if ("about_end_page".equals(tagValueString)) {
            tags.setAboutPageTag(tagValueString);
            return;
        }

        if ("hide_on_app".equals(tagValueString)) {
            tags.setHideOnApp(tagValueString);
            return;
        }
    }
}
