/*
 * Lays out sectioned items as a grid inside an ExpandableListView: each section is a group, and
 * its items are cut into rows of numberOfHorizontalItems(), each row one child. Subclasses give
 * the column count and the cell layout. getChild slices a row's items out of its section, and
 * getChildView fills a horizontal LinearLayout of equal-width cells from that slice. A tap on a
 * filled cell passes the item's object to the delegate set by setItemDelegate, if there is one.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.presentation.components.interfaces.ItemList;
import de.zenvevan.presentation.components.interfaces.SectionItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid in sections for an ExpandableListView: each section is a group, each row of the grid a
 * child holding numberOfHorizontalItems() item views. A tap on an item goes to the item delegate.
 */
public abstract class CustomSectionedGridAdapter<T> extends BaseExpandableListAdapter {

    public interface ItemDelegate<T> {
        void onItemClicked(T item);
    }

    protected final Context mContext;

    /**
     * Sections, each giving a title or its own header view, and the items of its grid.
     */
    protected ArrayList<? extends SectionItemList> mObjectsArrayGrouped = new ArrayList<>();

    private ItemDelegate<T> mItemDelegate;

    public CustomSectionedGridAdapter(Context context) {
        mContext = context;
    }

    /**
     * The column count; it must be above zero, since rows are counted and sliced by it.
     */
    public abstract int numberOfHorizontalItems();

    public abstract int layoutResourceIdForHorizontalItem();

    public void updateBaseDataSet(ArrayList<? extends SectionItemList> sections) {
        mObjectsArrayGrouped = sections;
        notifyDataSetChanged();
    }

    public void setItemDelegate(ItemDelegate<T> itemDelegate) {
        mItemDelegate = itemDelegate;
    }

    private List<?> itemsOf(int groupPosition) {
        return mObjectsArrayGrouped.get(groupPosition).getChildren();
    }

    @Override
    public int getGroupCount() {
        return mObjectsArrayGrouped.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int columns = numberOfHorizontalItems();
        // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, the last holding one item; an
        // empty section has no rows.
        return (itemsOf(groupPosition).size() + columns - 1) / columns;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mObjectsArrayGrouped.get(groupPosition);
    }

    /**
     * The items of the row.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<?> items = itemsOf(groupPosition);
        int columns = numberOfHorizontalItems();
        // Row 2 of 7 items in 3 columns is subList(6, 7); the min keeps the last, shorter row from
        // running past the end.
        return items.subList(childPosition * columns, Math.min(items.size(), (childPosition + 1) * columns));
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
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SectionItemList<?> section = mObjectsArrayGrouped.get(groupPosition);
        // A section with its own view shows that view as its header, and the recycled view is left
        // unused.
        if (section.getView() != null) {
            return section.getView();
        }
        // The cast below needs a TextView, so only such a view is reused, and grid_section_header
        // must inflate to a TextView.
        if (!(convertView instanceof TextView)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_section_header, parent, false);
        }
        ((TextView) convertView).setText(section.getTitle());
        return convertView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int columns = numberOfHorizontalItems();
        LinearLayout row;
        // A recycled row is reused only when it has as many cells as the current column count;
        // otherwise a new row is built whose cells have width 0 and weight 1, so they share the
        // width equally.
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == columns) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < columns; column++) {
                View cell = LayoutInflater.from(mContext).inflate(layoutResourceIdForHorizontalItem(), row, false);
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        List<?> rowItems = (List<?>) getChild(groupPosition, childPosition);
        for (int column = 0; column < columns; column++) {
            View cell = row.getChildAt(column);
            if (column < rowItems.size()) {
                // The row holds ItemList wrappers: the wrapper fills its cell, and the delegate is
                // given the wrapped object, not the wrapper.
                ItemList<T> item = (ItemList<T>) rowItems.get(column);
                item.updateView(cell, item.getObject());
                cell.setVisibility(View.VISIBLE);
                cell.setOnClickListener(v -> {
                    if (mItemDelegate != null) {
                        mItemDelegate.onItemClicked(item.getObject());
                    }
                });
            } else {
                // Cells past the end of a short row stay in place but invisible, so the others
                // keep their equal width, and they drop any listener left from an earlier row.
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
            }
        }
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows can't be selected as a whole; taps reach only the cells' own listeners.
        return false;
    }
}
