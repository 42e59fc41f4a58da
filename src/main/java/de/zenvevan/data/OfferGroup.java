/*
 * A named, stored group of offer items with tags; its item list is held only in memory. The static
 * helpers flatten a tree of folders into its leaf items and cast those leaves to Offer.
 */
package de.zenvevan.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import de.zenvevan.data.tags.Tags;

import java.util.ArrayList;

public class OfferGroup extends Model {

    @Column(name = "name")
    private String name;

    @Column(name = "tags", index = true, onDelete = Column.ForeignKeyAction.CASCADE)
    protected Tags tags;

    private ArrayList<OfferContent> offerContents;

    public OfferGroup() {

    }

    public OfferGroup(String name, ArrayList<OfferContent> offerContents) {
        super();

        this.name = name;
        this.offerContents = offerContents;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<OfferContent> getOfferContents() {
        return offerContents;
    }

    public void setOfferContents(ArrayList<OfferContent> offerContents) {
        this.offerContents = offerContents;
    }

    public Tags getTags() {
        return tags;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }
    
    /**
     * Walks the list depth-first in order, replacing each folder with its own flattened children,
     * so folders never appear in the result. For [A, F1{B, F2{C}}, D] it returns [A, B, C, D]; a
     * folder with null children adds nothing, and a null list gives null.
     */
    public static ArrayList<OfferContent> getChildrenOfferContents(ArrayList<OfferContent> offerContents) {

        if (offerContents == null) {
            return null;
        }

       ArrayList<OfferContent> children = new ArrayList<>();

       for (OfferContent item : offerContents) {

           // The cast below relies on OFFER_FOLDER being reported only by OfferFolder objects.
           if (item.getOfferContentType() == BaseObjects.OBJECT_TYPE.OFFER_FOLDER) {

                ArrayList<OfferContent> folderChildren = OfferGroup.getChildrenOfferContents(((OfferFolder) item).getChildren());

                if (folderChildren != null) {
                    children.addAll(folderChildren);
                }
           }
           else {

               children.add(item);
           }
       }

       return children;
    }

    /**
     * Requires a non-null list whose items are all Offer instances, or the loop throws.
     */
    public static ArrayList<Offer> getChildrenContentsAsOffer(ArrayList<OfferContent> content) {

        ArrayList<Offer> offers = new ArrayList<Offer>();

        for (OfferContent item : content) {

            offers.add((Offer) item);
        }

        return offers;
    }
}
