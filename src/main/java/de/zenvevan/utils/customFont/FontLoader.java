package de.zenvevan.utils.customFont;

import android.graphics.Typeface;

/**
 * Gives the typeface of a font key. A key is the name of a font family (R.string.font_default is
 * the app's), so the platform's family of that name is used.
 */
public class FontLoader {

    public static Typeface getTypefaceUsingFontKey(String fontKey, int style) {
        return Typeface.create(fontKey, style);
    }
}
