/*
 * Compound view for writing a reply. It inflates post_form_item_list and keeps its image, author,
 * date, text field and reply button in fields. Callers fill the header through the setters, attach
 * editor-action and reply-click listeners, read the entered text with getStringFromEditText and
 * then hide the keyboard with dismissKeyboard.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;

/** The form of a new answer: the writer's image, name and the date above the text field. */
public class FormPostItemList extends LinearLayout {

    private final ImageView mImage;
    private final TextView mAuthor;
    private final TextView mDate;
    private final EditText mEditText;
    private final Button mReplyButton;

    public FormPostItemList(Context context) {
        this(context, null);
    }

    public FormPostItemList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is attached to this view first, so the findViewById lookups below can reach
        // its children.
        LayoutInflater.from(context).inflate(R.layout.post_form_item_list, this, true);
        mImage = findViewById(R.id.postFormImageView);
        mAuthor = findViewById(R.id.postFormAuthorTextView);
        mDate = findViewById(R.id.postFormDateTextView);
        mEditText = findViewById(R.id.postFormEditText);
        mReplyButton = findViewById(R.id.postFormReplyButton);
    }

    public void setImage(String url) {
        // The profile placeholder shows while the writer's image loads.
        Picasso.get().load(url).placeholder(R.drawable.ic_pinboard_profile).into(mImage);
    }

    public void setPostAuthorText(String text) {
        mAuthor.setText(text);
    }

    public void setPostDateText(String text) {
        mDate.setText(text);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        // The listener hears the keyboard's action key from the text field, which is another way
        // to send besides the reply button.
        mEditText.setOnEditorActionListener(listener);
    }

    public void setReplyButtonAction(OnClickListener listener) {
        mReplyButton.setOnClickListener(listener);
    }

    public String getStringFromEditText() {
        // Surrounding whitespace is cut off, so input made only of spaces returns an empty string.
        return mEditText.getText().toString().trim();
    }

    public void dismissKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The edit text's window token names the window whose keyboard is hidden, and flag 0 adds
        // no condition.
        inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
