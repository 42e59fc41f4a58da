package de.zenvevan.data.favorite;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

/**
 * A favourite of the user: the object id and title of the content, and the hotel it belongs to.
 * Each kind of content keeps its favourites in a table of its own.
 */
public class BaseFavorite extends BaseModel {

    @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private long objectId;

    @Column(name = "title")
    private String title;

    @Column(name = "hotel_id")
    private long hotelId;

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHotelId(long hotelId) {
        this.hotelId = hotelId;
    }
}
