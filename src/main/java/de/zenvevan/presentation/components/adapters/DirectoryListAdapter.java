/*
 * Lists the children of one DirectoryFolder and leaves all row rendering to a DirectoryItemDesign.
 * setDataSet stores the folder and takes a snapshot of its children list. The count, items and
 * views all come from that snapshot until setDataSet is called again.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.data.directory.DirectoryFolder;
import de.zenvevan.presentation.components.model.directory.design.DirectoryItemDesign;

import java.util.List;

public class DirectoryListAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    DirectoryItemDesign mDirectoryItemDesign;

    private DirectoryFolder mDirectory;

    // The list shown: a reload sets new children on the same stored folder off the main thread,
    // which the list must not see before the next setDataSet.
    private List<DirectoryContent> mChildren;

    public DirectoryListAdapter(Context context, DirectoryItemDesign directoryItemDesign) {
        mDirectoryItemDesign = directoryItemDesign;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns 0 when there is no folder or the folder has no children list, which keeps getItem
     * and getView from being called on a null list.
     */
    public int computeListSize() {
        if (mDirectory == null) {
            return 0;
        }
        return mChildren == null ? 0 : mChildren.size();
    }

    public void setDataSet(DirectoryFolder directory) {
        mDirectory = directory;
        // Reads the children once here, so later changes to the folder's children do not reach the
        // list until the next setDataSet.
        mChildren = directory == null ? null : directory.getChildren();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return computeListSize();
    }

    @Override
    public Object getItem(int position) {
        return mChildren.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DirectoryContent entry = mChildren.get(position);
        // The design object picks and binds the row view for each entry type, reusing the recycled
        // view it is given.
        return mDirectoryItemDesign.getView(entry, view, viewGroup, mLayoutInflater);
    }

}
