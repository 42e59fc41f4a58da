/*
 * A beacon tag row keyed by its identifier.
 */
package de.zenvevan.data.tags;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

/**
 * The beacon a tag names; its identifier "uuid:major:minor" is its object id.
 */
public class BeaconTag extends BaseModel {

    /**
     * The identifier is the unique object_id column: a tag saved with an identifier already stored
     * replaces that row.
     */
    @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String identifier;

    @Column(name = "uuid")
    private String uuid;

    @Column(name = "major")
    private int major;

    @Column(name = "minor")
    private int minor;

    public BeaconTag() {
        super();
    }

    public BeaconTag(String uuid, int major, int minor, String identifier) {
        // The identifier is taken as given, not built from the other three, so the caller keeps
        // them matching.
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.identifier = identifier;
    }

    public String getObjectId() {
        return identifier;
    }
}
