/*
 * Contract for rendering rows in a directory list. A design names its ITEM_DESIGN_TYPE and builds
 * or recycles the row view for one DirectoryContent, using the caller's inflater.
 */
package de.zenvevan.presentation.components.model.directory.design;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.presentation.components.model.directory.DirectoryItem;

import java.io.Serializable;

public abstract class DirectoryItemDesign implements Serializable {

    public abstract DirectoryItem.ITEM_DESIGN_TYPE getType();
    /**
     * Receives the list's possibly recycled convertView and the caller's inflater, so an
     * implementation can reuse rows the way an adapter's getView does.
     */
    public abstract View getView(
            DirectoryContent directoryContent, View convertView, ViewGroup parent, LayoutInflater inflater);
}
