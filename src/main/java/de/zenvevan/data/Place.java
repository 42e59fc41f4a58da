/*
 * A stored place tied to a hotel and identified by a unique object id; saving a second row with
 * the same object id replaces the first. The copy constructor and copy assign the same five
 * fields, sharing the hotel and icon references, and copy leaves BaseModel's own state as it was.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

public class Place extends BaseModel {
    
    @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private long id;

    /**
     * Declared to cascade, so deleting the referenced hotel row removes this place when foreign
     * keys are enforced.
     */
    @Column(name = "fk_hotel", onDelete = Column.ForeignKeyAction.CASCADE)
    private Hotel hotel;

    @Column(name = "title")
    private String title;

    @Column(name = "icon")
    private ImageSet icon;

    @Column(name = "checked")
    private boolean checked;

    public Place(Place place) {
        
        this.id = place.id;
        this.hotel = place.hotel;
        this.title = place.title;
        this.icon = place.icon;
        this.checked = place.checked;
    }
    
    public Place(long id) {
        
        this.id = id;
    }
    
    public Place() {
    }

    public void copy(Place place) {

        this.id = place.id;
        this.hotel = place.hotel;
        this.title = place.title;
        this.icon = place.icon;
        this.checked = place.checked;
    }

    public long getObjectId() {
        return id;
    }

    /**
     * Takes an int and widens it to the long field, so ids beyond int range cannot be set through
     * this method.
     */
    public void setObjectId(int id) {
        this.id = id;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageSet getIcon() {
        return icon;
    }

    public void setIcon(ImageSet icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }
}
