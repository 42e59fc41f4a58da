package de.zenvevan.presentation.components.interfaces;

import android.view.View;

import java.util.ArrayList;

/**
 * A section of a sectioned grid: its title, or a view of its own, and its items.
 */
public interface SectionItemList<T> {

    ArrayList<T> getChildren();

    String getTitle();

    View getView();
}
