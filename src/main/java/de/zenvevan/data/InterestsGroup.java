/*
 * An interests group stored as a row of object id, name, icon URL and checked state, with its
 * interests kept in memory.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named group of interests; the group is checked when the user chose it as a whole.
 */
public class InterestsGroup extends BaseModel implements Serializable {

    /**
     * Unique with REPLACE: storing a group whose object id is already present replaces the old row
     * rather than adding one.
     */
    @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private int objectId;

    @Column(name = "name")
    private String name;

    @Column(name = "icon_url")
    private String iconUrl;

    @Column(name = "checked")
    private boolean checked;

    /**
     * Not a column: the interests are Interest rows that reference their group, and this list
     * starts empty until it is set.
     */
    private ArrayList<Interest> interests = new ArrayList<>();

    public InterestsGroup() {
        super();
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<Interest> getInterests() {
        return interests;
    }

    /**
     * Takes the given list as it is, so a null here makes getInterests return null.
     */
    public void setInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }
}
