/*
 * An activity entry that also serves as an item in offer listings and as bookable content,
 * exposing the inherited icon, title, availability and cart catalog id through those interfaces.
 * The constructor takes its object type from getOfferContentType, so both report OFFER.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.booking.Availability;
import de.zenvevan.data.booking.BookableContent;

import java.io.Serializable;

public class Offer extends Activity implements OfferContent, BookableContent, Serializable {

    @Column(name = "group_id")
    private long groupId;

    /**
     * Only this id is stored; the banderole object below has no column, and nothing in this class
     * keeps the two in step.
     */
    @Column(name = "banderole")
    private long banderoleID;

    private Banderole banderole;

    public Offer() {
        super();
        this.mObjectType = getOfferContentType();
    }


    // Implementation 'OfferContent' Interface
    @Override
    public OBJECT_TYPE getOfferContentType() {
        return OBJECT_TYPE.OFFER;
    }

    /**
     * The icon and title inherited from the base type serve as the listing image and name.
     */
    @Override
    public ImageSet getOfferContentImage() {
        return icon;
    }

    @Override
    public String getOfferContentName() {
        return title;
    }

    @Override
    public Banderole getBanderole() {
        return banderole;
    }

    public void setBanderole(Banderole banderole) {
        this.banderole = banderole;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getBanderoleID() {
        return banderoleID;
    }

    public void setBanderoleID(long banderoleID) {
        this.banderoleID = banderoleID;
    }
    
    @Override
    public Availability getAvailability() {
        return availability;
    }

    @Override
    public Long getShoppingCartCatalogId() {
        return shoppingCartCatalogId;
    }

    @Override
    public void setShoppingCartCatalogId(Long id) {
        this.shoppingCartCatalogId = id;
    }

    @Override
    public void setAvailability(Availability value) {
        availability = value;
    }
}
