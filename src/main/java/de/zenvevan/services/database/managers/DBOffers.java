/*
 * Saves offer groups together with their nested tree of folders, offers and websites, and rebuilds
 * that tree for display. Saving walks each group's contents recursively, stamping an order index,
 * a parent id and the group id on each item. Tags are saved through DBTags, and icons, galleries
 * and videos through DBImages and DBVideoStreams. Root items use the negated group row id as their
 * parent. Loading mirrors this: it queries each level by parent_id and group_id through
 * TagHideOnAppNullFilterRule, recurses into folders, and drops empty folders and groups.
 * saveOfferGroups wipes all offer tables and offer media first inside one transaction, so each
 * save is a full replacement.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import de.zenvevan.data.Banderole;
import de.zenvevan.data.BaseContent;
import de.zenvevan.data.Offer;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferFolder;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.data.OfferWebsite;
import de.zenvevan.data.booking.Availability;
import de.zenvevan.data.tags.Tags;
import de.zenvevan.extensions.models.OfferContentArrayExtKt;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;
import de.zenvevan.services.database.managers.filteringRules.specific.TagHideOnAppNullFilterRule;
import de.zenvevan.services.database.managers.media.DBImages;
import de.zenvevan.services.database.managers.media.DBVideoStreams;
import de.zenvevan.services.storrage.FileManager.MediaContentType;
import de.zenvevan.services.webservice.response.OfferResponse;
import de.zenvevan.services.webservice.response.OfferWebsiteResponse;
import de.zenvevan.utils.comparators.OfferContentComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBOffers extends DBBaseManager {

    /**
     * One DBTags instance is used by every save method; the Tags it returns from saveOrUpdate
     * replace the in-memory tags before the owner is saved.
     */
    private DBTags dbTags = new DBTags();

    //saving and updating
    private void saveOfferContentsForGroupId(ArrayList<OfferContent> offerContents, long parentRecordId, long groupId) {
        // Starting at -1 and incrementing at the top of the loop gives the first item 0, so the
        // items under each parent are numbered 0 to n-1, which is the order_index the load query
        // sorts on.
        int orderIndex = -1;
        for (OfferContent offerContent : offerContents) {
            orderIndex++;

            // Every content item is cast to BaseContent, so each OfferContent implementation
            // passed in must extend it or a ClassCastException ends the save.
            BaseContent baseContent = (BaseContent) offerContent;
            baseContent.setOrderIndex(orderIndex);
            baseContent.setParentId(parentRecordId);

            // An item of any type other than these three receives its index and parent id but is
            // never saved.
            switch (offerContent.getOfferContentType()) {
                case OFFER_FOLDER:
                    OfferFolder offerFolder = (OfferFolder) baseContent;
                    offerFolder.setGroupId(groupId);
                    Tags offersFolderTags = offerFolder.getTags();
                    if (offersFolderTags != null) {
                        Tags savedOfferFolderTags = dbTags.saveOrUpdate(offersFolderTags, "offers_group");
                        offerFolder.setTags(savedOfferFolderTags);
                    }
                    // The folder row is saved before its icon and children. The children use the
                    // folder's object id as their parent, matching the getObjectId lookup in
                    // loadOfferContentsForParentId.
                    offerFolder.save();

                    //saving icon
                    new DBImages().saveImage(offerFolder, MediaContentType.OFFER_FOLDER_ICON);

                    // The recursion keeps the same groupId, so every level of the tree stays in
                    // one group.
                    if (offerFolder.hasChildren())
                        saveOfferContentsForGroupId(offerFolder.getChildren(), offerFolder.getObjectId(), groupId);


                    break;
                case OFFER:
                    Offer offer = (Offer) baseContent;
                    // Gallery images are saved after saveOffer, which has already stored the offer
                    // row.
                    saveOffer(offer, groupId);
                    new DBImages().saveImages(offer, MediaContentType.OFFER_IMAGES);
                    break;
                case OFFER_WEBSITE:
                    OfferWebsite sponsorWebsite = (OfferWebsite) baseContent;
                    saveOfferWebsite(sponsorWebsite, groupId);
                    break;
            }
        }
    }

    /**
     * Saves the banderole, availability and tags before the offer so that the offer row can
     * reference them, and saves the media after it. The banderole is linked by its local row id
     * from getId, not by an object id.
     */
    private void saveOffer(Offer offer, long groupId) {
        offer.setGroupId(groupId);

        Banderole banderole = offer.getBanderole();
        if (banderole != null) {
            banderole.save();
            offer.setBanderoleID(banderole.getId());
        }

        Availability availability = offer.getAvailability();
        if (availability != null) {
            // The availability returned by DBAvailability.save replaces the in-memory one on the
            // offer.
            Availability savedAvailability = new DBAvailability().save(availability, availability.getAvailabilityId());
            offer.setAvailability(savedAvailability);
        }

        Tags offerTags = offer.getTags();
        if(offerTags != null) {
            Tags tagsSavedInDb = dbTags.saveOrUpdate(offerTags, "offers");
            offer.setTags(tagsSavedInDb);
        }

        offer.save();


        //saving offer icon
        new DBImages().saveImage(offer, MediaContentType.OFFER_ICON);

        //saving offer videos
        new DBVideoStreams().saveVideos(offer, MediaContentType.OFFER_VIDEOS);
    }

    private void saveOfferWebsite(OfferWebsite offerWebsite, long groupId) {
        offerWebsite.setGroupId(groupId);

        Tags offersWebsiteTags = offerWebsite.getTags();
        if (offersWebsiteTags != null) {
            Tags savedOfferTags = dbTags.saveOrUpdate(offersWebsiteTags, "offers_website");
            offerWebsite.setTags(savedOfferTags);
        }

        offerWebsite.save();

        //saving icon
        new DBImages().saveImage(offerWebsite, MediaContentType.OFFER_WEBSITE_ICON);
    }

    /**
     * For example, a group with row id 7 gives its top-level items a parent_id of -7, which
     * getOfferGroups later queries as -getId().
     */
    private void saveRootOffersForGroupId(ArrayList<OfferContent> offerContents, long groupId) {
        //on root level the parent id is the negative group id
        saveOfferContentsForGroupId(offerContents, -((int) groupId), groupId);
    }

    //offers main component methods
    public void saveOfferGroups(ArrayList<OfferGroup> offerGroups) {
        // A single transaction covers the wipe and all inserts, so a failure rolls back to the
        // previous offers.
        ActiveAndroid.beginTransaction();
        try {
            deleteOfferGroups();

            for (OfferGroup offerGroup : offerGroups) {
                Tags groupTags = offerGroup.getTags();
                if (groupTags != null) {
                    Tags savedGroupTags = dbTags.saveOrUpdate(offerGroup.getTags(), "offers_group");
                    offerGroup.setTags(savedGroupTags);
                }

                // The group is saved first so that getId returns its row id, which is used below
                // as both group_id and the negated root parent id.
                offerGroup.save();

                ArrayList<OfferContent> offerContents = offerGroup.getOfferContents();
                saveRootOffersForGroupId(offerContents, offerGroup.getId());
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Loads synchronously on the calling thread; only the delivery goes to the main thread.
     */
    public void loadOfferGroups(DataBaseCallback<OfferResponse> callbackDB) {
        ArrayList<OfferGroup> offerGroups = getOfferGroups();
        OfferResponse offerResponse = new OfferResponse();
        offerResponse.setOffersGroups(offerGroups);
        callbackDB.deliverResponseOnMainThread(offerResponse);
    }

    /**
     * A group whose tree filters down to nothing is left out of the result entirely.
     */
    public ArrayList<OfferGroup> getOfferGroups() {
        List<OfferGroup> offerGroups = new Select().from(OfferGroup.class).execute();
        List<OfferGroup> adapterList = new ArrayList<>();

        for (OfferGroup offerGroup : offerGroups) {
            long parentId = -offerGroup.getId(); //root contents have the negative group id as parent
            ArrayList<OfferContent> offerContents = loadOfferContentsForParentId(parentId, offerGroup.getId());
            offerGroup.setOfferContents(offerContents);

            if (!offerGroup.getOfferContents().isEmpty()) adapterList.add(offerGroup);
        }

        return new ArrayList<>(adapterList);
    }

    /**
     * Builds one level of the tree: offers and websites with their media, plus folders that keep
     * at least one item after recursion. A folder holding only an empty folder is dropped, because
     * the inner call returns an empty list. The three typed lists are merged and put in one
     * ordering by OfferContentComparator.
     */
    private ArrayList<OfferContent> loadOfferContentsForParentId(long parentId, long groupId) {
        List<Offer> offers = getOffers(parentId, groupId);
        List<OfferWebsite> offerWebsites = getOfferWebsites(parentId, groupId);
        List<OfferFolder> offerFolders = getOfferContent(OfferFolder.class, parentId, groupId);

        List<OfferFolder> filteredList = new ArrayList<>();
        for (OfferFolder offerFolder : offerFolders) {

            //loading offer folder icon
            offerFolder.setIcon(new DBImages().loadMediaContent(offerFolder, MediaContentType.OFFER_FOLDER_ICON));

            ArrayList<OfferContent> offerFolderContents = loadOfferContentsForParentId(offerFolder.getObjectId(), groupId);
            if (!offerFolderContents.isEmpty()) {
                offerFolder.setChildren(offerFolderContents);
                filteredList.add(offerFolder);
            }
        }

        ArrayList<OfferContent> offerContents = new ArrayList<>();
        offerContents.addAll(filteredList);
        offerContents.addAll(offers);
        offerContents.addAll(offerWebsites);

        Collections.sort(offerContents, new OfferContentComparator());
        return offerContents;
    }

    private List<Offer> getOffers(long parentId, long groupId) {
        List<Offer> offers = getOfferContent(Offer.class, parentId, groupId);

        for (Offer offer : offers) {
            //loading image
            offer.setIcon(new DBImages().loadMediaContent(offer, MediaContentType.OFFER_ICON));

            //loading gallery
            offer.setImages(new DBImages().loadMediaContents(offer, MediaContentType.OFFER_IMAGES));

            //loading videos
            offer.setVideos(new DBVideoStreams().loadMediaContents(offer, MediaContentType.OFFER_VIDEOS));

            // The banderole is reloaded through the row id stored by saveOffer.
            offer.setBanderole(Banderole.load(Banderole.class, offer.getBanderoleID()));
        }

        return offers;
    }

    private List<OfferWebsite> getOfferWebsites(long parentId, long groupId) {
        List<OfferWebsite> websites = getOfferContent(OfferWebsite.class, parentId, groupId);

        for (OfferWebsite website : websites) {
            //set icon
            website.setIcon(new DBImages().loadMediaContent(website, MediaContentType.OFFER_WEBSITE_ICON));
        }

        return websites;
    }

    /**
     * The select is DISTINCT and aliased with the class's simple name, and that name is passed to
     * each filter rule as the joined table name. The element type T is inferred at the call site
     * without a check.
     */
    private <T extends Model> List<T> getOfferContent(Class<? extends Model> objectType, long parentId, long groupId) {
        String tableAlias = objectType.getSimpleName();

        ArrayList<QueryFilterRule> filterRules = new ArrayList<>();
        filterRules.add(new TagHideOnAppNullFilterRule());
        From offerContentQuery = createFromQueryOfOffer(new Select().distinct().from(objectType).as(tableAlias), objectType, tableAlias, filterRules);

        // ActiveAndroid joins repeated where calls with AND, so both the parent and the group
        // condition apply.
        offerContentQuery.where("parent_id=" + parentId);
        offerContentQuery.where("group_id=" + groupId);
        offerContentQuery.orderBy("order_index");

        return offerContentQuery.execute();
    }

    /**
     * Applies the rules in list order, each one receiving and returning the query built so far.
     */
    private From createFromQueryOfOffer(From query, Class<? extends Model> modelToFilter, String modelToFilterJoinedName, ArrayList<QueryFilterRule> filteringRules){
        for (QueryFilterRule rule : filteringRules){
            query = rule.appendFilterRuleOnInitialQuery(query,modelToFilter,modelToFilterJoinedName);
        }
        return query;
    }

    //delete handling
    public void deleteOfferGroups() {
        // Deletes every row of the group, folder, offer, banderole and website tables, and then
        // the stored media of each offer media type. Tags and availability rows are not deleted
        // here.
        new Delete().from(OfferGroup.class).execute();
        new Delete().from(OfferFolder.class).execute();
        new Delete().from(Offer.class).execute();
        new Delete().from(Banderole.class).execute();
        new Delete().from(OfferWebsite.class).execute();

        //delete all offer images
        new DBImages().deleteMediaContents(MediaContentType.OFFER_IMAGES);

        //delete offer icons
        new DBImages().deleteMediaContents(MediaContentType.OFFER_ICON);

        //delete offer folders icons
        new DBImages().deleteMediaContents(MediaContentType.OFFER_FOLDER_ICON);

        //delete offer websites icons
        new DBImages().deleteMediaContents(MediaContentType.OFFER_WEBSITE_ICON);

        //delete offer videos
        new DBVideoStreams().deleteMediaContents(MediaContentType.OFFER_VIDEOS);
    }

    //single item offer
    public Offer getOfferById(long offerId) {
        // Looks up by object id rather than row id; executeSingle returns null when no row
        // matches. The two lookups below behave the same way.
        return new Select()
                .from(Offer.class)
                .where("object_id=" + offerId)
                .executeSingle();
    }

    public OfferFolder getOfferFolderById(long offerFolderId) {
        return new Select()
                .from(OfferFolder.class)
                .where("object_id=" + offerFolderId)
                .executeSingle();
    }

    public OfferWebsite getOfferWebsiteById(long offerWebsiteId) {
        return new Select()
                .from(OfferWebsite.class)
                .where("object_id=" + offerWebsiteId)
                .executeSingle();
    }

    //favorite section offers
    public ArrayList<OfferGroup> getFavoriteOffers() {
        // Builds new, unsaved OfferGroup objects holding only the favorited offers and websites of
        // each stored group. Folders are never included, and a group without favorites is skipped.
        List<OfferGroup> offerGroups = new Select().from(OfferGroup.class).execute();
        ArrayList<OfferGroup> adapterList = new ArrayList<>();

        for (OfferGroup offerGroup : offerGroups) {

            List<OfferContent> offerContents = getFavoriteOfferContentsForGroup(offerGroup);
            if (!offerContents.isEmpty()) {
                offerContents = OfferContentArrayExtKt.sort(offerContents);
                adapterList.add(new OfferGroup(offerGroup.getName(), new ArrayList<OfferContent>(offerContents)));
            }
        }

        return adapterList;
    }

    @SuppressWarnings("unchecked")
    private List<OfferContent> getFavoriteOfferContentsForGroup(OfferGroup offerGroup) {
        // The double cast through List<?> turns the returned list into a typed list without a
        // runtime check, which is why the warning is suppressed.
        List<Offer> offers = (List<Offer>) (List<?>) DBFavoriteManager.getFavoriteObjectsByGroupId(Offer.class, offerGroup.getId());
        List<OfferWebsite> offersWebsites = (List<OfferWebsite>) (List<?>) DBFavoriteManager.getFavoriteObjectsByGroupId(OfferWebsite.class, offerGroup.getId());

        List<OfferContent> offerContents = new ArrayList<>();
        offerContents.addAll(offers);
        offerContents.addAll(offersWebsites);
        return offerContents;
    }

    /**
     * Runs the query on a new plain thread, so the caller returns at once. The status is set to
     * "success" even when no website matches and the response holds null.
     */
    public void getOfferWebsite(long websiteId, DataBaseCallback<OfferWebsiteResponse> callback) {
        new Thread(() -> {
            OfferWebsite website = new Select().from(OfferWebsite.class).where("object_id=" + websiteId).executeSingle();
            OfferWebsiteResponse response = new OfferWebsiteResponse(website);
            response.setStatus("success");
            callback.deliverResponseOnMainThread(response);
        }).start();
    }
}
