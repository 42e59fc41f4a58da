/*
 * A directory page stored as a row with its place, contact details, availability and shopping cart
 * catalog id. Its place and interest id lists live in memory only. As BookableContent it has a
 * place name but no start time.
 */
package de.zenvevan.data.directory;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.Interest;
import de.zenvevan.data.Place;
import de.zenvevan.data.booking.Availability;
import de.zenvevan.data.booking.BookableContent;

import org.joda.time.DateTime;

import java.util.ArrayList;

/**
 * A directory page: text with contact details, which can be bookable. Its places and interests
 * are stored in the PagePlace and PageInterest link tables.
 */
public class Page extends DirectoryContent implements BookableContent {

    @Column(name = "place")
    protected String place;

    @Column(name = "place_name")
    protected String placeName;

    @Column(name = "phone")
    protected String phone;

    @Column(name = "email")
    protected String email;

    @Column(name = "website")
    protected String website;

    /**
     * A foreign key with cascade: deleting the referenced Availability row deletes this page row
     * as well.
     */
    @Column(name = "availability", onDelete = Column.ForeignKeyAction.CASCADE)
    protected Availability availability;

    /**
     * Boxed so that it can be null, as the BookableContent accessors allow.
     */
    @Column(name = "shopping_cart_catalog_id")
    protected Long shoppingCartCatalogId;

    /**
     * Neither list is a column; both start empty, so their getters give an empty list until
     * something fills them.
     */
    protected ArrayList<Place> placeIds = new ArrayList<>();

    protected ArrayList<Interest> interestIds = new ArrayList<>();

    public Page() {
        // Marks the row as PAGE in the type field inherited from the base class.
        mObjectType = BaseObjects.OBJECT_TYPE.PAGE;
    }

    public String getPlace() {
        return place;
    }

    @Override
    public String getPlaceName() {
        return placeName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    @Override
    public Availability getAvailability() {
        return availability;
    }

    @Override
    public void setAvailability(Availability availability) {
        this.availability = availability;
    }

    @Override
    public Long getShoppingCartCatalogId() {
        return shoppingCartCatalogId;
    }

    @Override
    public void setShoppingCartCatalogId(Long shoppingCartCatalogId) {
        this.shoppingCartCatalogId = shoppingCartCatalogId;
    }

    /**
     * A page takes place at no particular time.
     */
    @Override
    public DateTime getStart() {
        // Callers going through BookableContent must allow for this null.
        return null;
    }

    public ArrayList<Place> getPlaceIds() {
        return placeIds;
    }

    public ArrayList<Interest> getInterestIds() {
        return interestIds;
    }
}
