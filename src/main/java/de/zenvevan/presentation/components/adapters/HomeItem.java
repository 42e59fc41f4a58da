package de.zenvevan.presentation.components.adapters;

/**
 * An item of the home screen's grid: the hotel header, the permission card, the daily list, a
 * tile or the imprint.
 */
public abstract class HomeItem {

    /**
     * The kinds of home items, each shown by a view holder of its own.
     */
    public enum ViewHolderType {
        HEADER_IMAGE(true),
        PERMISSION(true),
        DAILY_LIST(true),
        TILE(false),
        IMAGE_TILE(true),
        IMPRINT(true);

        private final boolean mFullWidth;

        ViewHolderType(boolean fullWidth) {
            mFullWidth = fullWidth;
        }

        /**
         * The columns an item takes in a grid of spanCount columns: a plain tile one, the others
         * the whole row.
         */
        public int computeSpanSize(int spanCount) {
            return mFullWidth ? spanCount : 1;
        }
    }

    public abstract ViewHolderType getViewHolderType();
}
