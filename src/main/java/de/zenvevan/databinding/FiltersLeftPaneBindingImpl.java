/*
 * Binds the filters left pane layout: a root LinearLayout plus two seek bars, two layouts and a
 * text view, each located by id. The public constructor fills a six-slot array from the static id
 * table. The private one passes the slots to the base constructor, which stores them as public
 * fields, then keeps slot 0 as the root and marks the binding dirty. The dirty-flag methods share
 * one long under the instance lock, and executeBindings only clears it, so a rebind changes no
 * view.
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
public class FiltersLeftPaneBindingImpl extends FiltersLeftPaneBinding  {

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
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FiltersLeftPaneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover index 0 for the root plus indices 1 to 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FiltersLeftPaneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the id table, not argument order. hoursSeekBar's id maps to slot 1, so
        // bindings[1] is passed second as the hoursSeekBar argument, while bindings[2] fills
        // datesSeekBar, which comes first.
        super(bindingComponent, root, 0
            , (de.zenvevan.presentation.components.views.CustomSeekBar) bindings[2]
            , (de.zenvevan.presentation.components.views.CustomSeekBar) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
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
            // Stays true from construction until the first executeBindings call clears the flag.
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
