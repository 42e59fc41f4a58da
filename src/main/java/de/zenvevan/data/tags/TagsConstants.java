/*
 * Tag strings used to mark content, plus a source-only annotation that limits annotated String
 * values to the two about-page markers.
 */
package de.zenvevan.data.tags;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TagsConstants {
    public static final String TAG_BEACON = "beacon:";// Only with the colon
    public static final String TAG_PROXIMITY = "proximity";
    public static final String TAG_SHOW_ON_START_PAGE = "show_on_startpage";
    public static final String TAG_ABOUT_START_PAGE = "about_start_page";
    public static final String TAG_ABOUT_END_PAGE = "about_end_page";
    public static final String TAG_HIDE_ON_APP = "hide_on_app";

    /**
     * Only the start and end about-page tags are listed, so lint accepts just those two and
     * rejects the other constants where this is applied.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TAG_ABOUT_START_PAGE, TAG_ABOUT_END_PAGE})
    public @interface AboutTagType {
    }


}
