/*
 * Feeds an expandable list with search results grouped into sections: each SearchResultsSection in
 * the backing list becomes a header row, and the items of its results array become the child rows
 * beneath it. Header rows are styled from the section type. Activity sections get a left indent
 * and small dark-gray text, while every other section gets no indent and medium black text; all
 * headers are bold. Child rows share one MainListItemView layout, and the update call is chosen by
 * the object's type. setAdapterDataSet swaps the whole list and notifies the list view, and a null
 * list shows as zero groups.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.Offer;
import de.zenvevan.data.OfferWebsite;
import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.presentation.components.model.SearchResultsSection;
import de.zenvevan.presentation.components.views.MainListItemView;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.customFont.FontLoader;

import java.util.ArrayList;

public class GlobalSearchListAdapter extends BaseExpandableListAdapter {

    public static final int PADDING_ZERO = 0;
    /**
     * Left indent for activity headers in pixels: the list padding plus the square list image
     * size. It is read once, when the class is initialized, so ApplicationProvider must already
     * return a context with resources at that point.
     */
    public static final int PADDING_LEFT_ACTIVITIES = ApplicationProvider.context().getResources().getDimensionPixelSize(R.dimen.list_padding) + ApplicationProvider.context().getResources().getDimensionPixelSize(R.dimen.image_list_square);

    /**
     * May be null, in which case the two count methods return 0. The position-based methods index
     * into it directly, so they rely on the list view asking only for positions below
     * getGroupCount.
     */
    private ArrayList<SearchResultsSection<? extends BaseObjects>> mFoundObjects;
    private LayoutInflater mInflater;
    private Context mContext;

    public GlobalSearchListAdapter(Context context, ArrayList<SearchResultsSection<? extends BaseObjects>> mainListObjects) {
        mInflater = LayoutInflater.from(context);
        mFoundObjects = mainListObjects;
        mContext = context;
    }

    /**
     * The list is stored as passed rather than copied, so later edits by the caller show up on the
     * next redraw.
     */
    public void setAdapterDataSet(ArrayList<SearchResultsSection<? extends BaseObjects>> searchResultsSections){
        mFoundObjects = searchResultsSections;
        notifyDataSetChanged();
    }

    /**
     * Gives the same value as getGroupCount, including 0 for a null list.
     */
    public int getDataSetCount(){
        if(mFoundObjects!=null){
            return mFoundObjects.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getGroupCount() {
        if (mFoundObjects == null) {
            return 0;
        }
        return mFoundObjects.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A section whose results array is null counts as having no children. The raw ArrayList
        // type lets this one method serve every element type of the wildcard section.
        ArrayList objectsToReturn = mFoundObjects.get(groupPosition).getSearchResultsArray();
        if (objectsToReturn == null) {
            return 0;
        } else {
            return objectsToReturn.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mFoundObjects.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mFoundObjects.get(groupPosition).getSearchResultsArray().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The base implementation packs the group and child ids into one long and sets its top bit to
     * mark it as a child id, which makes the value negative. Math.abs turns it into a positive
     * number.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return Math.abs(super.getCombinedChildId(groupId, childId));
    }

    /**
     * The ids are plain positions, and they refer to different items after setAdapterDataSet
     * replaces the list, so they are declared unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderSection viewHolder = null;

        // The holder is created only when a header row is inflated. A recycled row returns it from
        // its tag, so the findViewById lookups happen once per view.
        if (convertView == null) {
            convertView = DataBindingUtil.inflate(mInflater, R.layout.main_list_header, parent, false).getRoot();
            viewHolder = new ViewHolderSection();
            viewHolder.mHeaderLayout = (LinearLayout) convertView.findViewById(R.id.mainListHeaderLayout);
            viewHolder.mHeaderTextView = (TextView) convertView.findViewById(R.id.header_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderSection) convertView.getTag();
        }

        SearchResultsSection resultsSection = mFoundObjects.get(groupPosition);
        viewHolder.mHeaderTextView.setText(resultsSection.getSectionName());

        boolean isActivity;
        // The padding, text size and color below are all set on every bind, not only at inflation.
        // A recycled header can come from a different section type, and without this it would keep
        // that section's look.
        isActivity = resultsSection.getSectionType() == SearchResultsSection.TYPE.ACTIVITIES;

        int padding = isActivity ? PADDING_LEFT_ACTIVITIES : PADDING_ZERO;
        viewHolder.mHeaderLayout.setPadding(padding, PADDING_ZERO, PADDING_ZERO, PADDING_ZERO);

        int textSizeId = isActivity ? R.dimen.text_size_small : R.dimen.text_size_medium;
        viewHolder.mHeaderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(textSizeId));

        int colorId = (isActivity) ? R.color.font_gray_dark : R.color.black;
        viewHolder.mHeaderTextView.setTextColor(ContextCompat.getColor(mContext, colorId));

        // The typeface is looked up again on each bind, using the font key from the font_default
        // string with bold style.
        Typeface tf = FontLoader.getTypefaceUsingFontKey(mContext.getString(R.string.font_default), Typeface.BOLD);
        viewHolder.mHeaderTextView.setTypeface(tf, Typeface.BOLD);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.main_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mMainListItemView = (MainListItemView) convertView.findViewById(R.id.mainListItemView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The child's runtime type decides which update method fills the shared item view. Any
        // type other than ACTIVITY, OFFER or OFFER_WEBSITE is cast to DirectoryContent, so an
        // object that is none of these four would fail at that cast.
        BaseObjects baseObject = (BaseObjects) mFoundObjects.get(groupPosition).getSearchResultsArray().get(childPosition);
        if (baseObject.getObjectType() == BaseObjects.OBJECT_TYPE.ACTIVITY) {
            Activity activity = (Activity) baseObject;
            viewHolder.mMainListItemView.updateItemWithActivity(activity);
        } else if (baseObject.getObjectType() == BaseObjects.OBJECT_TYPE.OFFER) {
            Offer offer = (Offer) baseObject;
            viewHolder.mMainListItemView.updateItemWithOffer(offer);
        } else if (baseObject.getObjectType() == BaseObjects.OBJECT_TYPE.OFFER_WEBSITE) {
            OfferWebsite offerWebsite = (OfferWebsite) baseObject;
            viewHolder.mMainListItemView.updateItemWithOfferWebsite(offerWebsite);
        } else {
            DirectoryContent directoryContent = (DirectoryContent) baseObject;
            // Directory entries also pass a title formatted for search, which the other object
            // types do not receive.
            viewHolder.mMainListItemView.updateItemWithDirectoryContent(directoryContent, directoryContent.formatTitleForSearch());
        }

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the item view of a child row so rebinding needs no lookup.
     */
    private static class ViewHolder {
        MainListItemView mMainListItemView;
    }

    /**
     * Caches the title and the layout of a header row. The layout is kept because its padding
     * changes on every bind.
     */
    private static class ViewHolderSection {
        TextView mHeaderTextView;
        LinearLayout mHeaderLayout;
    }
}
