/*
 * Directory entry for a recipe. Its PDF link, inline HTML, stylesheet URL and a cached copy of
 * that stylesheet are each persisted in their own column. The constructor sets the RECIPE object
 * type after super(), so it overrides whatever type the parent constructor sets.
 */
package de.zenvevan.data.directory;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseObjects;

public class Recipe extends DirectoryContent {

    @Column(name = "pdf_url")
    private String pdfUrl;

    @Column(name = "html")
    private String html;

    @Column(name = "css_url")
    private String cssUrl;

    /**
     * Only stored and returned here; nothing ties its content to cssUrl or refreshes it when that
     * URL changes.
     */
    @Column(name = "css_cached")
    private String cssFileCache;

    public Recipe() {
        super();
        mObjectType = BaseObjects.OBJECT_TYPE.RECIPE;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getCssUrl() {
        return cssUrl;
    }

    public void setCssUrl(String cssUrl) {
        this.cssUrl = cssUrl;
    }

    public String getCssFileCache() {
        return cssFileCache;
    }

    public void setCssFileCache(String cssFileCache) {
        this.cssFileCache = cssFileCache;
    }

}
