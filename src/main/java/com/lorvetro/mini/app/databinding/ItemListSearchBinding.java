/*
 * Exposes the six views of a search result row, the root plus five views found by ID, as public
 * fields for callers to fill. Nothing is bound through variables or observables, so the binding
 * pass only clears the dirty flag. inflate checks the layout tag and then the constructor maps the
 * tree.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;

public class ItemListSearchBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 through 5 to the date, type image, search image, divider and title views, in
     * that order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_news_date, 1);
        sViewsWithIds.put(R.id.img_news_type, 2);
        sViewsWithIds.put(R.id.img_search_img, 3);
        // The view2 ID fills the divider field.
        sViewsWithIds.put(R.id.view2, 4);
        sViewsWithIds.put(R.id.tv_news_title, 5);
    }

    public final ImageView newsTypeImage;
    public final ImageView searchImage;
    public final RelativeLayout rootLayout;
    public final TextView newsDate;
    public final TextView newsTitle;
    public final View divider;
    private long dirtyFlags = -1L;

    public ItemListSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots.
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.newsTypeImage = (ImageView) bindings[2];
        this.searchImage = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping.
        this.rootLayout.setTag(null);
        this.newsDate = (TextView) bindings[1];
        this.newsTitle = (TextView) bindings[5];
        this.divider = (View) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 marks a pending bind, which executeBindings clears.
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
        // Always returns true; no value is kept.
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
        // Nothing to apply; the flag is just taken and zeroed.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemListSearchBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or null tag raises a RuntimeException that names the tag found.
        if (!"layout/item_list_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemListSearchBinding(bindingComponent, view);
    }
}
