/*
 * Data-binding implementation for a login fragment layout: a root RelativeLayout that includes a
 * retry layout, plus a web view and a progress bar found by id. The constructor maps the view tree
 * into a four-slot array and passes the web view and progress bar to the parent binding. The
 * included retry binding is kept here, and invalidation, pending checks, lifecycle changes and
 * binding passes are all forwarded to it.
 */
package de.zenvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zenvevan.R;

public class AccountLoginEmbeddedWebViewFragmentBindingImpl extends AccountLoginEmbeddedWebViewFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The four slots are 0 for the root, 1 for the included retry_layout, 2 for the web view
        // and 3 for the progress bar. The casts in the private constructor rely on these indices.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"retry_layout"},
            new int[] {1},
            new int[] {de.zenvevan.R.layout.retry_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_web_view, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final RetryLayoutBinding retryLayoutBinding;

    public AccountLoginEmbeddedWebViewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AccountLoginEmbeddedWebViewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (im.delight.android.webview.AdvancedWebView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.retryLayoutBinding = (RetryLayoutBinding) bindings[1];
        setContainedBinding(this.retryLayoutBinding);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag because the layout declares no variables. Setting it
                // marks a full rebind, and the included binding is invalidated as well.
                mDirtyFlags = 0x1L;
        }
        retryLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while this binding has dirty bits or the included retry binding
            // still has work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (retryLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        retryLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, yet any id is reported as set.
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
            // The flags are cleared under the lock before the included binding runs, so an
            // invalidation that arrives during the pass sets a fresh bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(retryLayoutBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
