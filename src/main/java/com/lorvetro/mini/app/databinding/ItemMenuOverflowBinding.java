/*
 * Binds a menu row whose root view is itself a TextView, kept in a private field. Because it has
 * no ID table, mapping yields only the root. Like the other rows it binds no variables, so
 * rebinding only clears the dirty flag.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class ItemMenuOverflowBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view inside the root is looked up by ID.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView label;
    private long dirtyFlags = -1L;

    public ItemMenuOverflowBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.label = (TextView) bindings[0];
        // Clears the root's tag after mapping.
        this.label.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 keeps a bind pending until executeBindings runs.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id returns true; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only the flag reset happens here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemMenuOverflowBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag causes a RuntimeException quoting that tag.
        if (!"layout/item_menu_overflow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMenuOverflowBinding(bindingComponent, view);
    }
}
