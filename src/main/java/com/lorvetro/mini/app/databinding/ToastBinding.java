/*
 * Wraps the toast layout, resolving the root RelativeLayout and the text view by id so callers can
 * set the message directly. The binding has no variables. The constructor marks bit 0x1 and
 * requests a rebind, and executeBindings only takes and clears that mask.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;

@SuppressWarnings("unchecked")
public class ToastBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // toastText is placed at slot 1 of the bindings array, and the root is at slot 0.
        sViewsWithIds.put(R.id.toastText, 1);
    }

    public final RelativeLayout toastLayout;
    public final TextView toastText;

    private long mDirtyFlags = -1;

    public ToastBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.toastLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared, ahead of setRootTag storing this binding on it.
        this.toastLayout.setTag(null);
        this.toastText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit this binding uses, and it is set on invalidate.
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
        // Accepts every id and reports it as set, since there is nothing to store.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock makes hasPendingBindings return false after
        // the pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static com.lorvetro.mini.app.databinding.ToastBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry the toast tag, otherwise a RuntimeException is thrown.
        if (!"layout/toast_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToastBinding(bindingComponent, view);
    }

}
