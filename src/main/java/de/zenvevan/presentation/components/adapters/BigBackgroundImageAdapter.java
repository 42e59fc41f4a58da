/*
 * Shows a list of items, each a title over a background image loaded from a URL, backed by
 * ArrayAdapter storage. updateDataSet swaps the whole content, and getView binds one item to a
 * recycled row through a view holder, letting Picasso fill the image.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.presentation.components.model.BigBackgroundImageItemList;

import java.util.ArrayList;

public class BigBackgroundImageAdapter<T> extends ArrayAdapter<BigBackgroundImageItemList<T>> {
    private static class ViewHolder {
        ImageView mImageView;
        TextView mTextView;
    }

    private LayoutInflater mInflater;

    public BigBackgroundImageAdapter(Context context) {
        super(context, R.layout.big_background_image_item_view);
        mInflater = LayoutInflater.from(context);
    }

    public void updateDataSet(ArrayList<BigBackgroundImageItemList<T>> items) {
        // ArrayAdapter notifies observers on clear and addAll by default, so no separate notify
        // call is needed.
        clear();
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.big_background_image_item_view, parent, false);
            holder = new ViewHolder();
            holder.mImageView = convertView.findViewById(R.id.imageView);
            holder.mTextView = convertView.findViewById(R.id.titleTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BigBackgroundImageItemList<T> bigBackgroundImageItemList = getItem(position);
        holder.mTextView.setText(bigBackgroundImageItemList.getTitle());
        // Picasso loads the image into the recycled ImageView for this position; a row reused for
        // another item gets that item's URL here.
        Picasso.get().load(bigBackgroundImageItemList.getImageUrl())
                .into(holder.mImageView);
        return convertView;
    }
}
