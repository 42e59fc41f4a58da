// Stand-in for androidx.viewbinding (not served by any registry): written from this project's callers.
package androidx.viewbinding;

import android.view.View;

/** A class that holds the views of one inflated layout. */
public interface ViewBinding {
    View getRoot();
}
