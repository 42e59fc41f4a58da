/*
 * Feeds an ExpandableListView with groups of activities, one date header per group and one item
 * row per activity. Group views show the group date formatted by UtilsDate, and child views pass
 * each Activity to a MainListItemView, both reusing recycled rows through view holders.
 * computeSectionPositions maps each group to the flat row where its header sits and caches the
 * result until setDataSet replaces the data. Ids come straight from positions and are reported as
 * stable.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import de.zenvevan.R;
import de.zenvevan.data.ActivitiesGroup;
import de.zenvevan.data.Activity;
import de.zenvevan.presentation.components.views.MainListItemView;
import de.zenvevan.presentation.components.views.breadcrumbsHeaderView.ActivitiesSectionPositionsGenerator;
import de.zenvevan.presentation.components.views.breadcrumbsHeaderView.BreadcrumbsHeaderView;
import de.zenvevan.utils.UtilsDate;

import java.util.ArrayList;

public class ActivitiesListAdapter extends BaseExpandableListAdapter implements ActivitiesSectionPositionsGenerator {

    private static class ViewHolderGroup {
        BreadcrumbsHeaderView mHeaderView;
    }

    private static class ViewHolderChild {
        MainListItemView mMainListItemView;
    }

    private LayoutInflater mInflater;
    private ArrayList<ActivitiesGroup> mActivitiesGroups;
    private ArrayList<Integer> mSectionPositions;
    private Context mContext;

    public ActivitiesListAdapter(Context context, ArrayList<ActivitiesGroup> activitiesGroups) {
        mInflater = LayoutInflater.from(context);
        mActivitiesGroups = activitiesGroups;
        mContext = context;
    }

    public ArrayList<ActivitiesGroup> getDataSet() {
        return mActivitiesGroups;
    }

    /**
     * Replacing the groups also drops the cached section positions, so the next
     * computeSectionPositions call rebuilds them from the new data.
     */
    public void setDataSet(ArrayList<ActivitiesGroup> activitiesGroups) {
        mActivitiesGroups = activitiesGroups;
        notifyDataSetChanged();
        // reset the section positions
        mSectionPositions = null;
    }

    @Override
    public int getGroupCount() {
        return mActivitiesGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list or a null group counts as having no children, so section positions can be
        // computed over sparse data.
        if (mActivitiesGroups == null || mActivitiesGroups.get(groupPosition) == null) {
            return 0;
        }
        return mActivitiesGroups.get(groupPosition).getActivities().size();
    }

    @Override
    public ArrayList<Integer> computeSectionPositions() {
        if (mSectionPositions == null) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0; i < getGroupCount(); ++i) {
                if (i == 0) {
                    mSectionPositions.add(0);
                } else {
                    int prevIndex = i - 1;
                    int lastSectionPosition = mSectionPositions.get(prevIndex);
                    int prevChildrenCount = getChildrenCount(prevIndex);
                    int nextSectionPosition = lastSectionPosition + prevChildrenCount + 1;
                    mSectionPositions.add(nextSectionPosition);
                }
            }
        }
        return mSectionPositions;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mActivitiesGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mActivitiesGroups.get(groupPosition).getActivities().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids equal their positions and child ids equal their index within the group, which
        // is why hasStableIds can return true only while the data is not reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Returns the absolute value of the base class's combined id, which packs the group and
        // child ids into one long.
        return Math.abs(super.getCombinedChildId(groupId, childId));
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewHolderGroup viewHolder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the tag saves the lookup.
        if (view == null) {
            view = mInflater.inflate(R.layout.main_list_breadcrumbs_header, viewGroup, false);
            viewHolder = new ViewHolderGroup();
            viewHolder.mHeaderView = view.findViewById(R.id.mainListBreadcrumbsHeaderView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderGroup) view.getTag();
        }

        // Set the values
        ActivitiesGroup activitiesGroup = mActivitiesGroups.get(groupPosition);
        // Uses the adapter's context to format the group date for the header.
        String activityGroupDate = UtilsDate.INSTANCE.formatStartDate(activitiesGroup.getDate(), mContext);
        viewHolder.mHeaderView.updateHeaderView(activityGroupDate);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ViewHolderChild viewHolder;
        // Same recycling as getGroupView, but with the item layout and a MainListItemView holder.
        if (view == null) {
            view = mInflater.inflate(R.layout.main_list_item, viewGroup, false);
            viewHolder = new ViewHolderChild();
            viewHolder.mMainListItemView = view.findViewById(R.id.mainListItemView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderChild) view.getTag();
        }
        // Set the values
        Activity activity = mActivitiesGroups.get(groupPosition).getActivities().get(childPosition);
        viewHolder.mMainListItemView.updateItemWithActivity(activity);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public ArrayList<ActivitiesGroup> getActivitiesGroups() {
        return mActivitiesGroups;
    }
}
