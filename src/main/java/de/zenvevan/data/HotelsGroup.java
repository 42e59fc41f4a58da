/*
 * A hotel group stored as a row of group id and name, with its hotels held only in memory.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named group of the participating hotels, such as those nearby; its hotels carry its group id.
 */
public class HotelsGroup extends BaseModel implements Serializable {

    @Column(name = "group_id")
    private int groupId;

    @Column(name = "name")
    private String name;

    /**
     * Not a column, so the hotels are neither saved nor loaded with the row.
     */
    private ArrayList<Hotel> hotels;

    public HotelsGroup() {
        // Starts empty so getHotels gives no null for a group built this way; the other
        // constructors keep the very list they get, null included.
        hotels = new ArrayList<>();
    }

    public HotelsGroup(ArrayList<Hotel> hotels) {
        this.hotels = hotels;
    }

    public HotelsGroup(String name, ArrayList<Hotel> hotels) {
        this.name = name;
        this.hotels = hotels;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Hotel> getHotels() {
        return hotels;
    }

    public void setHotels(ArrayList<Hotel> hotels) {
        this.hotels = hotels;
    }
}
