/*
 * Holds the two views of a list loading row, the root layout and a loading indicator, in public
 * fields. No variables or observables are bound, so rebinding only clears the dirty flag. inflate
 * rejects a view whose layout tag does not match, then the constructor maps the tree and marks the
 * binding dirty.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.AppLoadingIndicator;

public class ItemListLoadingBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The indicator takes slot 1; the root always takes slot 0.
        sViewsWithIds.put(R.id.loading_indicator, 1);
    }

    public final RelativeLayout rootLayout;
    public final AppLoadingIndicator loadingIndicator;
    private long dirtyFlags = -1L;

    public ItemListLoadingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable slots are reserved.
        super(bindingComponent, root, 0);
        // Two slots: the root and the indicator.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag once mapping has finished.
        this.rootLayout.setTag(null);
        this.loadingIndicator = (AppLoadingIndicator) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 makes hasPendingBindings report true until the next binding pass resets it.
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
        // Accepts any id and value, returning true without storing anything.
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
        // Taking and clearing the flag under the lock is all this pass does.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemListLoadingBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check guards the casts in the constructor against a view from another layout.
        if (!"layout/item_list_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemListLoadingBinding(bindingComponent, view);
    }
}
