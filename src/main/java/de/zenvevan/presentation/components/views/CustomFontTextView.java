/*
 * A text view that applies the app's default font when it is created: every constructor calls
 * init, which passes the font name from R.string.font_default to FontBinding.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import de.zenvevan.R;
import de.zenvevan.utils.customFont.FontBinding;

/** A text view in the app's font (R.string.font_default). */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
        init();
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Because init runs in every constructor, the font is applied whether the view is created in
     * code or from XML, with or without a style attribute.
     */
    private void init() {
        FontBinding.bindCustomFont(this, getContext().getString(R.string.font_default));
    }
}
