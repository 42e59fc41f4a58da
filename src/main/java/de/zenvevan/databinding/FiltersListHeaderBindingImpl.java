/*
 * Binds the filters list header layout: a root LinearLayout plus two seek bars, three layouts and
 * a count text view, each located by id. The public constructor fills a seven-slot array from the
 * static id table. The private one passes the slots to the base constructor, keeps slot 0 as the
 * root and marks everything dirty. Invalidation sets a shared dirty flag under the instance lock,
 * hasPendingBindings reads it, and executeBindings only clears it, so no view content is set here.
 */
package de.zenvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.zenvevan.R;

/**
 * DataBindingImpl
 */
public class FiltersListHeaderBindingImpl extends FiltersListHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hoursSeekBar, 1);
        sViewsWithIds.put(R.id.datesSeekBar, 2);
        sViewsWithIds.put(R.id.interests_layout, 3);
        sViewsWithIds.put(R.id.my_interests_layout, 4);
        sViewsWithIds.put(R.id.interestsNumberTextView, 5);
        sViewsWithIds.put(R.id.places_layout, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FiltersListHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots give 0 for the root and 1 to 6 for the ids in the table, so adding a view id
        // needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FiltersListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // places_layout maps to slot 6, so bindings[6] becomes the last argument, placesLayout.
        // interestsNumberTextView gets bindings[5] ahead of myInterestsLayout's bindings[4]
        // because the base constructor lists it first.
        super(bindingComponent, root, 0
            , (de.zenvevan.presentation.components.views.CustomSeekBar) bindings[2]
            , (de.zenvevan.presentation.components.views.CustomSeekBar) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value and the 1
            // set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
