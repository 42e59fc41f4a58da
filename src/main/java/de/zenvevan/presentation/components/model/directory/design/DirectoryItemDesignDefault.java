/*
 * Renders each directory entry with the main_list_item layout and fills its MainListItemView from
 * the content and its title. Its type is DEFAULT_SMALL_IMAGE. Recycled rows reuse a ViewHolder
 * stored in the view's tag.
 */
package de.zenvevan.presentation.components.model.directory.design;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.R;
import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.presentation.components.model.directory.DirectoryItem;
import de.zenvevan.presentation.components.views.MainListItemView;

public class DirectoryItemDesignDefault extends DirectoryItemDesign {


    @Override
    public DirectoryItem.ITEM_DESIGN_TYPE getType() {
        return DirectoryItem.ITEM_DESIGN_TYPE.DEFAULT_SMALL_IMAGE;
    }

    @Override
    public View getView(DirectoryContent directoryContent, View convertView, ViewGroup parent, LayoutInflater inflater) {
        ViewHolder mViewHolder;
        // Only new rows are inflated. A recycled row must have been created here, because its tag
        // is cast to this class's ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_list_item, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.mMainListItemView = (MainListItemView) convertView.findViewById(R.id.mainListItemView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The title is passed as its own argument, but it comes from the same content object.
        mViewHolder.mMainListItemView.updateItemWithDirectoryContent(directoryContent, directoryContent.getTitle());
        return convertView;
    }

    /**
     * A static holder keeps only the child view and no reference to the design.
     */
    private static final class ViewHolder {
        MainListItemView mMainListItemView;
    }
}
