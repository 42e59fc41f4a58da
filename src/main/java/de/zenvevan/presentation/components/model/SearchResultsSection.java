package de.zenvevan.presentation.components.model;

import java.util.ArrayList;

import de.zenvevan.data.BaseObjects;

/**
 * A section of the global search's results: its header and the found objects under it. A title
 * section has a header only.
 */
public class SearchResultsSection<T extends BaseObjects> {

    public enum TYPE {
        ACTIVITIES_TITLE,
        ACTIVITIES,
        DIRECTORIES,
        OFFERS
    }

    private final ArrayList<T> mSearchResultsArray;
    private final String mSectionName;
    private final TYPE mSectionType;

    public SearchResultsSection(String sectionName, TYPE sectionType) {
        this(null, sectionName, 0, sectionType);
    }

    public SearchResultsSection(ArrayList<T> searchResultsArray, String sectionName, TYPE sectionType) {
        this(searchResultsArray, sectionName, 0, sectionType);
    }

    /**
     * @param sectionKeyId the string resource of the kind of content the section holds, which its
     *                     name already shows
     */
    public SearchResultsSection(ArrayList<T> searchResultsArray, String sectionName, int sectionKeyId, TYPE sectionType) {
        mSearchResultsArray = searchResultsArray;
        mSectionName = sectionName;
        mSectionType = sectionType;
    }

    public ArrayList<T> getSearchResultsArray() {
        return mSearchResultsArray;
    }

    public String getSectionName() {
        return mSectionName;
    }

    public TYPE getSectionType() {
        return mSectionType;
    }
}
