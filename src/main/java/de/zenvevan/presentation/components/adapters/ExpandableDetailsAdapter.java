/*
 * Binds ExpandableItemList entries to rows with a title, an optional subtitle, an optional
 * clickable URL and details in a collapsed and an expanded view. getView inflates through data
 * binding, keeps the row's views in a holder and rebinds every field on each call. The item's
 * isExpanded flag decides which of the two details views is visible. updateDataSet replaces the
 * list content in one step.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenvevan.R;
import de.zenvevan.extensions.TextViewExtKt;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.components.model.ExpandableItemList;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;

/**
 * This ArrayAdapter is used to display an array of {@link ExpandableItemList} with title, subtitle and details
 *
 */
public class ExpandableDetailsAdapter extends ArrayAdapter<ExpandableItemList> {
    private static class ViewHolder {
        TextView titleTextView;
        TextView subtitleTextView;
        TextView detailsTextView;
        TextView detailsExpandedTextView;
        TextView urlTextView;
    }

    public ExpandableDetailsAdapter(Context context, ArrayList<ExpandableItemList> items) {
        // The given list becomes the adapter's backing storage, and updateDataSet later clears and
        // refills it.
        super(context, R.layout.expandable_details_item, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.expandable_details_item, parent, false);
            convertView = binding.getRoot();

            holder = new ViewHolder();
            holder.titleTextView = convertView.findViewById(de.promptus.mssngr.alpenresort_schwarz.R.id.titleTextView);
            holder.subtitleTextView = convertView.findViewById(R.id.subtitleTextView);
            holder.urlTextView = convertView.findViewById(R.id.urlTextView);
            holder.detailsTextView = convertView.findViewById(R.id.detailsTextView);
            holder.detailsExpandedTextView = convertView.findViewById(R.id.detailsExpandableTextView);
            // Starts collapsed; setTextViewDetailsVisibility then sets the real state on every
            // bind.
            holder.detailsExpandedTextView.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExpandableItemList currentItem = getItem(position);

        holder.titleTextView.setText(currentItem.getTitle());
        // Both details views get the same text; only their visibility differs by expansion state.
        holder.detailsTextView.setText(currentItem.getDetails());
        holder.detailsExpandedTextView.setText(currentItem.getDetails());
        TextViewExtKt.setTextOrHide(holder.subtitleTextView, currentItem.getSubtitle(), View.GONE);
        setUrlTextView(holder, currentItem);
        setTextViewDetailsVisibility(currentItem.isExpanded(), holder);
        return convertView;
    }

    /**
     * Sets an URL for current item
     * @param holder ViewHolder for which we want to set URL
     * @param currentItem Current item
     */
    private void setUrlTextView(ViewHolder holder, ExpandableItemList currentItem) {
        final String url = currentItem.getUrl();
        // Gives setTextOrHide the URL and View.GONE as the visibility to use.
        TextViewExtKt.setTextOrHide(holder.urlTextView, url, View.GONE);
        // ORing in the underline flag keeps the other paint flags and makes repeated binds of a
        // recycled row harmless.
        holder.urlTextView.setPaintFlags(holder.urlTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The listener is replaced on each bind so a recycled row opens the URL of its current
        // item. The context must be a BaseNavigationActivity, or the cast fails on click.
        holder.urlTextView.setOnClickListener(v -> {
            BaseNavigationActivity activity = (BaseNavigationActivity) getContext();
            Utils.browseWebPage(activity, url);
        });
    }

    private void setTextViewDetailsVisibility(boolean isEpanded, ViewHolder holder) {
        // Exactly one of the two details views is visible at a time.
        if (isEpanded) {
            holder.detailsExpandedTextView.setVisibility(View.VISIBLE);
            holder.detailsTextView.setVisibility(View.GONE);
        } else {
            holder.detailsExpandedTextView.setVisibility(View.GONE);
            holder.detailsTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clear the adapter and add the new collection of {@link ExpandableItemList}s
     * @param items  New list of {@link ExpandableItemList}
     */
    public void updateDataSet(ArrayList<ExpandableItemList> items) {
        // Each add also notifies by default, and the explicit notify at the end makes sure one
        // final refresh follows the refill. A null list throws when the loop starts.
        clear();
        for (ExpandableItemList item : items ) {
            add(item);
        }
        notifyDataSetChanged();
    }
}
