// Stand-in for the androidx.databinding runtime (not served by any registry): written from this project's callers.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import de.zenvevan.R;

/**
 * The base of the generated bindings: it finds a layout's views (mapBindings) and runs the
 * binding's executeBindings when the binding asks for a rebind.
 */
public abstract class ViewDataBinding implements ViewBinding {

    private final View mRoot;
    /** The binding whose layout includes this one's; it rebinds this one with its own. */
    private ViewDataBinding mContainingBinding;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** No binding here observes LiveData, so a lifecycle owner has nothing to drive. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }

    /** Rebinds now, through the including binding if there is one. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
        } else if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    /** Records this binding on its root view, where DataBindingUtil finds it again. */
    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    static ViewDataBinding getBinding(View root) {
        Object binding = root.getTag(R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * The layout's views by slot: 0 is the root, a view tagged "binding_N" goes to slot N, a view
     * whose id viewsWithIds names to its slot, and the root of a layout included under the view of
     * slot i (its tag "layout.../name_0") is bound, into the slot that includes names for it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, -1);
        return bindings;
    }

    /** owner: the slot of the nearest enclosing bound view, -1 for the root itself. */
    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, int owner) {
        Object tag = view.getTag();
        String tagString = tag instanceof String ? (String) tag : "";
        int slot = -1;
        if (owner < 0) {
            slot = 0;
        } else if (tagString.startsWith("layout")) {
            // the root of an included layout: its views belong to its own binding
            String name = tagString.substring(tagString.indexOf('/') + 1, tagString.lastIndexOf('_'));
            String[] names = includes == null ? null : includes.layouts[owner];
            for (int k = 0; names != null && k < names.length; k++) {
                int index = includes.indexes[owner][k];
                if (names[k].equals(name) && bindings[index] == null) {
                    bindings[index] = bind(bindingComponent, view, includes.layoutIds[owner][k]);
                    return;
                }
            }
            return;
        } else if (tagString.startsWith("binding_")) {
            slot = Integer.parseInt(tagString.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(bindingComponent, group.getChildAt(i), bindings, includes, viewsWithIds,
                        slot >= 0 ? slot : owner);
            }
        }
    }

    /** The layouts included under each bound view: their names, slots and layout ids. */
    public static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
