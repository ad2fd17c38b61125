/*
 * Exposes an option value row, with its root layout, a frame layout, the value text and a
 * current-value image, as public fields. Only the text and the image are found by ID; the root and
 * the frame occupy slots 0 and 1. No variables or observables are bound, so the binding pass only
 * clears the dirty flag.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;

public class ItemOptionItemValueBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The text takes slot 2 and the image slot 3; slot 1 belongs to the frame layout, which has no
     * entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.txt_option_item_value, 2);
        sViewsWithIds.put(R.id.img_current_value, 3);
    }

    public final ImageView currentValueImage;
    public final RelativeLayout rootLayout;
    public final FrameLayout frameLayout;
    public final TextView optionValueText;
    private long dirtyFlags = -1L;

    public ItemOptionItemValueBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots.
        super(bindingComponent, root, 0);
        // Four slots: the root, the frame and the two IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.currentValueImage = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        // Like the root, the frame's tag is cleared after mapping.
        this.frameLayout.setTag(null);
        this.optionValueText = (TextView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 marks a pending bind.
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
        // Returns true for any variable without storing it.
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
        // Nothing is bound; the flag is only consumed.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemOptionItemValueBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Guards the casts below by checking for this layout's exact tag.
        if (!"layout/item_option_item_value_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOptionItemValueBinding(bindingComponent, view);
    }
}
