/*
 * A folder node in an offer tree: it appears as an offer item with its icon and title, holds child
 * items in memory, and is stored with a group id and tags. It reports type OFFER_FOLDER, which
 * OfferGroup checks before recursing into it.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.tags.Tags;

import java.util.ArrayList;

public class OfferFolder extends BaseContent implements OfferContent {

    @Column(name = "group_id")
    private long groupId;

    /**
     * Indexed tags reference declared with a cascading delete action.
     */
    @Column(name = "tags", index = true, onDelete = Column.ForeignKeyAction.CASCADE)
    protected Tags tags;

    /**
     * Not a column, so it is set only in memory and stays null until setChildren is called.
     */
    private ArrayList<OfferContent> children;

    public OfferFolder() {
        super();
        this.mObjectType = getOfferContentType();
    }

    public ArrayList<OfferContent> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<OfferContent> children) {
        this.children = children;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public OBJECT_TYPE getOfferContentType() {
        return OBJECT_TYPE.OFFER_FOLDER;
    }

    @Override
    public ImageSet getOfferContentImage() {
        return icon;
    }

    @Override
    public String getOfferContentName() {
        return title;
    }

    /**
     * Folders carry no banderole, and isFavorite below always reports false.
     */
    @Override
    public Banderole getBanderole() {
        return null;
    }

    public boolean hasChildren() {

        return (children != null && children.size() > 0);
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public Tags getTags() {
        return tags;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }

    @Override
    public boolean isFavorite() {

        return false;
    }
}
