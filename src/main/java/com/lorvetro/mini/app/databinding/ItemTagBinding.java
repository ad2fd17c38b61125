/*
 * Holds a tag row, a root linear layout with two TagGroup views, in public fields. The groups are
 * found by the view_tag and view_tag_dark IDs. The binding binds no variables and observes
 * nothing, so its pass only clears the dirty flag.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.TagGroup;

public class ItemTagBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view_tag fills tagGroup at slot 1 and view_tag_dark fills darkTagGroup at slot 2.
        sViewsWithIds.put(R.id.view_tag, 1);
        sViewsWithIds.put(R.id.view_tag_dark, 2);
    }

    public final LinearLayout rootLayout;
    public final TagGroup tagGroup;
    public final TagGroup darkTagGroup;
    private long dirtyFlags = -1L;

    public ItemTagBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots.
        super(bindingComponent, root, 0);
        // Three slots: the root and the two groups.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping.
        this.rootLayout.setTag(null);
        this.tagGroup = (TagGroup) bindings[1];
        this.darkTagGroup = (TagGroup) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 1 marks a bind as pending.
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
        // Returns true whatever id is passed, keeping nothing.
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
        // Only the flag reset runs in this pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemTagBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, ends in a RuntimeException.
        if (!"layout/item_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTagBinding(bindingComponent, view);
    }
}
