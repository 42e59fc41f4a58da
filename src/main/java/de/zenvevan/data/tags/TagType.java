/*
 * String constants naming tag sections, from directory and brand areas to offers and activities,
 * grouped under a source-only annotation.
 */
package de.zenvevan.data.tags;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TagType {
    public final static String DIRECTORY = "directory";
    public final static String DIRECTORY_BRANDS = "directory_brands";
    public final static String DIRECTORY_BRAND_INFO = "directory_brand_info";
    public final static String OFFERS = "offers";
    public final static String OFFERS_GROUP = "offers_group";
    public final static String OFFERS_WEBSITE = "offers_website";
    public final static String ACTIVITIES = "activities";

    /**
     * Because of SOURCE retention the annotation is gone after compilation. It only lets lint flag
     * String values outside these seven constants wherever the annotation is applied.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({DIRECTORY, DIRECTORY_BRANDS, DIRECTORY_BRAND_INFO, OFFERS, OFFERS_GROUP, OFFERS_WEBSITE, ACTIVITIES})
    public @interface TagSectionType {
    }
}
