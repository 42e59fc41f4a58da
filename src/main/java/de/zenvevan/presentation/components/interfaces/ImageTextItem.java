package de.zenvevan.presentation.components.interfaces;

/**
 * An item shown as a text beside an icon, standing for an object of type T.
 */
public interface ImageTextItem<T> {

    String getText();

    int getDrawableId();

    T getObject();
}
