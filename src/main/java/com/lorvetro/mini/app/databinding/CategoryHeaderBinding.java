/*
 * Binds a category header made of one or more root views, the first of which is the LinearLayout
 * kept in root. It accepts a CategoriesPresenter through setVariable with id 1 but pushes no value
 * into any view: executeBindings only clears the pending flags.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvetro.mini.app.ui.customView.category.CategoriesPresenter;

public class CategoryHeaderBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = null;

    public final LinearLayout root;
    private long dirtyFlags = -1l;
    private CategoriesPresenter category;

    /**
     * The root array is mapped as a whole into one slot, while the base class receives root[0] and
     * one local field id.
     */
    public CategoryHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View[] root) {
        super(bindingComponent, root[0], 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setCategory((CategoriesPresenter) variable);
                return true;
        }
        return false;
    }

    /**
     * Only stores the presenter: it sets no dirty bit, registers no listener and requests no
     * rebind.
     */
    public void setCategory(CategoriesPresenter Category) {
        this.category = Category;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCategory((CategoriesPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCategory(CategoriesPresenter Category, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock is what makes hasPendingBindings return
        // false after a pass; bit 0x1 is a category change and 0x2 full invalidation.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
