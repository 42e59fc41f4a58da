/*
 * Common persistent base for content objects. It stores title, text, coordinates, distance, a
 * unique object id, a deeplink and an icon as ActiveAndroid columns. Through Gson it maps the JSON
 * keys "lng", "lat" and "id". Images, videos and the object type carry no @Column annotation.
 * Subclasses set mObjectType, and clone copies the shared fields from another instance.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseObjects extends BaseModel implements Serializable, MediaContentParentReferenceImage, MediaContentParentReferenceVideo {

    @Column(name = "title")
    protected String title;

    @Column(name = "text")
    protected String text;

    @Column(name = "longitude")
    @SerializedName("lng")
    protected double longitude;

    @Column(name = "latitude")
    @SerializedName("lat")
    protected double latitude;

    @Column(name = "distance")
    protected double distance;

    /**
     * Unique column with REPLACE, so saving a row whose object_id already exists replaces that
     * row; the JSON key "id" fills it.
     */
    @Column(name = "object_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("id")
    protected long objectId;

    @Column(name = "deeplink")
    protected String deeplink;

    @Column(name = "icon")
    protected ImageSet icon;

    protected ArrayList<ImageSet> images;

    protected ArrayList<VideoStream> videos;

    /**
     * The constructor leaves this null; subclasses such as Activity assign it.
     */
    protected OBJECT_TYPE mObjectType;

    public BaseObjects() {
    }

    @Override
    public ImageSet getIcon() {
        return icon;
    }

    @Override
    public void setIcon(ImageSet icon) {
        this.icon = icon;
    }

    @Override
    public ArrayList<ImageSet> getImages() {
        return images;
    }

    @Override
    public void setImages(ArrayList<ImageSet> images) {
        this.images = images;
    }

    @Override
    public ArrayList<VideoStream> getVideos() {
        return videos;
    }

    @Override
    public void setVideos(ArrayList<VideoStream> videos) {
        this.videos = videos;
    }

    public OBJECT_TYPE getObjectType() {
        return mObjectType;
    }

    @Override
    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long id) {
        objectId = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * Returns the plain title, null if none is set.
     */
    public String formatTitleForSearch() {
        return title;
    }

    /**
     * Copies fields from another object. The icon and the image and video lists are shared
     * references, not duplicated. mObjectType and subclass fields are not copied.
     */
    protected void clone(BaseObjects basicObject) {
        this.objectId = basicObject.getObjectId();
        this.title = basicObject.getTitle();
        this.text = basicObject.getText();
        this.icon = basicObject.getIcon();
        this.images = basicObject.getImages();
        this.latitude = basicObject.getLatitude();
        this.longitude = basicObject.getLongitude();
        this.distance = basicObject.getDistance();
        this.deeplink = basicObject.getDeeplink();
        this.videos = basicObject.getVideos();
    }

    @Override
    public Class<?> getObjectClass() {
        // Returns the runtime class, so an Activity reports Activity.class rather than
        // BaseObjects.class.
        return this.getClass();
    }

    /**
     * Default for objects without a base id; Activity overrides it with a stored value.
     */
    public String getBaseId() {
        return null;
    }

    public enum OBJECT_TYPE {
        ACTIVITY, FOLDER, PAGE, RECIPE, PC_CADDIE_PAGE, VENUES_FOLDER_NODE, WEBSITE, DOCUMENT, CONVENTION, OFFER, OFFER_FOLDER, OFFER_WEBSITE, HOTEL
    }
}
