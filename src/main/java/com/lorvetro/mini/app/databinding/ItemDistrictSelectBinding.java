/*
 * Binds a district selection row's root layout, image and name text to public fields, so callers
 * can fill those views directly. It declares no variables and observes nothing, so its binding
 * pass only clears the dirty flag. inflate checks the root view's layout tag before the
 * constructor maps the tree.
 */
package com.lorvetro.mini.app.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.mini.app.R;

public class ItemDistrictSelectBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the image slot 1 and the name slot 2 in the mapped array; the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.district_name, 2);
    }

    public final TextView districtName;
    public final ImageView image;
    public final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemDistrictSelectBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, because nothing registers for change notifications.
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two IDs above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.districtName = (TextView) bindings[2];
        this.image = (ImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag after the tree has been mapped.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Flag value 1 keeps hasPendingBindings true until executeBindings resets it.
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
        // Returns true for any id and value, and stores nothing.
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
        // The flag is only reset; no view needs updating.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemDistrictSelectBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without this exact layout tag, including one with a null tag, gets a
        // RuntimeException that quotes the tag.
        if (!"layout/item_district_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDistrictSelectBinding(bindingComponent, view);
    }
}
