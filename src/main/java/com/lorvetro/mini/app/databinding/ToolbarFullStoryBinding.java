/*
 * Wraps the toolbar_full_story layout, resolving the toolbar and its category button, new-count
 * text, progress bar, top button and refresh button by id into public fields. It takes no
 * variables and observes nothing. The constructor sets dirty bit 0x1 and requests a rebind, and
 * executeBindings only takes and clears that mask. Callers wire up the exposed views themselves.
 */
package com.lorvetro.mini.app.databinding;

import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvetro.mini.app.R;

@SuppressWarnings("unchecked")
public class ToolbarFullStoryBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The five ids fill slots 1 to 5, and mapBindings puts the root at slot 0.
        sViewsWithIds.put(R.id.toolbar_category_button, 1);
        sViewsWithIds.put(R.id.toolbar_new_news_count, 2);
        sViewsWithIds.put(R.id.toolbar_progress_bar, 3);
        sViewsWithIds.put(R.id.toolbar_top_button, 4);
        sViewsWithIds.put(R.id.toolbar_refresh_button, 5);
    }

    public final Toolbar toolbar;
    public final Button categoryButton;
    public final TextView newNewsCount;
    public final ProgressBar progressBar;
    public final ImageButton refreshButton;

    public final ImageButton topButton;

    private long mDirtyFlags = -1;

    public ToolbarFullStoryBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Six entries: the root plus the five id-matched children.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[0];
        // Only the root's tag is cleared before setRootTag stores this binding on it. The children
        // are found by id and keep their tags.
        this.toolbar.setTag(null);
        this.categoryButton = (Button) bindings[1];
        this.newNewsCount = (TextView) bindings[2];
        this.progressBar = (ProgressBar) bindings[3];
        this.refreshButton = (ImageButton) bindings[5];
        this.topButton = (ImageButton) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used, and it marks a full invalidate.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as set, since there are no variables to hold.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An empty switch, so any field change returns false and never dirties the binding.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the mask under the lock clears the pending state reported by
            // hasPendingBindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static com.lorvetro.mini.app.databinding.ToolbarFullStoryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry the toolbar_full_story tag, otherwise a RuntimeException is thrown.
        if (!"layout/toolbar_full_story_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarFullStoryBinding(bindingComponent, view);
    }

}
