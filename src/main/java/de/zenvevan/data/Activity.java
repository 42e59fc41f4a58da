/*
 * Persistent, serializable activity model whose fields map to table columns through ActiveAndroid
 * @Column annotations. On top of BaseActivityContent it stores place, type, contact, display and
 * booking data. It implements BookableContent and FavoriteContent and overrides their getters for
 * place name, favorite state, availability, shopping cart catalog id and base id. The constructor
 * marks every instance as an ACTIVITY and gives it an empty image list.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.booking.Availability;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.favorite.FavoriteContent;
import de.zenvevan.data.tags.Tags;

import java.io.Serializable;
import java.util.ArrayList;

public class Activity extends BaseActivityContent implements Serializable, BookableContent, FavoriteContent {

    @Column(name = "type")
    protected String type;

    @Column(name = "place")
    protected String place;

    @Column(name = "place_name")
    protected String placeName;

    @Column(name = "email")
    protected String email;

    /**
     * This flag and showEndTime are plain stored booleans; nothing in this class reads them.
     */
    @Column(name = "show_start_time")
    protected boolean showStartTime;

    @Column(name = "show_end_time")
    protected boolean showEndTime;

    @Column(name = "convention_code")
    private String conventionCode;

    @Column(name = "ext_id")
    private String externalId;

    /**
     * Persisted in the "favorite" column and read and written through the FavoriteContent
     * overrides below.
     */
    @Column(name = "favorite")
    private boolean favorite;

    @Column(name = "bookable")
    private boolean bookable;

    @Column(name = "base_id")
    private String baseId;

    /*Booking data*/
    @Column(name = "availability", onDelete = Column.ForeignKeyAction.CASCADE)
    protected Availability availability;

    /**
     * Indexed foreign key to a Tags row; with CASCADE, deleting that Tags row also deletes this
     * activity's row.
     */
    @Column(index = true, name = "tags", onDelete = Column.ForeignKeyAction.CASCADE)
    protected Tags tags;

    /**
     * A boxed Long, so it can be null when no catalog is set; the getter returns it unchanged.
     */
    @Column(name = "shopping_cart_catalog_id")
    protected Long shoppingCartCatalogId;

    public Activity() {
        // Sets the type tag inherited from BaseObjects, so getObjectType reports ACTIVITY for
        // every instance.
        mObjectType = BaseObjects.OBJECT_TYPE.ACTIVITY;
        // Starts with an empty list, so getImages is non-null until setImages replaces it; videos
        // are not initialised and stay null.
        images = new ArrayList<>();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    @Override
    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public boolean isShowStartTime() {
        return showStartTime;
    }

    public void setShowStartTime(boolean showStartTime) {
        this.showStartTime = showStartTime;
    }

    public boolean isShowEndTime() {
        return showEndTime;
    }

    public void setShowEndTime(boolean showEndTime) {
        this.showEndTime = showEndTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getConventionCode() {
        return conventionCode;
    }

    public void setConventionCode(String conventionCode) {
        this.conventionCode = conventionCode;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public Availability getAvailability() {
        return availability;
    }

    @Override
    public Long getShoppingCartCatalogId() {
        return shoppingCartCatalogId;
    }

    public void setShoppingCartCatalogId(Long shoppingCartCatalogId) {
        this.shoppingCartCatalogId = shoppingCartCatalogId;
    }

    /**
     * Setter for the availability column, which is declared with CASCADE on delete, so removing
     * the referenced Availability row removes this activity.
     */
    public void setAvailability(Availability availability) {
        this.availability = availability;
    }

    public Tags getTags() {
        return tags;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }

    /**
     * Separate from isFavorite: this flag is stored in its own "bookable" column.
     */
    public boolean isBookable() {
        return bookable;
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    /**
     * Replaces the BaseObjects default, which always returns null, with the value stored in the
     * "base_id" column.
     */
    @Override
    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

}
