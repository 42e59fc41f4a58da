package de.zenvevan.presentation.components.model;

/**
 * A language to choose: its identifier (e.g. "de") and the name shown for it.
 */
public class LanguageItemList {

    private final String mLanguageIdentifier;
    private final String mDisplayName;

    public LanguageItemList(String languageIdentifier, String displayName) {
        mLanguageIdentifier = languageIdentifier;
        mDisplayName = displayName;
    }

    public String getLanguageIdentifier() {
        return mLanguageIdentifier;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
