/*
 * Holds the back and forward image buttons of a menu row in public fields. Nothing here attaches
 * click listeners, so callers wire both buttons themselves. The root layout field is private, and
 * the binding pass only clears the dirty flag because no variables or observables are bound.
 * inflate checks the layout tag before the tree is mapped.
 */
package com.lorvetro.mini.app.databinding;

import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvetro.mini.app.R;

public class ItemMenuBackForwardBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The back button takes slot 1 and the forward button slot 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ib_back, 1);
        sViewsWithIds.put(R.id.ib_forward, 2);
    }

    public final AppCompatImageView backButton;
    public final AppCompatImageView forwardButton;
    /**
     * Kept private, so outside code reaches only the two buttons through fields.
     */
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemMenuBackForwardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable slots.
        super(bindingComponent, root, 0);
        // Three slots: the root and the two buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.backButton = (AppCompatImageView) bindings[1];
        this.forwardButton = (AppCompatImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 1 leaves a pending bind until the next pass.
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
        // Returns true for every id, storing nothing.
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
        // The pass only resets the flag.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemMenuBackForwardBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; any other tag throws.
        if (!"layout/item_menu_back_forward_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMenuBackForwardBinding(bindingComponent, view);
    }
}
