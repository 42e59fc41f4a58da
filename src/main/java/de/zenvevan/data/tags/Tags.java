/*
 * Persisted tag record that can point to one beacon tag and one proximity tag; the database
 * removes the row along with either of them. It also holds string columns for a type and three
 * display flags. Only getters and setters exist. The flags are stored as strings rather than
 * booleans, and nothing here parses or checks them.
 */
package de.zenvevan.data.tags;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

public class Tags extends BaseModel {

    @Column(name = "beacon_tag", onDelete = Column.ForeignKeyAction.CASCADE)
    private BeaconTag beaconTag;

    @Column(name = "proximity_tag", onDelete = Column.ForeignKeyAction.CASCADE)
    private ProximityTag proximityTag;

    /**
     * setType accepts any string, because no TagType annotation is applied to it.
     */
    @Column(name = "type")
    private String type;

    /**
     * The column name differs from the field name, so queries must use show_on_startpage.
     */
    @Column(name = "show_on_startpage")
    private String showOnStartPageTag;

    @Column(name = "about_page")
    private String aboutPageTag;

    @Column(name = "hide_on_app")
    private String hideOnApp;

    public Tags() {
        super();
    }

    public BeaconTag getBeaconTag() {
        return beaconTag;
    }

    public void setBeaconTag(BeaconTag beaconTag) {
        this.beaconTag = beaconTag;
    }

    public ProximityTag getProximityTag() {
        return proximityTag;
    }

    public void setProximityTag(ProximityTag proximityTag) {
        this.proximityTag = proximityTag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShowOnStartPageTag() {
        return showOnStartPageTag;
    }

    public void setShowOnStartPageTag(String showOnStartPageTag) {
        this.showOnStartPageTag = showOnStartPageTag;
    }

    public String getAboutPageTag() {
        return aboutPageTag;
    }

    public void setAboutPageTag(String aboutPageTag) {
        this.aboutPageTag = aboutPageTag;
    }

    public String getHideOnApp() {
        return hideOnApp;
    }

    public void setHideOnApp(String hideOnApp) {
        this.hideOnApp = hideOnApp;
    }
}
