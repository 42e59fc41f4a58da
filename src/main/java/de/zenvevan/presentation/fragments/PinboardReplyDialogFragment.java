/*
 * Dialog for replying to one pinboard post. It shows the original post above a reply form filled
 * with the signed-in user's pinboard profile and the current time. newInstance stores the Post as
 * a serializable argument, and onCreateView reads it back and fills both views through updateUI.
 * Pressing the IME "done" action or the reply button leads to doneButtonClicked. There, non-empty
 * text dismisses the dialog and is passed with the post id to the listener given through
 * setListener.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import de.zenvevan.R;
import de.zenvevan.data.Post;
import de.zenvevan.data.user.PinboardProfile;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.components.views.FormPostItemList;
import de.zenvevan.presentation.components.views.NormalPostItemList;
import de.zenvevan.utils.UtilsDate;

import org.joda.time.DateTime;

public class PinboardReplyDialogFragment extends DialogFragment {

    private static final String POST_OBJECT_KEY = "post.object.key";

    private FormPostItemList mFormPostView;
    private NormalPostItemList mNormalPostView;
    private Post mPost;

    /**
     * Set by the caller after construction rather than kept in the arguments, so a reply is
     * delivered only while a listener has been set on this instance.
     */
    private PinboardReplyDialogListener mListener;

    public static PinboardReplyDialogFragment newInstance(Post post) {
        PinboardReplyDialogFragment fragment = new PinboardReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(POST_OBJECT_KEY, post);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(PinboardReplyDialogListener listProvider) {
        this.mListener = listProvider;
    }

    public interface PinboardReplyDialogListener {
        void onDialogReplyClicked(int postId, String reply);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Removing the title from the dialog
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Asks for the soft keyboard to be shown when the dialog opens, so the user can type the
        // reply at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        View view = inflater.inflate(R.layout.screen_pinboard_reply_dialog, container, false);
        TextView headerTitleView = view.findViewById(de.promptus.mssngr.alpenresort_schwarz.R.id.header_title);

        mNormalPostView = view.findViewById(R.id.post_normal_view);
        mFormPostView = view.findViewById(R.id.post_form_view);

        headerTitleView.setText(getString(R.string.post_reply_info));
        mNormalPostView.setSeparatorViewVisibility(View.GONE);

        mPost = (Post) getArguments().getSerializable(POST_OBJECT_KEY);
        updateUI();

        return view;
    }

    public void updateUI() {
        // Without a post both item views stay unfilled and no listeners are attached, so the form
        // cannot submit.
        if (null == mPost) {
            return;
        }

        mNormalPostView.setTitle(mPost.getText());
        mNormalPostView.setProfileName(mPost.getProfileName());
        mNormalPostView.setPostDate(mPost.getPostUpdatedDate());
        mNormalPostView.setImage(mPost.getProfileImageUrl());

        // The form side shows the reply's author, that is, the current user's pinboard profile;
        // this needs a signed-in user that has a pinboard profile.
        PinboardProfile mPinboardProfile = UserManager.instance().getUser().getPinboardProfile();
        mFormPostView.setImage(mPinboardProfile.getImageUrl());
        mFormPostView.setPostAuthorText(String.format(getString(R.string.by), mPinboardProfile.getName()));
        // Shows the time the dialog was built as the reply date; it does not change while the
        // dialog stays open.
        mFormPostView.setPostDateText(UtilsDate.INSTANCE.getTimeFormatted(DateTime.now(), "dd/MM/YYYY, HH:mm"));
        mFormPostView.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                doneButtonClicked();
                return true;
            }
            return false;
        });

        mFormPostView.setReplyButtonAction(view -> {
            doneButtonClicked();
        });
    }

    private void doneButtonClicked() {
        final String postText = mFormPostView.getStringFromEditText();
        // Empty text does nothing: the dialog stays open and the listener is not called.
        if (postText.length() > 0) {
            mFormPostView.dismissKeyboard();
            // Dismisses before notifying, so the listener runs after the dismissal has been
            // requested and receives only the post id and text.
            dismiss();
            //Notify view that button is clicked
            if (null != mListener) {
                mListener.onDialogReplyClicked(mPost.getPostId(), postText);
            }
        }
    }

}
