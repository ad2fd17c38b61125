/*
 * Holds a recent search row, its root linear layout and its suggestion text, in public fields. No
 * variables are bound and nothing is observed, so the binding pass only clears the dirty flag.
 * inflate verifies the layout tag before the constructor maps the tree.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;

public class ItemRecentSearchBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The suggestion text takes slot 1.
        sViewsWithIds.put(R.id.txt_search_suggestion, 1);
    }

    public final LinearLayout searchItemLayout;
    public final TextView searchItemText;
    private long dirtyFlags = -1L;

    public ItemRecentSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable slots.
        super(bindingComponent, root, 0);
        // Two slots: the root and the text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.searchItemLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done.
        this.searchItemLayout.setTag(null);
        this.searchItemText = (TextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 stays set until executeBindings clears it.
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
        // Reports every id as accepted and stores nothing.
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
        // The pass just takes and clears the flag.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemRecentSearchBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag if the view is not tagged for this layout.
        if (!"layout/item_recent_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecentSearchBinding(bindingComponent, view);
    }
}
