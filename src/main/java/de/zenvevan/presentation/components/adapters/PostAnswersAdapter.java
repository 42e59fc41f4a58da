/*
 * Shows a thread of posts as an expandable list, in which each top-level post is a group and the
 * posts from its getAnswers list are its children. Both kinds of row use the item_normal_post
 * layout, and setupNormalItem binds them. Child rows are indented and never show a reply button,
 * while group rows show it only for open posts. Taps on the reply and report buttons go to the
 * ButtonsDelegate registered with setButtonsDelegate, and taps are dropped while no delegate is
 * set.
 */
package de.zenvevan.presentation.components.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import de.zenvevan.R;
import de.zenvevan.data.Post;
import de.zenvevan.presentation.components.views.NormalPostItemList;

import java.util.ArrayList;

public class PostAnswersAdapter extends BaseExpandableListAdapter {

    /**
     * Must be non-null: getGroupCount calls size on it directly, and every group's getAnswers must
     * be non-null as well.
     */
    private ArrayList<Post> mAnswers;
    private LayoutInflater mInflater;
    private ButtonsDelegate mButtonsDelegate;
    private Activity mActivity;

    public PostAnswersAdapter(Activity activity, ArrayList<Post> answers) {
        mAnswers = answers;
        mInflater = LayoutInflater.from(activity);
        mActivity = activity;
    }

    @Override
    public int getGroupCount() {
        return mAnswers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mAnswers.get(groupPosition).getAnswers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mAnswers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mAnswers.get(groupPosition).getAnswers().get(childPosition);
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
     * The base class marks child ids by setting the top bit, which makes them negative; Math.abs
     * returns them as positive values.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return Math.abs(super.getCombinedChildId(groupId, childId));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * replyButtonClicked receives the group position and the post's getIndexOfLastAnswer.
     * reportButtonClicked receives the post's getPostId.
     */
    public static interface ButtonsDelegate {
        public void replyButtonClicked(int indexOfAnswer, int indexOfAnswerAnswer);
        public void reportButtonClicked(int indexOfAnswer);
    }

    static final class ViewHolder {
        NormalPostItemList mNormalPostItemList;
    }

    /**
     * Swaps the list as passed, without copying it, and redraws the list.
     */
    public void setAdapterDataSet(ArrayList<Post> answers){
        mAnswers = answers;
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final Post post = mAnswers.get(groupPosition);
        return setupNormalItem(groupPosition, post, convertView, parent, false);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final Post answer = mAnswers.get(groupPosition).getAnswers().get(childPosition);
        return setupNormalItem(groupPosition, answer, convertView, parent, true);
    }

    /**
     * indexOf compares with Post.equals and returns -1 when the post is not a top-level entry.
     */
    public int getGroupPosition(Post answer){
        return mAnswers.indexOf(answer);
    }

    /**
     * The indent, twice the list padding, is applied only when a row is inflated, so recycled
     * views keep the padding they got then. The visibility of the reply button set here is always
     * replaced further down, based on the post.
     */
    public View setupNormalItem(final int groupPosition, final Post post, View convertView, ViewGroup parent, boolean isThisChild) {

        View view;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_normal_post, parent, false);
            NormalPostItemList normalPostItemList = (NormalPostItemList) view.findViewById(R.id.post_normal_item);
            holder.mNormalPostItemList = normalPostItemList;

            if (isThisChild) {
                int childPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.list_padding) * 2;
                normalPostItemList.setPadding(childPadding, 0, 0, 0);
                normalPostItemList.setReplyButtonVisibility(View.GONE);
            } else {
                normalPostItemList.setReplyButtonVisibility(View.VISIBLE);
            }
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.mNormalPostItemList.setImage(post.getProfileImageUrl());
        holder.mNormalPostItemList.setTitle(post.getText());
        holder.mNormalPostItemList.setProfileName(post.getProfileName());
        holder.mNormalPostItemList.setPostDate(post.getPostUpdatedDate());
        int visibilityForIsMember = (post.isProfileStaffMember()) ? View.VISIBLE : View.GONE;
        holder.mNormalPostItemList.setStaffMemberImageViewVisibility(visibilityForIsMember);

        final boolean isThisChildFinal = isThisChild;
        // The reply button is reset on every bind, because recycled rows keep the previous state.
        // It is visible only when the post is open and the row is a group row.
        if (post.isOpen() && !isThisChildFinal) {
            holder.mNormalPostItemList.setReplyButtonVisibility(View.VISIBLE);
        } else {
            holder.mNormalPostItemList.setReplyButtonVisibility(View.GONE);
        }

        // For posts that cannot be reported, the listener is cleared as well as the button hidden.
        // This stops a recycled row from reporting the post it showed before.
        if (post.isReportable()) {
            holder.mNormalPostItemList.setReportButtonVisibility(View.VISIBLE);
            holder.mNormalPostItemList.setClickListenerOnReportButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mButtonsDelegate != null) {
                        mButtonsDelegate.reportButtonClicked(post.getPostId());
                    }
                }
            });
        } else {
            holder.mNormalPostItemList.setReportButtonVisibility(View.GONE);
            holder.mNormalPostItemList.setClickListenerOnReportButton(null);
        }

        // The reply listener is attached even when the button is hidden. It captures the group
        // position of this bind, so a child row also reports its parent group.
        holder.mNormalPostItemList.setClickListenerOnReplyButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mButtonsDelegate != null) {
                    mButtonsDelegate.replyButtonClicked(groupPosition, post.getIndexOfLastAnswer());
                }
            }
        });

        return view;
    }

    public void setButtonsDelegate(ButtonsDelegate buttonsDelegate) {
        mButtonsDelegate = buttonsDelegate;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
