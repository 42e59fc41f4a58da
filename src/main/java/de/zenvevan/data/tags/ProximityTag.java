package de.zenvevan.data.tags;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

/**
 * How near a beacon the content shows: "far_proximity" or "close_proximity". It keeps the row id
 * of its tags, which the directory's proximity filter joins on.
 */
public class ProximityTag extends BaseModel {

    @Column(name = "type")
    private String type;

    @Column(name = "fk_tags")
    private Long tagsId;

    public ProximityTag() {
        super();
    }

    public ProximityTag(String type) {
        this.type = type;
    }

    public void setTagsId(Long tagsId) {
        this.tagsId = tagsId;
    }
}
