/*
 * Holds a loading row for tag lists, with a root layout, a loading indicator and a text view, in
 * public fields. Nothing is bound through variables or observables, so rebinding only clears the
 * dirty flag. inflate checks the layout tag, then the constructor maps the tree and marks a bind
 * as pending.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.AppLoadingIndicator;

public class ItemTagListLoadingBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The indicator takes slot 1 and the txt_more text slot 2.
        sViewsWithIds.put(R.id.loading_indicator, 1);
        sViewsWithIds.put(R.id.txt_more, 2);
    }

    public final RelativeLayout rootLayout;
    public final AppLoadingIndicator loadingIndicator;
    public final TextView loadingText;
    private long dirtyFlags = -1L;

    public ItemTagListLoadingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable slots.
        super(bindingComponent, root, 0);
        // Three slots: the root, the indicator and the text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after the tree has been mapped.
        this.rootLayout.setTag(null);
        this.loadingIndicator = (AppLoadingIndicator) bindings[1];
        this.loadingText = (TextView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 keeps hasPendingBindings true until the next pass.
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
        // Always returns true; the value is not kept.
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
        // This pass has nothing to apply beyond resetting the flag.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemTagListLoadingBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout is rejected here, before any cast can fail.
        if (!"layout/item_tag_list_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTagListLoadingBinding(bindingComponent, view);
    }
}
