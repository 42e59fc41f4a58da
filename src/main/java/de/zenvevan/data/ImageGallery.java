/*
 * Bundles a named list of wrapped images with an int position and offers size and URL lookups that
 * tolerate a null list. It is Serializable, so when it is serialized the ImageWrapper elements
 * must be serializable as well.
 */
package de.zenvevan.data;

import de.zenvevan.presentation.components.model.ImageWrapper;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageGallery implements Serializable {

    private ArrayList<ImageWrapper> mImages;
    private String mName;
    private int mPosition;

    public ImageGallery(ArrayList<ImageWrapper> images, String name, int position) {

        mImages = images;
        mName = name;
        mPosition = position;
    }

    public ArrayList<ImageWrapper> getImages() {
        return mImages;
    }

    public void setImages(ArrayList<ImageWrapper> images) {
        this.mImages = images;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * Treats a null list as an empty gallery and returns 0.
     */
    public int getImageGallerySize() {

        if (mImages == null) {
            return 0;
        }
        else {
            return mImages.size();
        }
    }

    /**
     * Returns null instead of throwing for a null list or any index outside 0 to size minus one;
     * with three images, position 3 or -1 gives null.
     */
    public String getImageAtPosition(int position) {

        String url = null;
        
        if (mImages != null && position < mImages.size() && position > -1) {
            url = mImages.get(position).getImageUrl();
        }

        return url;
    }
}
