/*
 * Wraps an inflated categories_layout, a FrameLayout root around a LinearLayout container, in
 * typed fields. No expressions are bound, so executeBindings only resets the dirty flag.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.lorvetro.mini.app.R;

/**
 * Binding of layout/categories_layout: the root and categoriesContainer; its presenter drives the views.
 */
public class CategoriesLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // One id in slot 1 plus the root in slot 0 make the count of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.categories_container, 1);
    }

    public final android.widget.FrameLayout rootLayout;
    public final android.widget.LinearLayout categoriesContainer;
    /**
     * Non-zero while a rebind is pending. invalidateAll sets it to 1 and executeBindings sets it
     * to 0, both under the binding's lock.
     */
    private long dirtyFlags = -1L;

    public CategoriesLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // After this the root has no plain tag, so bind() accepts it only once.
        this.rootLayout.setTag(null);
        this.categoriesContainer = (android.widget.LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * The layout binds no expression, so every variable is accepted and none is kept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never triggers a rebind, because the layout observes no fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static CategoriesLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag, or one from another layout, throws here before the view is wrapped.
        if (!"layout/categories_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoriesLayoutBinding(bindingComponent, view);
    }
}
