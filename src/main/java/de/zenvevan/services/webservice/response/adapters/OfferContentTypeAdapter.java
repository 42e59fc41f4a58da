/*
 * Resolves a single-key wrapper object into an OfferContent, checking keys in this order: "offer"
 * gives an Offer, "folder" an OfferFolder, and "website" an OfferWebsite. Offers and offer
 * websites get a favorite flag from DBFavoriteManager.isFavorite, each with its own favorite class
 * and object id; folders carry none.
 */
package de.zenvevan.services.webservice.response.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.zenvevan.data.Offer;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferFolder;
import de.zenvevan.data.OfferWebsite;
import de.zenvevan.data.favorite.FavoriteOffer;
import de.zenvevan.data.favorite.FavoriteOfferWebsite;
import de.zenvevan.services.database.managers.DBFavoriteManager;

import java.lang.reflect.Type;

public class OfferContentTypeAdapter implements JsonDeserializer<OfferContent> {
    @Override
    public OfferContent deserialize(JsonElement jsonElement,
            Type type,
            JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject jsonObject = (JsonObject) jsonElement;
        // The first key present wins, so a wrapper with both "offer" and "folder" becomes an
        // Offer.
        if (jsonObject.has("offer")) {

            Offer offer = jsonDeserializationContext.deserialize(jsonObject.getAsJsonObject("offer"), Offer.class);
            offer.setFavorite(DBFavoriteManager.isFavorite(FavoriteOffer.class, offer.getObjectId()));
            return offer;
        }
        if (jsonObject.has("folder")) {
            return jsonDeserializationContext.deserialize(jsonObject.getAsJsonObject("folder"), OfferFolder.class);
        }
        if (jsonObject.has("website")) {
            OfferWebsite offerWebsite =
                    jsonDeserializationContext.deserialize(jsonObject.getAsJsonObject("website"), OfferWebsite.class);

            offerWebsite.setFavorite(DBFavoriteManager.isFavorite(FavoriteOfferWebsite.class, offerWebsite.getObjectId()));
            return offerWebsite;
        }
        // With no known key the result is null, not an exception; unlike the directory adapter,
        // there is no "page" or "document" case here.
        return null;
    }
}
