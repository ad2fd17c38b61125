package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;

/**
 * Binding for new_feed_button with no variables and no observables. c() binds nothing from data.
 */
public class NewFeedButtonBinding extends android.a.n {
    private static final android.a.n.b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout newFeedButtonContainer;
    public final TextView newFeedButtonText;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.new_feed_button_text, 1);
    }

    public NewFeedButtonBinding(android.a.d_2 bindingComponent, View root) {
        // There are 0 observable slots, so a(int, Object, int) always reports no change.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.newFeedButtonContainer = (LinearLayout) bindings[0];
        this.newFeedButtonContainer.setTag(null);
        this.newFeedButtonText = (TextView) bindings[1];
        a(root);
        j();
    }

    /**
     * Bit 1 is the only flag; c() clears it.
     */
    public void j() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        f();
    }

    @Override
    public boolean d() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean a(int i, Object o) {
        return true;
    }

    @Override
    protected boolean a(int i, Object o, int i1) {
        return false;
    }

    @Override
    protected void c() {
        synchronized (this) {
            long mDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static NewFeedButtonBinding bind(View view, android.a.d_2 bindingComponent) {
        // Only a view tagged layout/new_feed_button_0 is accepted; any other tag throws.
        if ("layout/new_feed_button_0".equals(view.getTag())) {
            return new NewFeedButtonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
