package de.zenvevan.data.directory;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseObjects;

/**
 * A document of the directory, downloaded from its URL.
 */
public class Document extends DirectoryContent {

    @Column(name = "url")
    private String url;

    public Document() {
        mObjectType = BaseObjects.OBJECT_TYPE.DOCUMENT;
    }

    public String getUrl() {
        return url;
    }
}
