/*
 * Wraps the tab_layout layout, exposing the root LinearLayout, the tab text, the indicator and the
 * bottom line view as fields. A TabPresenterImpl can be supplied through setVariable with id 1.
 * The constructor requests a first rebind by setting dirty bit 0x2. A change notification for
 * local slot 0 sets bit 0x1. executeBindings only takes and clears the mask, so no view is updated
 * from the presenter here.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.search.TabPresenterImpl;

@SuppressWarnings("unchecked")
public class TabLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These three ids fill slots 1 to 3 of the bindings array, and slot 0 is the root.
        sViewsWithIds.put(R.id.tab_text, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.bottom_line, 3);
    }

    public final View bottomLine;
    public final View indicator;

    public final LinearLayout rootLayout;

    public final TextView tabText;

    private TabPresenterImpl mModel;

    private long mDirtyFlags = -1;

    public TabLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // The array has four entries, matching the three id entries plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bottomLine = (View) bindings[3];
        this.indicator = (View) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root has its tag cleared before setRootTag attaches the binding. The id-matched
        // children keep theirs.
        this.rootLayout.setTag(null);
        this.tabText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidate, kept apart from the presenter-change bit 0x1.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; other ids return false.
        if (1 == variableId) {
            setModel((TabPresenterImpl) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the presenter without registering an observer or requesting a rebind.
     */
    public void setModel(TabPresenterImpl Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((TabPresenterImpl) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(TabPresenterImpl Model, int fieldId) {
        // Only field id 0, meaning the whole object, is treated as a change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the mask under the lock lets a concurrent change mark the next
            // pass rather than vanish.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static com.lorvetro.mini.app.databinding.TabLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without the tab_layout tag triggers a RuntimeException naming its actual tag.
        if (!"layout/tab_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TabLayoutBinding(bindingComponent, view);
    }

}
