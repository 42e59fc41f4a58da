/*
 * Binds the field options layout's root LinearLayout and three child views found by id, and tracks
 * whether a rebind is pending. The public constructor maps the root into a four-slot array using
 * the static id table. The private constructor hands those slots to the base class, keeps slot 0
 * as the root and marks the binding dirty. invalidateAll, hasPendingBindings and executeBindings
 * share one dirty-flag long under the instance lock: invalidation sets it, the check reads it, and
 * execution clears it without changing any view.
 */
package de.zenvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.promptus.mssngr.alpenresort_schwarz.R;

public class FieldOptionsViewBindingImpl extends FieldOptionsViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the array slot that mapBindings fills with the matching view, and slot 0
        // is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTextView, 1);
        // These two ids come from de.zenvevan.R, while the title id above comes from the
        // application's R class. All three must resolve to ids in the inflated layout, or their
        // slots stay null.
        sViewsWithIds.put(de.zenvevan.R.id.suggestionsScrollView, 2);
        sViewsWithIds.put(de.zenvevan.R.id.contentLinearLayout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FieldOptionsViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 must exceed the highest slot in sViewsWithIds, here 3, or that view gets no
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FieldOptionsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.HorizontalScrollView) bindings[2]
            , (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag the root carried for mapping; setRootTag then links this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This runs after field initialization, so the all-ones starting flag is replaced by 1 and
        // a rebind is scheduled.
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
