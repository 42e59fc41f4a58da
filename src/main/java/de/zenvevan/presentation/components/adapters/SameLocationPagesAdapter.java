/*
 * Feeds a list of Page objects to an Android list view, inflating one row per page from the
 * directory list-item layout and showing each page's title. Rows are recycled through a ViewHolder
 * kept in the row's tag. setDataSet swaps the whole list and asks the list view to redraw.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.directory.Page;

import java.util.ArrayList;

public class SameLocationPagesAdapter extends BaseAdapter
{
    private LayoutInflater mInflater = null;
    private Context mContext;
    private ArrayList<Page> mPages;
    private Bitmap mBitmap;

    public SameLocationPagesAdapter(Context context, ArrayList<Page> pages)
    {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mPages = pages;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list view shows no rows until setDataSet supplies
        // data.
        return (mPages == null) ? 0 : mPages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return (mPages == null) ? null : mPages.get(position);
    }

    @Override
    public long getItemId(int index)
    {
        // The row position is used as the id, so ids follow positions when the list is replaced.
        return index;
    }

    public void setDataSet(ArrayList<Page> pages)
    {
        mPages = pages;
        // Makes the attached list view query getCount and getView again for the new list.
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        // Only a fresh row is inflated and searched for its child views. A recycled row reuses the
        // holder cached in its tag, which avoids repeating the findViewById calls.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.directory_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.nameTxt);
            viewHolder.mImage = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the title is bound here; the holder's image view is not touched.
        Page page = mPages.get(position);
        viewHolder.mTitle.setText(page.getTitle());
        return convertView;
    }

    private static class ViewHolder
    {
        public TextView mTitle;
        public ImageView mImage;
    }


}
