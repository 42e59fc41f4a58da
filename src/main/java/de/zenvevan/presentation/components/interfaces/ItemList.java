package de.zenvevan.presentation.components.interfaces;

import android.view.View;

/**
 * An item of a sectioned grid: the object it shows and how it shows it in its view.
 */
public interface ItemList<T> {

    void updateView(View view, T object);

    T getObject();
}
