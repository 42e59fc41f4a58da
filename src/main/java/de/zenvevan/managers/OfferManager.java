/*
 * Keeps the hotel's offer groups and the selected offer in a singleton that is created on first
 * use. requestOffers starts a web request and a database load; each writes mOfferGroups, so the
 * field holds whichever result was processed last. Web results are saved to the database and their
 * offer and folder thumbnails are passed to FileManager. The groups are then read back from the
 * database before the response reaches the listener. findOfferPath walks the offer tree depth
 * first to build the chain of contents that leads to a target, and clearCache drops the stored
 * groups, the cached web request and both in-memory fields.
 */
package de.zenvevan.managers;

import de.zenvevan.data.BaseContent;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.Offer;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferFolder;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.data.favorite.BaseFavorite;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBFavoriteManager;
import de.zenvevan.services.database.managers.DBOffers;
import de.zenvevan.services.database.managers.media.DBImages;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.managers.WSOffers;
import de.zenvevan.services.webservice.response.OfferResponse;
import de.zenvevan.services.webservice.response.OfferWebsiteResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;

import java.util.ArrayList;

/**
 *
 * Class which is managing and storing information regarding offers that are available on hotel.
 */

public class OfferManager {
    /**
     * Null until one of the loads in requestOffers finishes, and again after clearCache, so
     * getOfferGroups can return null.
     */
    private ArrayList<OfferGroup> mOfferGroups;
    private static OfferManager sInstance;

    private Offer mSelectedOffer;

    public static OfferManager instance() {
        if (sInstance == null) {
            sInstance = new OfferManager();
        }
        return sInstance;
    }

    /**
     * Request offer groups from Web service and load them from DB.
     */
    public void requestOffers(final ResponseCallback iResponseListener) {
        final WSOffers wsOffers = new WSOffers();
        final DBOffers dbOffers = new DBOffers();

        // Replaces the response's groups with the ones re-read after saving, so the listener gets
        // the stored version rather than the raw web objects.
        wsOffers.setRequestProcessor(response -> {
            dbOffers.saveOfferGroups(response.getOffersGroups());
            downloadThumbImagesForOffers();
            mOfferGroups = dbOffers.getOfferGroups();
            response.setOffersGroups(mOfferGroups);
        });

        // The two callbacks wrap the same listener. Whichever load is processed second overwrites
        // mOfferGroups.
        wsOffers.getHotelOffers(new RestCallback<>(iResponseListener));
        dbOffers.loadOfferGroups(new DataBaseCallback<OfferResponse>(iResponseListener) {
            @Override
            protected void processData(OfferResponse serializableData) {
                mOfferGroups = serializableData.getOffersGroups();
            }
        });
    }

    public void loadOfferFromDB(long offerId, ResponseCallback iResponseListener) {
        final DBOffers dbOffers = new DBOffers();
        // processData stores nothing in this manager; the loaded website data is not kept here.
        dbOffers.getOfferWebsite(offerId, new DataBaseCallback<OfferWebsiteResponse>(iResponseListener) {

            @Override
            protected void processData(OfferWebsiteResponse serializableData) {

            }
        });
    }
    /**
     * Download thumb images of the offers and offer folders and save the thumbs
     */
    private void downloadThumbImagesForOffers() {
        // Get all the icons for leafs in Offers tree
        FileManager.instance().saveSquareImages(new DBImages().getMediaContents(FileManager.MediaContentType.OFFER_ICON));
        FileManager.instance().saveSquareImages(new DBImages().getMediaContents(FileManager.MediaContentType.OFFER_FOLDER_ICON));
    }

    public ArrayList<OfferGroup> getOfferGroups(){
        return mOfferGroups;
    }

    public Offer getSelectedOffer() {
        return mSelectedOffer;
    }

    public void setSelectedOffer(Offer selectedOffer) {
        mSelectedOffer = selectedOffer;
    }

    public void clearCache() {

        // Delete downloaded offers
        DBOffers dbOffers = new DBOffers();
        dbOffers.deleteOfferGroups();

        clearVolleyRequestsCache();

        // After this reset, getSelectedOffer and getOfferGroups return null until an offer is
        // selected again or requestOffers runs.
        mSelectedOffer = null;
        mOfferGroups = null;
    }

    void clearVolleyRequestsCache() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.OFFERS_GET);
    }

    public OfferContent getOfferDetails(long id) {
        DBOffers dbOffers = new DBOffers();
         return dbOffers.getOfferById(id);
    }

    public OfferContent getOfferFolder(long id) {
        DBOffers dbOffers = new DBOffers();
        return dbOffers.getOfferFolderById(id);
    }

    public OfferContent getOfferWebsite(long id) {
        DBOffers dbOffers = new DBOffers();
        return dbOffers.getOfferWebsiteById(id);
    }

    /**
     * Expects path to already hold the chain down to current. Each child is appended before the
     * recursive call and removed if its subtree has no match. On true, path ends with the
     * destination; on false, it is left as it was given. A match needs both the content type and
     * the object id to be equal, so a folder and an offer with the same id are told apart. For
     * example, starting at folder A with child B as the destination: B is appended, the recursive
     * call matches it and returns true, and path ends with B.
     */
    public boolean findOfferPath(ArrayList<OfferContent> path, OfferContent destination, OfferContent current) {
        // We found the desired object
        if (current.getOfferContentType() == destination.getOfferContentType() && current.getObjectId() == destination.getObjectId()) {
            return true;
        } else {
            // A leaf that is not the desired offer ends this branch of the search
            if (current.getOfferContentType() == BaseObjects.OBJECT_TYPE.OFFER_FOLDER) {
                // Verify every folder recursively
                for (OfferContent offerContent : ((OfferFolder)current).getChildren()) {
                    path.add(offerContent);
                    boolean isPath = findOfferPath(path, destination, offerContent);

                    // We found the node. Stop recursion
                    if (isPath) {
                        return true;
                    } else {
                        // Items were not found in smaller recursions. Reset path and continue checking.
                        path.remove(path.size() - 1);
                    }
                }
            } else {
                // A non-folder that did not match ends this branch of the search.
                return false;
            }
        }
        // Reached when a folder has no matching descendant, which includes an empty folder.
        return false;
    }

    public void updateFavoriteStateForOffer(boolean isFavorite, BaseContent favContent, BaseFavorite dBFavorite){
        DBFavoriteManager.updateFavorite(isFavorite, favContent, dBFavorite);
    }

    public ArrayList<OfferGroup> getFavoriteOffers() {
        DBOffers dbOffers = new DBOffers();
        return dbOffers.getFavoriteOffers();
    }

}
