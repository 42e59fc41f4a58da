/*
 * Data-binding implementation for an account profile screen: a root LinearLayout with an included
 * app bar, account field and info views, two section layouts, a links list and a logout button.
 * The constructor maps the tree into a 13-slot array, passes the typed views to the parent binding
 * and keeps the app bar binding, to which invalidation, pending checks, the lifecycle owner and
 * binding passes are forwarded. The only binding work of its own is applying the default custom
 * font to the logout button.
 */
package de.zenvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zenvevan.R;
import de.zenvevan.utils.customFont.FontBinding;

public class AccountProfileActivityBindingImpl extends AccountProfileActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 the logout button, 2 the included app_bar_main_title, and 3 to 12
        // the id-mapped views below. The casts in the private constructor rely on these indices.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0,
            new String[] {"app_bar_main_title"},
            new int[] {2},
            new int[] {de.zenvevan.R.layout.app_bar_main_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.account_field_first_name, 3);
        sViewsWithIds.put(R.id.account_field_last_name, 4);
        sViewsWithIds.put(R.id.account_field_logged_on, 5);
        sViewsWithIds.put(R.id.account_kids_club_profile, 6);
        sViewsWithIds.put(R.id.pinboard_profile_layout, 7);
        sViewsWithIds.put(R.id.account_info_view_pinboard_profile, 8);
        sViewsWithIds.put(R.id.tui_blue_info_layout, 9);
        sViewsWithIds.put(R.id.account_info_my_data, 10);
        sViewsWithIds.put(R.id.account_info_change_password, 11);
        sViewsWithIds.put(R.id.links_recycler_view, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final AppBarMainTitleBinding appBarBinding;

    public AccountProfileActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AccountProfileActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from the slot order: the info views are passed as
        // slots 11, 10, 8 and 6. Reordering either side would hand the wrong view to a field.
        super(bindingComponent, root, 0
            , (de.zenvevan.presentation.components.views.AccountFieldView) bindings[3]
            , (de.zenvevan.presentation.components.views.AccountFieldView) bindings[4]
            , (de.zenvevan.presentation.components.views.AccountFieldView) bindings[5]
            , (de.zenvevan.presentation.components.views.AccountInfoView) bindings[11]
            , (de.zenvevan.presentation.components.views.AccountInfoView) bindings[10]
            , (de.zenvevan.presentation.components.views.AccountInfoView) bindings[8]
            , (de.zenvevan.presentation.components.views.AccountInfoView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.logoutButton.setTag(null);
        this.appBarBinding = (AppBarMainTitleBinding) bindings[2];
        setContainedBinding(this.appBarBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Setting it makes the next pass reapply the logout
                // button's font.
                mDirtyFlags = 0x1L;
        }
        appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, yet any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll the flags are 1, so 1 & 1 is non-zero and the font is applied. A
        // pass with no new invalidation finds 0, skips the font and only runs the app bar's pass.
        if ((dirtyFlags & 0x1L) != 0) {
            // The font name is read from a string resource on each applied pass, so changing
            // R.string.font_default changes the button's font.
            FontBinding.bindCustomFont(this.logoutButton,  this.logoutButton.getResources().getString(R.string.font_default));
        }
        executeBindingsOn(appBarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
