package de.zenvevan.services.webservice.volley;

import java.io.File;

/**
 * A file sent as a part of a multipart request, with its content type.
 */
public class MultiPartParam {

    private final File mFile;

    private final String mContentType;

    public MultiPartParam(File file, String contentType) {
        mFile = file;
        mContentType = contentType;
    }

    public File getFile() {
        return mFile;
    }

    public String getContentType() {
        return mContentType;
    }
}
