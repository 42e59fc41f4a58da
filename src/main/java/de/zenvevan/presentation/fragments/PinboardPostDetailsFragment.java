/*
 * Shows one pinboard post and its answers in an expandable list, and lets the user answer,
 * subscribe, close or report. onCreateView binds the header views and an empty adapter, and the
 * first onResume fetches the post through PinboardManager. Every request reports back to a
 * PinboardResponseHandler. A successful show request stores mPost and calls updateUI, and each
 * successful change request (subscribe, close, report, new answer) starts a fresh show request, so
 * the screen always redraws from server data. updateUI fills the header and the list, then follows
 * a deep-linked answer once or scrolls back to the group last replied in.
 */
package de.zenvevan.presentation.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.data.Post;
import de.zenvevan.managers.PinboardManager;
import de.zenvevan.presentation.PinboardProfileActivity;
import de.zenvevan.presentation.account.login.validator.AccountLoginValidator;
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForPinboard;
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.PinboardValidatedUserActions.PinboardValidatedUserActionContextReply;
import de.zenvevan.presentation.components.adapters.PostAnswersAdapter;
import de.zenvevan.presentation.components.views.CircleImageView;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.PostRestResponse;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsDate;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;

import kotlin.Pair;

public class PinboardPostDetailsFragment extends BaseFragment
        implements View.OnClickListener, PostAnswersAdapter.ButtonsDelegate {

    /**
     * Argument keys read in onCreateView. A highlighted answer id equal to the post id means there
     * is no answer to jump to.
     */
    public static final String POST_ID_KEY = "post.id.key";
    public static final String HIGHLIGHTED_ANSWER_ID_KEY = "answer.id.key";

    private TextView mTitleTextView;
    private TextView mProfileNameTextView;
    private TextView mDateTextView;
    private TextView mDescriptionTextView;
    private CircleImageView mImage;
    private TextView mAnswersEmptyView;
    private ExpandableListView mAnswersListView;
    private ImageButton mAnswerButton;
    private ImageButton mCloseButton;
    private ImageButton mReportButton;
    private ImageView mStaffMemberImageView;

    /**
     * Stays null until onCreateOptionsMenu runs, and stays disabled until
     * changeSubscribeButtonIcon enables it.
     */
    private MenuItem mSubscribeMenuItem;
    /**
     * Null until the first successful show request. onResume fetches only while it is null, and
     * each later reload replaces it.
     */
    private Post mPost;
    /**
     * Kept as a field so the background thread in setDeepLinkSelection can write the consumed deep
     * link back into the arguments.
     */
    private Bundle bundle;
    private PostAnswersAdapter postAnswersAdapter;
    private int mPostId;
    /**
     * Id of the answer to select on the next redraw. Once the link has been followed it is set to
     * mPostId, which means nothing is pending.
     */
    private int mHighlightedAnswerId;
    /**
     * Answer group the user last replied in, used by scrollToSelectedGroup. -1 means no reply yet,
     * so nothing is scrolled.
     */
    private int mSelectedGroup = -1;

    /**
     * Used to check the login before a reply dialog is shown.
     */
    private AccountLoginValidator mReplyAccountLoginValidatorOn
            = new AccountLoginValidator();
    /**
     * Used only to start a login after the server answers with ErrorPinboardAccountRequired.
     */
    private AccountLoginValidator mSubscribeAccountLoginValidator
            = new AccountLoginValidator();

    /**
     * Builds the fragment with both ids in its arguments. Passing the post id as
     * highlightedAnswerId opens the post without jumping to an answer.
     */
    public static PinboardPostDetailsFragment newInstance(int postId, int highlightedAnswerId) {
        PinboardPostDetailsFragment fragment = new PinboardPostDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POST_ID_KEY, postId);
        bundle.putInt(HIGHLIGHTED_ANSWER_ID_KEY, highlightedAnswerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createFragmentView(R.layout.pinboard_post_details, inflater, container);
        setHasOptionsMenu(true);

        // The list view is looked up inside the argument list, so mAnswersListView is assigned
        // before it serves as the layout parent. Attach is false because addHeaderView attaches
        // the header below.
        final ViewDataBinding pinboardPostDetailsHeaderBinding = DataBindingUtil.inflate(inflater,R.layout.pinboard_post_details_header,
                mAnswersListView = (ExpandableListView) view.findViewById(R.id.postDetailsAnswersList), false);
        View headerView = pinboardPostDetailsHeaderBinding.getRoot();
        mTitleTextView = (TextView) headerView.findViewById(R.id.postTitleTextView);
        mProfileNameTextView = (TextView) headerView.findViewById(R.id.postProfileNameTextView);
        mDateTextView = (TextView) headerView.findViewById(R.id.postDateTextView);
        mDescriptionTextView = (TextView) headerView.findViewById(R.id.postDetailsTextView);
        mImage = (CircleImageView) headerView.findViewById(R.id.postDetailsImage);
        mAnswersEmptyView = (TextView) headerView.findViewById(R.id.postDetailsEmptyAnswers);
        mAnswerButton = (ImageButton) headerView.findViewById(R.id.answerButton);
        mCloseButton = (ImageButton) headerView.findViewById(R.id.closeButton);
        mReportButton = (ImageButton) headerView.findViewById(R.id.reportButton);
        mStaffMemberImageView = (ImageView) headerView.findViewById(R.id.staffMemberImageView);
        // The header scrolls with the answers but cannot be selected.
        mAnswersListView.addHeaderView(headerView, null, false);

        mAnswerButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mReportButton.setOnClickListener(this);

        // Without arguments both ids stay 0. They are then equal, so no deep link is tried.
        bundle = getArguments();
        if (bundle != null) {
            mPostId = bundle.getInt(POST_ID_KEY);
            mHighlightedAnswerId = bundle.getInt(HIGHLIGHTED_ANSWER_ID_KEY);
        }

        // The adapter starts empty, and updateUI later swaps in the answers of the loaded post.
        postAnswersAdapter = new PostAnswersAdapter(getLifecycleActivity(), new ArrayList<>());
        mAnswersListView.setAdapter(postAnswersAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first resume goes to the network. Later resumes redraw the cached post, and
        // reloads come from the response handler.
        if (mPost == null) {
            loadPostDetails();
        }

        // Does nothing while mPost is still null. The show request's success calls updateUI again
        // once the data is there.
        updateUI();
    }

    public void loadPostDetails() {
        // The progress bar stays up until updateUI, or the error view from onFailure, replaces it.
        showLoadingProgressBar();
        PinboardManager.INSTANCE.showPost(mPostId,
                new PinboardResponseHandler(CallbackType.PINBOARD_SHOW_POST));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pinboard_subscribe_menu, menu);
        mSubscribeMenuItem = menu.findItem(R.id.action_subscribe_post);
        // Disabled until a loaded post tells whether the user is subscribed.
        mSubscribeMenuItem.setEnabled(false);
    }

    public void changeSubscribeButtonIcon(boolean isSubscribed) {
        // updateUI can run before the options menu exists. The icon is then left alone until the
        // next redraw.
        if (mSubscribeMenuItem == null) {
            return;
        }

        int drawable = isSubscribed ?
                R.drawable.ic_action_subscribe_active : R.drawable.ic_action_subscribe;

        mSubscribeMenuItem.setIcon(drawable);
        mSubscribeMenuItem.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_subscribe_post) {
            showLoadingProgressBar();
            // Sends the current subscription state so the manager can flip it. The item is enabled
            // only from updateUI, after mPost has been set.
            PinboardManager.INSTANCE.updateSubscription(mPost.isSubscribed(), mPostId,
                    new PinboardResponseHandler(CallbackType.PINBOARD_UPDATE_POST));
            return true;
        }
        // Returning false leaves any other menu items to the rest of the menu handling.
        return false;
    }

    private void updateUI() {
        if (mPost == null) { return; }

        // Hides the progress bar used for most requests and also the loading dialog shown while a
        // new answer is posted.
        hideLoadingProgressBar();

        Utils.hideLoadingDialog();

        ArrayList<Post> postAnswers = mPost.getAnswers();
        showEmptyLabel(postAnswers);

        // The data set goes in before expandAllItems, because that loop reads the adapter's
        // current group count.
        postAnswersAdapter.setAdapterDataSet(postAnswers);
        postAnswersAdapter.setButtonsDelegate(this);
        expandAllItems();

        if (mPost.isClosable()) {
            // The selected state of the close button mirrors whether the post is still open.
            mCloseButton.setSelected(mPost.isOpen());
            mCloseButton.setVisibility(View.VISIBLE);
        } else {
            mCloseButton.setVisibility(View.GONE);
        }

        mReportButton.setVisibility(mPost.isReportable() ? View.VISIBLE : View.GONE);
        mAnswerButton.setVisibility(View.VISIBLE);
        mStaffMemberImageView.setVisibility(
                mPost.isProfileStaffMember() ? View.VISIBLE : View.GONE);

        mTitleTextView.setText(mPost.getTitle());
        mProfileNameTextView.setText(
                String.format(getResources().getString(R.string.by), mPost.getProfileName()));
        mDateTextView.setText(
                UtilsDate.INSTANCE.getTimeFormatted(mPost.getPostUpdatedDate(), "dd/MM/yyyy, HH:mm"));
        mDescriptionTextView.setText(mPost.getText());
        Picasso.get().load(mPost.getProfileImageUrl()).into(mImage);

        // Runs on every redraw, so the item is re-enabled after a reply disabled it.
        changeSubscribeButtonIcon(mPost != null && mPost.isSubscribed());

        // A pending deep link wins. Only when none is pending does the list return to the last
        // replied group.
        if (!couldHandleDeepLinkSelection(postAnswers)) {
            scrollToSelectedGroup();
        }
    }

    /**
     * Starts highlighting the requested answer when its id differs from the post id.
     *
     * @param postAnswers the post answers to be checked against highlighted id
     * @return whether deep link selection could be handled for provided posts
     */
    private boolean couldHandleDeepLinkSelection(ArrayList<Post> postAnswers) {
        // Example: post 12 opened with answer 30 gives true and starts the search. That call sets
        // mHighlightedAnswerId to 12, so the next redraw gets false and falls back to
        // scrollToSelectedGroup.
        boolean couldHandleDeepLinkSelection = mPostId != mHighlightedAnswerId;
        if (couldHandleDeepLinkSelection) {
            setDeepLinkSelection(postAnswers);
        }

        return couldHandleDeepLinkSelection;
    }

    /**
     * Set group selection for highlighted post if exists
     *
     * @param postAnswers a list with all posts answers to be checked against a selected group id
     */
    private void setDeepLinkSelection(final ArrayList<Post> postAnswers) {
        // The link is followed once: later redraws go back to the group last replied in.
        final int highlightedAnswerId = mHighlightedAnswerId;
        // Marks the link consumed before the thread starts, so a reload that arrives meanwhile
        // does not start a second search.
        mHighlightedAnswerId = mPostId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The position lookup over the answers runs off the main thread. A null result
                // leaves the list where it is.
                final Pair<Integer,Integer> groupAndSubgroupPositions =
                        PinboardManager.INSTANCE.getNotificationPostsPositions(postAnswers, highlightedAnswerId, -1);

                if (groupAndSubgroupPositions != null) {
                    final int groupPositionOfPostToHighlight = groupAndSubgroupPositions.getFirst();
                    final int childPositionOfPostToHighlight = groupAndSubgroupPositions.getSecond();
                    // Selecting and scrolling touch the list view, so they are posted back to the
                    // UI thread.
                    Utils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // A group position of -1 means the answer is itself a group. The
                            // second value is then used as that group's position.
                            if (groupPositionOfPostToHighlight == -1){
                                UtilsGUI.selectAndScrollAtGroupOnExpandableListView(mAnswersListView, childPositionOfPostToHighlight);
                            } else {
                                UtilsGUI.selectAndScrollAtChildOnExpandableListView(
                                        mAnswersListView, groupPositionOfPostToHighlight, childPositionOfPostToHighlight, true);
                            }
                        }
                    });

                }

                // Writes the post id back into the arguments, which marks the deep link as
                // consumed for a view created from them later, as the field already is.
                bundle.putInt(HIGHLIGHTED_ANSWER_ID_KEY, mPostId);
            }
        }).start();
    }

    public void showEmptyLabel(ArrayList<Post> postAnswers) {
        // A null or empty answer list shows the empty label in the header.
        if (postAnswers != null && !postAnswers.isEmpty()) {
            mAnswersEmptyView.setVisibility(View.GONE);
        } else {
            mAnswersEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == mCloseButton.getId()) {
            showLoadingProgressBar();
            // Passes the current open state so the manager can toggle it. Success reloads the
            // post, which redraws the close button.
            PinboardManager.INSTANCE.closePost(mPost.isOpen(), mPostId,
                    new PinboardResponseHandler(CallbackType.PINBOARD_UPDATE_POST));
        } else if (id == mAnswerButton.getId()) {
            // Replying to the post itself remembers the group of its last answer, so the redraw
            // after posting scrolls there.
            mSelectedGroup = mPost.getIndexOfLastAnswer();
            validateLoginAndShowReplyDialogForValidUser(mPost);
        } else if (id == mReportButton.getId()) {
            Utils.showOkCancelAlertDialog(getLifecycleActivity(),
                    getString(R.string.tab_pinboard), getString(R.string.report_message),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoadingProgressBar();
                            PinboardManager.INSTANCE.reportPost(mPostId,
                                    new PinboardResponseHandler(CallbackType.PINBOARD_UPDATE_POST));
                        }
                    }, null);
        }
    }

    /**
     * Wraps the reply listener in a pinboard login behaviour and starts the login check with it.
     * The listener only runs when the reply dialog's reply action is clicked, and then posts the
     * answer.
     */
    private void validateLoginAndShowReplyDialogForValidUser(Post targetPost) {
        PinboardReplyDialogFragment.PinboardReplyDialogListener dialogListener =
                new PinboardReplyDialogFragment.PinboardReplyDialogListener() {
                    @Override
                    public void onDialogReplyClicked(int postId, String answer) {
                        // Disable subscribe button
                        mSubscribeMenuItem.setEnabled(false);

                        // Hidden again in updateUI after the reload, or in onFailure and onError.
                        Utils.showLoadingDialog(getLifecycleActivity(), R.style.ProgressDialogBlackBackgroundTheme);
                        PinboardManager.INSTANCE.newPostAnswer(postId, answer,
                                new PinboardResponseHandler(CallbackType.PINBOARD_NEW_POST_ANSWER));
                    }
                };

        PinboardValidatedUserActionContextReply pinboardValidatedUserAction
                = new PinboardValidatedUserActionContextReply(targetPost, dialogListener);
        ContextualLoginBehaviourForPinboard authenticationBehaviour
                = new ContextualLoginBehaviourForPinboard(pinboardValidatedUserAction);
        mReplyAccountLoginValidatorOn.initiateUserLogin(getContext(), authenticationBehaviour);
    }

    /**
     * Opens every answer group so the replies show without tapping. It returns when the adapter
     * has not been created yet.
     */
    private void expandAllItems() {
        if (postAnswersAdapter == null) {
            return;
        }

        int groupCount = postAnswersAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mAnswersListView.expandGroup(i);
        }
    }

    @Override
    public void replyButtonClicked(int selectedGroup, int position) {
        // selectedGroup indexes mPost.getAnswers(). It is remembered so the redraw after posting
        // scrolls back to that group.
        mSelectedGroup = selectedGroup;

        Post targetPost = mPost.getAnswers().get(selectedGroup);
        // Copies the post title onto the answer object in the list, so the reply dialog has a
        // title for it.
        targetPost.setTitle(mPost.getTitle());
        validateLoginAndShowReplyDialogForValidUser(targetPost);
    }

    @Override
    public void reportButtonClicked(final int postId) {
        // Unlike the header report button, this reports the given answer id and not mPostId.
        Utils.showOkCancelAlertDialog(getLifecycleActivity(),
                getString(R.string.tab_pinboard), getString(R.string.report_message),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingProgressBar();
                        PinboardManager.INSTANCE.reportPost(postId,
                                new PinboardResponseHandler(CallbackType.PINBOARD_UPDATE_POST));
                    }
                }, null);
    }

    public void scrollToSelectedGroup() {
        // -1 means the user has not replied since the fragment was created, so the list is left
        // alone.
        if (mSelectedGroup < 0) {
            return;
        }

        Post answer = mPost.getPostAnswerAt(mSelectedGroup);
        int lastAnswerIndex = answer.getIndexOfLastAnswer();
        // Example: for a reply in group 2 whose answer has three sub-answers, lastAnswerIndex is 2
        // and child 2 of group 2 is selected. With no sub-answers the index is negative, and the
        // group at the post's last answer index is selected instead.
        if (lastAnswerIndex < 0) {
            mAnswersListView.setSelectedGroup(mPost.getIndexOfLastAnswer());
        } else {
            mAnswersListView.setSelectedChild(mSelectedGroup, lastAnswerIndex, true);
        }
    }

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();
        loadPostDetails();
    }

    /**
     * A new handler is made per request. Its callbackType picks the branch in every callback.
     */
    private class PinboardResponseHandler extends BaseResponseHandler<PostRestResponse> {

        public <T> PinboardResponseHandler(CallbackType callbackType) {
            super(callbackType);
        }

        @Override
        public boolean handleSuccess(PostRestResponse response) {
            switch (callbackType) {
                case PINBOARD_SHOW_POST:
                    // Only this branch redraws the screen. It stores the server's post and calls
                    // updateUI.
                    mPost = response.getPost();
                    updateUI();
                    return false;
                case PINBOARD_UPDATE_POST:
                    // Change requests chain a fresh show request, so the progress bar stays up
                    // until that reload redraws the screen.
                    PinboardManager.INSTANCE.showPost(mPostId,
                            new PinboardResponseHandler(CallbackType.PINBOARD_SHOW_POST));
                    return true;
                case PINBOARD_NEW_POST_ANSWER:
                    PinboardManager.INSTANCE.showPost(mPostId,
                            new PinboardResponseHandler(CallbackType.PINBOARD_SHOW_POST));
                    return true;
            }

            return false;
        }

        @Override
        public void onFailure(String message) {
            // Clears a reply's loading dialog before showing an error.
            Utils.hideLoadingDialog();

            switch (callbackType) {
                case PINBOARD_SHOW_POST:
                    // A failed fetch gets a retry view, which leads to onRetryButtonTapped. Failed
                    // change requests only show the error.
                    showNetworkErrorRetryView(message, callbackType);
                    break;
                default:
                    showNetworkErrorView(message);
                    break;
            }
        }

        @Override
        public void onError(PostRestResponse response, ResponseCallback.CustomErrorType errorType) {
            // The base handling runs first, then the loading dialog is hidden. Only the two
            // pinboard account errors get extra handling here.
            super.onError(response, errorType);

            Utils.hideLoadingDialog();

            switch (errorType) {
                case ErrorPinboardRegistrationRequired:
                    // The user must create a pinboard profile first. Tapping OK opens
                    // PinboardProfileActivity.
                    Utils.showOkAlertDialog(getLifecycleActivity(), getString(R.string.pinboard_profile),
                            response.getMessage(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Redirect user to pinboard registration
                                    Utils.startClassActivity(getLifecycleActivity(), PinboardProfileActivity.class, true);
                                }
                            });
                    break;
                case ErrorPinboardAccountRequired:
                    // The user must log in first. Tapping OK starts a login with no follow-up
                    // action attached, so nothing is retried after login.
                    Utils.showOkAlertDialog(getLifecycleActivity(), getString(R.string.pinboard_profile),
                            response.getMessage(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Redirect user to account authentication
                                    // after accepting the message dialog.
                                    ContextualLoginBehaviourForPinboard pinboardAuthenticationBehaviour =
                                            new ContextualLoginBehaviourForPinboard(null);
                                    mSubscribeAccountLoginValidator
                                            .initiateUserLogin(getContext(), pinboardAuthenticationBehaviour);
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }
}
