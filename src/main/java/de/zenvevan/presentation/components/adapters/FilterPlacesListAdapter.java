/*
 * Shows places as rows with a name and a check box, writing each toggle straight into the Place
 * objects of the given list. Tapping the row flips the box based on the place's stored state, and
 * the box listener saves the new state on the place. mChanged records whether any toggle has ever
 * differed from the stored state, so a caller can check isChanged before acting on the selection.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.Place;

import java.util.ArrayList;

public class FilterPlacesListAdapter extends BaseAdapter {

    private static class ViewHolder {
        LinearLayout linearLayout;
        TextView name;
        CompoundButton checkBox;
    }

    private ArrayList<Place> mPlaces;
    private LayoutInflater mInflater;
    /**
     * Once true it stays true for the adapter's lifetime, because only the check-box listener sets
     * it and it stops updating after the first real change.
     */
    private boolean mChanged = false;

    public FilterPlacesListAdapter(Context context, ArrayList<Place> places) {
        mPlaces = places;
        mInflater = LayoutInflater.from(context);
        mChanged = false;
    }

    public boolean isChanged() {
        return mChanged;
    }

    @Override
    public int getCount() {
        // A null list behaves as an empty one.
        return mPlaces == null ? 0 : mPlaces.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlaces == null ? null : mPlaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.filter_places_list_item, parent, false);
            holder.linearLayout = convertView.findViewById(R.id.placesLinearLayout);
            holder.name = convertView.findViewById(R.id.name);
            holder.checkBox = convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /*
         * Setting data
         */
        final Place place = mPlaces.get(position);

        // Row taps go through the check box, so the check-box listener below is the single place
        // that updates the Place.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = !place.isChecked();
                holder.checkBox.setChecked(checked);
            }
        });
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Compared before the place is updated, so it tells whether this change differs
                // from the stored state. Once changed it stays so: a rebind fires this with the
                // place's own state and must not forget an earlier change.
                if (!mChanged) {
                    mChanged = place.isChecked() != isChecked;
                }
                place.setChecked(isChecked);
            }
        });
        holder.name.setText(place.getTitle());
        holder.checkBox.setChecked(place.isChecked());
        return convertView;
    }

}
