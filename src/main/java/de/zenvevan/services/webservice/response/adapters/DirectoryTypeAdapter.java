/*
 * Maps a single-key wrapper object from a directory listing to the DirectoryContent subclass named
 * by that key: folder, page, recipe, website, pccaddiepage, document or venues_folder. The keys
 * are tested in that order, and the first match is deserialized through Gson's context and
 * returned. Page, recipe, website, pccaddiepage and document results also get their favorite flag
 * from DBFavoriteManager.isFavorite, keyed by a favorite class and the object id. Folders and
 * venue folders are returned without it.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.data.directory.DirectoryFolder;
import de.zenvevan.data.directory.Document;
import de.zenvevan.data.directory.Page;
import de.zenvevan.data.directory.PcCaddiePage;
import de.zenvevan.data.directory.Recipe;
import de.zenvevan.data.directory.VenuesFolderNode;
import de.zenvevan.data.directory.Website;
import de.zenvevan.data.favorite.FavoriteDirectoryDocument;
import de.zenvevan.data.favorite.FavoriteDirectoryPage;
import de.zenvevan.data.favorite.FavoriteDirectoryRecipe;
import de.zenvevan.data.favorite.FavoriteDirectoryWebsite;
import de.zenvevan.services.database.managers.DBFavoriteManager;

import java.lang.reflect.Type;

public class DirectoryTypeAdapter implements JsonDeserializer<DirectoryContent> {
    @Override
    public DirectoryContent deserialize(JsonElement jsonElement,
            Type type,
            JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        // Any non-object element throws ClassCastException here.
        JsonObject jsonObject = (JsonObject) jsonElement;
        // The order of these checks decides the result if a wrapper holds more than one key; for
        // example, {"folder":..., "page":...} yields a DirectoryFolder.
        if (jsonObject.has("folder")) {
            return jsonDeserializationContext.deserialize(jsonObject.getAsJsonObject("folder"), DirectoryFolder.class);
        }
        if (jsonObject.has("page")) {
            Page page = jsonDeserializationContext.deserialize(jsonObject.getAsJsonObject("page"), Page.class);
            page.setFavorite(DBFavoriteManager.isFavorite(FavoriteDirectoryPage.class, page.getObjectId()));
            return page;
        }
        if (jsonObject.has("recipe")) {
            Recipe recipe = jsonDeserializationContext.deserialize(jsonObject.getAsJsonObject("recipe"), Recipe.class);
            recipe.setFavorite(DBFavoriteManager.isFavorite(FavoriteDirectoryRecipe.class, recipe.getObjectId()));
            return recipe;
        }
        if (jsonObject.has("website")) {
            Website website =
                    jsonDeserializationContext.deserialize(jsonObject.getAsJsonObject("website"), Website.class);
            website.setFavorite(DBFavoriteManager.isFavorite(FavoriteDirectoryWebsite.class, website.getObjectId()));
            return website;
        }
        if (jsonObject.has("pccaddiepage")) {
            PcCaddiePage page =
                    jsonDeserializationContext.deserialize(jsonObject.getAsJsonObject("pccaddiepage"), PcCaddiePage.class);
            // PcCaddiePage uses FavoriteDirectoryPage just like ordinary pages, so a pccaddiepage
            // and a page with the same object id are checked with identical arguments.
            page.setFavorite(DBFavoriteManager.isFavorite(FavoriteDirectoryPage.class, page.getObjectId()));
            return page;
        }
        if (jsonObject.has("document")) {
            Document document =
                    jsonDeserializationContext.deserialize(jsonObject.getAsJsonObject("document"), Document.class);
            document.setFavorite(DBFavoriteManager.isFavorite(FavoriteDirectoryDocument.class, document.getObjectId()));
            return document;
        }
        if (jsonObject.has("venues_folder")) {
            return jsonDeserializationContext.deserialize(jsonObject.getAsJsonObject("venues_folder"), VenuesFolderNode.class);
        }
        // Unknown keys, or an empty object, produce null rather than an exception, so callers must
        // handle a null result.
        return null;
    }

}
