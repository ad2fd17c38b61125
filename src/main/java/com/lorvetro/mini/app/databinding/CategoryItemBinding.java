/*
 * Binds a category item made of an AspectRatioImageView and a title TextView, taken from the first
 * two slots of a multi-root layout. A CategoryViewModel can be set through setVariable with id 1,
 * but the binding pass writes nothing to either view and only clears the pending flags.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.mini.app.ui.customView.AspectRatioImageView;
import com.lorvetro.mini.app.ui.customView.category.CategoryViewModel;

public class CategoryItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = null;

    public final AspectRatioImageView image;
    public final TextView title;
    /**
     * Bit 0x1 marks a category change and 0x2 full invalidation; -1 keeps all bits set until the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1l;
    private CategoryViewModel category;

    public CategoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View[] root) {
        super(bindingComponent, root[0], 1);
        // Two slots: index 0 is the image and index 1 the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewIds);
        this.image = (AspectRatioImageView) bindings[0];
        this.image.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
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
                setCategory((CategoryViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the model only; no listener is registered, no dirty bit is set and no rebind is
     * requested.
     */
    public void setCategory(CategoryViewModel Category) {
        this.category = Category;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCategory((CategoryViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCategory(CategoryViewModel Category, int fieldId) {
        // Only fieldId 0 marks the item dirty; other ids return false.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
