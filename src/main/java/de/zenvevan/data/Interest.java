/*
 * An interest stored as a row: its server object id, name, checked state and the group it belongs
 * to.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import java.io.Serializable;

/**
 * An interest the user can check; the server knows it by its object id.
 */
public class Interest extends BaseModel implements Serializable {

    /**
     * Unique with REPLACE: saving an interest whose object id is already stored replaces that row
     * instead of adding a second one.
     */
    @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private long objectId;

    @Column(name = "name")
    private String name;

    @Column(name = "checked")
    private boolean checked;

    /**
     * Deleting the referenced InterestsGroup row deletes its interests too.
     */
    @Column(name = "fk_interests_group", onDelete = Column.ForeignKeyAction.CASCADE)
    private InterestsGroup interestsGroup;

    public Interest() {
        super();
    }

    public Interest(int id) {
        // The int id is widened to long; name, checked state and group stay unset.
        this.objectId = id;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setInterestsGroup(InterestsGroup interestsGroup) {
        this.interestsGroup = interestsGroup;
    }
}
