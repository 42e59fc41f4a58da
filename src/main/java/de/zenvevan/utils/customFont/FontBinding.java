package de.zenvevan.utils.customFont;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets a text view's font from a font key (see {@link FontLoader}), keeping its bold or italic
 * style.
 */
public class FontBinding {

    public static void bindCustomFont(TextView view, String fontKey) {
        Typeface current = view.getTypeface();
        int style = current == null ? Typeface.NORMAL : current.getStyle();
        view.setTypeface(FontLoader.getTypefaceUsingFontKey(fontKey, style));
    }
}
