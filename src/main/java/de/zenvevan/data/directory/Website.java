/*
 * Directory entry holding one persisted URL. It tags itself with the WEBSITE object type so that
 * type checks on DirectoryContent can recognise it.
 */
package de.zenvevan.data.directory;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseObjects;

public class Website extends DirectoryContent {

    @Column(name = "url")
    private String url;

    public Website() {
        super();
        mObjectType = BaseObjects.OBJECT_TYPE.WEBSITE;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
