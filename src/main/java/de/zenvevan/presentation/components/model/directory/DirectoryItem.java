/*
 * Abstract description of a directory tab. Subclasses supply its callback type, screen name, title
 * string resource, content type and separator choice. A DirectoryItemDesign renders the rows. Both
 * this class and its design are Serializable.
 */
package de.zenvevan.presentation.components.model.directory;

import de.zenvevan.data.directory.DirectoryContentType;
import de.zenvevan.presentation.components.model.directory.design.DirectoryItemDesign;
import de.zenvevan.services.callbacks.CallbackType;

import java.io.Serializable;

public abstract class DirectoryItem implements Serializable {

    /**
     * Currently has one value; each design reports which of these it is.
     */
    public enum ITEM_DESIGN_TYPE {
        DEFAULT_SMALL_IMAGE,
    }

    protected DirectoryItemDesign mDesign;

    public DirectoryItemDesign getDesign() {
        return mDesign;
    }

    /**
     * Being private, this constructor cannot be called by subclasses. Every subclass must
     * therefore go through the constructor that takes a design.
     */
    private DirectoryItem() {

    }

    public DirectoryItem(DirectoryItemDesign design) {
        this.mDesign = design;
    }

    public abstract CallbackType getDirectoryItemCallbackType();

    public abstract String getDirectoryItemGoogleAnalyticsScreenName();

    public abstract int getDirectoryItemTitleResourceId();

    public abstract DirectoryContentType getDirectoryType();

    public abstract boolean shouldHideDefaultSeparatorLine();

    /**
     * Returns true by default; subclasses may override it to hide the app bar menu.
     */
    public boolean showAppBarMenu() {
        return true;
    }
}
