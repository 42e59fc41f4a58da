/*
 * Shows interest groups as headers, with their interests as rows that each carry a checkbox. Each
 * change to a checkbox is written straight into its Interest object. getInterestsGroups returns
 * that same list, so callers read the user's choices from it. mChanged turns true the first time a
 * checkbox is set to a state that differs from its interest's stored state, and it stays true
 * until updateDataSet or setChanged resets it.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import de.zenvevan.R;
import de.zenvevan.data.Interest;
import de.zenvevan.data.InterestsGroup;

import java.util.ArrayList;

public class InterestsListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private ArrayList<InterestsGroup> mInterestsGroups = null;
    /**
     * The flag is sticky: checking a box and then unchecking it again still leaves it true.
     */
    private boolean mChanged = false;

    public InterestsListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public ArrayList<InterestsGroup> getInterestsGroups() {
        return (mInterestsGroups);
    }

    public void setChanged(boolean changed) {
        mChanged = changed;
    }

    /**
     * Loading a new data set counts as having no edits, so the flag is cleared here.
     */
    public void updateDataSet(ArrayList<InterestsGroup> interestsGroups) {
        mInterestsGroups = interestsGroups;
        notifyDataSetChanged();

        mChanged = false;
    }

    public int getDataSetCount(){
        if(mInterestsGroups != null){
            return mInterestsGroups.size();
        } else {
            return 0;
        }
    }

    public boolean isChanged() {
        return mChanged;
    }

    @Override
    public int getGroupCount() {
        if (mInterestsGroups == null) {
            return 0;
        }

        return mInterestsGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list or a null group counts as having no children. The group's interests list
        // itself is assumed to be non-null.
        if ((mInterestsGroups == null) || (mInterestsGroups.get(groupPosition) == null)) {
            return 0;
        }
        return mInterestsGroups.get(groupPosition).getInterests().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mInterestsGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mInterestsGroups.get(groupPosition).getInterests().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return Math.abs(super.getCombinedChildId(groupId, childId));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup viewHolderGroup = null;

        if (convertView == null) {
            convertView = DataBindingUtil.inflate(mInflater, R.layout.main_list_header, parent, false).getRoot();
            viewHolderGroup = new ViewHolderGroup();

            LinearLayout headerLayout = (LinearLayout) convertView.findViewById(R.id.mainListHeaderLayout);
            // The beginning divider is set only when the header view is inflated, and recycled
            // headers keep it.
            headerLayout.setShowDividers(headerLayout.SHOW_DIVIDER_BEGINNING);

            viewHolderGroup.mHeaderTextView = (TextView) convertView.findViewById(R.id.header_title);
            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }

        InterestsGroup interestsGroup = mInterestsGroups.get(groupPosition);
        viewHolderGroup.mHeaderTextView.setText(interestsGroup.getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = DataBindingUtil.inflate(mInflater, R.layout.interests_list_item, parent, false).getRoot();
            viewHolder.interestsLayout = (LinearLayout) convertView.findViewById(R.id.interests_linear_layout);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            viewHolder.label = (TextView) convertView.findViewById(R.id.interest_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both listeners are attached again on every bind. Recycled rows would otherwise keep
        // handlers that point at the interest they showed before.
        Interest interest = mInterestsGroups.get(groupPosition).getInterests().get(childPosition);
        viewHolder.interestsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row only sets the checkbox. The checkbox listener then
                // records the change, so row taps and box taps follow the same path.
                boolean newCheckedStatus = !interest.isChecked();
                viewHolder.checkBox.setChecked(newCheckedStatus);
            }
        });

        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                interestSelected(isChecked, interest);
            }
        });
        // This runs after the new listener is attached. If the recycled checkbox changes state
        // here, the listener receives the interest's own stored value, so interestSelected sees no
        // difference and mChanged stays as it was. If it ran before, the previous row's listener
        // would write this state into the wrong interest.
        viewHolder.checkBox.setChecked(interest.isChecked());
        viewHolder.label.setText(interest.getName());

        return convertView;
    }

    /**
     * The comparison uses the interest's state from before it is updated. For example, if the
     * interest is unchecked and isChecked is true, the values differ, so mChanged becomes true;
     * once true, it is no longer recomputed.
     */
    private void interestSelected(boolean isChecked, Interest interest) {

        if (!mChanged) {
            mChanged = interest.isChecked() != isChecked;
        }
        interest.setChecked(isChecked);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static final class ViewHolder {
        CheckBox checkBox;
        LinearLayout interestsLayout;
        TextView label;
    }

    private static class ViewHolderGroup {
        TextView mHeaderTextView;
    }
}
