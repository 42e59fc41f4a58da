package de.zenvevan.presentation.components.model;

/**
 * A row of a list of big images: its title over the image, and the object a tap opens.
 */
public class BigBackgroundImageItemList<T> {

    private String mTitle;
    private String mImageUrl;
    private T mViewModelObject;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public T getViewModelObject() {
        return mViewModelObject;
    }

    public void setViewModelObject(T viewModelObject) {
        mViewModelObject = viewModelObject;
    }
}
