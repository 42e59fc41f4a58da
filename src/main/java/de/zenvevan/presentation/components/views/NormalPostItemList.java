/*
 * Compound view for one pinboard post or answer, inflated from post_list_item. The constructor
 * keeps the child views in fields, and each setter changes one of them. Callers decide for each
 * row which parts show by passing View visibility constants to the visibility setters. They also
 * attach their own handlers to the reply and report buttons.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.utils.UtilsDate;

import org.joda.time.DateTime;

/** A post or an answer of the pinboard: author image and name, date, text, and its buttons. */
public class NormalPostItemList extends LinearLayout {

    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mProfileName;
    private final TextView mPostDate;
    private final TextView mAnswersCount;
    private final ImageView mStaffMemberImage;
    private final ImageView mReplyButton;
    private final ImageView mReportButton;

    public NormalPostItemList(Context context) {
        this(context, null);
    }

    public NormalPostItemList(Context context, AttributeSet attrs) {
        // Orientation is set and the layout attached before the lookups, which need the layout's
        // children to be in place.
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.post_list_item, this, true);
        mImage = findViewById(R.id.postImageView);
        mTitle = findViewById(R.id.postTitleTextView);
        mProfileName = findViewById(R.id.postProfileNameTextView);
        mPostDate = findViewById(R.id.postDateTextView);
        mAnswersCount = findViewById(R.id.answersCountTextView);
        mStaffMemberImage = findViewById(R.id.staffMemberImageView);
        mReplyButton = findViewById(R.id.replyButton);
        mReportButton = findViewById(R.id.reportButton);
    }

    public void setImage(String url) {
        // The profile placeholder stands in while the author's image loads.
        Picasso.get().load(url).placeholder(R.drawable.ic_pinboard_profile).into(mImage);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setProfileName(String profileName) {
        mProfileName.setText(profileName);
    }

    public void setPostDate(DateTime date) {
        // A null date empties the text. Any other date reads as day/month/year, a comma, then a
        // 24-hour time.
        mPostDate.setText(date == null ? "" : UtilsDate.INSTANCE.getTimeFormatted(date, "dd/MM/yyyy, HH:mm"));
    }

    public void setAnswersCountText(String text) {
        mAnswersCount.setText(text);
    }

    public void setAnswersCountTextViewVisibility(int visibility) {
        // visibility takes View.VISIBLE, INVISIBLE or GONE, and only GONE also gives up the view's
        // space.
        mAnswersCount.setVisibility(visibility);
    }

    public void setStaffMemberImageViewVisibility(int visibility) {
        mStaffMemberImage.setVisibility(visibility);
    }

    public void setReplyButtonVisibility(int visibility) {
        mReplyButton.setVisibility(visibility);
    }

    public void setReportButtonVisibility(int visibility) {
        mReportButton.setVisibility(visibility);
    }

    public void setClickListenerOnReplyButton(OnClickListener listener) {
        // The same button keeps only the last listener set on it.
        mReplyButton.setOnClickListener(listener);
    }

    public void setClickListenerOnReportButton(OnClickListener listener) {
        mReportButton.setOnClickListener(listener);
    }

    public void setSeparatorViewVisibility(int visibility) {
        // The separator has no field, so it is looked up by id on each call.
        findViewById(R.id.separatorView).setVisibility(visibility);
    }
}
