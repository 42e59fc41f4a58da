/*
 * Shows each Post as a row in the item_normal_post layout, filling it with the title, author name,
 * profile image, answer count, date and a staff badge. The view holder stores the
 * NormalPostItemList so recycled rows skip the findViewById lookup. updateDataSet replaces all
 * items through ArrayAdapter's clear and add.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.zenvevan.R;
import de.zenvevan.data.Post;
import de.zenvevan.presentation.components.views.NormalPostItemList;

import java.util.ArrayList;
import java.util.List;

public class PostsAdapter extends ArrayAdapter<Post> {

    private LayoutInflater mInflater;

    /**
     * The resource and text view ids go only to ArrayAdapter. getView always inflates
     * item_normal_post itself.
     */
    public PostsAdapter(Context context, int resource, int textViewResourceId, List<Post> objects) {
        super(context, resource, textViewResourceId, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_normal_post, parent, false);
            holder = new ViewHolder();
            holder.mPostItemList = (NormalPostItemList) view.findViewById(R.id.post_normal_item);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Each field below is set on every bind, because a recycled row still shows the previous
        // post's values. The count label is made visible each time, so the row never relies on its
        // state from inflation.
        Post post = getItem(position);

        holder.mPostItemList.setTitle(post.getTitle());
        holder.mPostItemList.setProfileName(post.getProfileName());
        holder.mPostItemList.setImage(post.getProfileImageUrl());
        holder.mPostItemList.setAnswersCountTextViewVisibility(View.VISIBLE);
        // The count is passed as text, so for example 3 shows as "3".
        holder.mPostItemList.setAnswersCountText(String.valueOf(post.getAnswersCount()));
        holder.mPostItemList.setPostDate(post.getPostUpdatedDate());

        // The staff badge is removed from the layout with GONE, not just hidden, when the author
        // is not a staff member.
        int isMemberVisibility = (post.isProfileStaffMember()) ? View.VISIBLE : View.GONE;
        holder.mPostItemList.setStaffMemberImageViewVisibility(isMemberVisibility);
        return view;
    }

    /**
     * posts must be non-null, because the loop iterates it directly. The closing notify reports
     * the new contents even if automatic notification on add has been turned off.
     */
    public void updateDataSet(ArrayList<Post> posts) {
        clear();
        for (Post post : posts) {
            add(post);
        }
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        NormalPostItemList mPostItemList;
    }

}
