/*
 * Links a remote URL to a local cached path and a file type. Only the one-argument constructor
 * derives the type from the URL; the two-argument form leaves the type null.
 */
package de.zenvevan.data;

import de.zenvevan.utils.Utils;

import java.io.Serializable;

public class FileCached implements Serializable{

    public static final String PDF_TYPE = "pdf";
    public static final String CSS_TYPE = "css";

    private String mUrl;
    private String mCachedPath;
    private FileType mFileType;

    public FileCached(String url) {
        mUrl = url;
        mFileType = getFileTypeFromUrl(url);
    }

    public FileCached(String url, String cachedPath) {
        mUrl = url;
        mCachedPath = cachedPath;
    }

    public FileCached(String url, String cachedPath, FileCached.FileType fileType) {
        mUrl = url;
        mCachedPath = cachedPath;
        mFileType = fileType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getCachedPath() {
        return mCachedPath;
    }

    public void setCachedPath(String cachedPath) {
        mCachedPath = cachedPath;
    }

    public FileType getFileType() {
        return mFileType;
    }

    public void setFileType(FileType fileType) {
        mFileType = fileType;
    }

    public FileType getFileTypeFromUrl(String url) {
        // Takes the text after the last dot, so a URL ending in "guide.pdf" yields "pdf". With no
        // dot, lastIndexOf is -1 and the whole URL is passed on. A null url throws
        // NullPointerException.
        String fileName = url.substring(url.lastIndexOf(".") + 1);
        return FileType.fromString(fileName);
    }

    public enum FileType {
        PDF(FileCached.PDF_TYPE),
        CSS(FileCached.CSS_TYPE);

        private final String mType;

        FileType(String type) {
            mType = type;

        }

        public static FileType fromString(String string) {
            // Delegates the match to Utils.getEnumFromString.
            return Utils.getEnumFromString(FileType.class, string);
        }

        @Override
        public String toString()
        {
            // Returns the lowercase type string, so PDF prints as "pdf" rather than the constant
            // name.
            return mType;
        }
    }
}
