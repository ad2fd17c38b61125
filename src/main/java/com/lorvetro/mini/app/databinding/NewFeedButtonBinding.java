/*
 * Holds the new-feed banner layout and its text view, with no bound variables or observables, so
 * binding only tracks one dirty bit that each pass clears.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;

public class NewFeedButtonBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout newFeedBanner;
    public final TextView newFeedText;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.new_feed_button_text, 1);
    }

    public NewFeedButtonBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots. The root lands in slot 0 and the id-mapped text view in slot 1.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.newFeedBanner = (LinearLayout) bindings[0];
        this.newFeedBanner.setTag(null);
        this.newFeedText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag and stays set until the next pass.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, Object o) {
        // Any id is accepted and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is updated; the pass only resets dirtyFlags so hasPendingBindings turns false.
        synchronized (this) {
            long mDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static NewFeedButtonBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view is tagged layout/new_feed_button_0.
        if ("layout/new_feed_button_0".equals(view.getTag())) {
            return new NewFeedButtonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
