package de.zenvevan.presentation.components.adapters;

/**
 * An item of the brand's start screen: the header image, the stay countdown, a node of the brand
 * directory or the imprint.
 */
public abstract class BrandInfoItem {

    /**
     * The kinds of brand info items, each shown by a view holder of its own.
     */
    public enum ViewHolderType {
        HEADER,
        STAY_COUNT_DOWN,
        ITEM_NODE,
        IMPRINT
    }

    public abstract ViewHolderType getViewHolderType();
}
