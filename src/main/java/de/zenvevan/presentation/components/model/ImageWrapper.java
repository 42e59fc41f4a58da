package de.zenvevan.presentation.components.model;

import java.io.Serializable;

/**
 * An image of a gallery, by its URL.
 */
public class ImageWrapper implements Serializable {

    private final String mImageUrl;

    public ImageWrapper(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
