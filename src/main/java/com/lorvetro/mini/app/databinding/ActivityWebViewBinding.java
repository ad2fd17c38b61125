/*
 * Binds a layout whose only bound view is its CustomWebView root, and keeps a WebViewViewModel
 * reference. The constructor maps that one view and calls invalidateAll. setWebViewModel only
 * stores the reference, and executeBindings only resets the dirty flags, so no property of the
 * view is set from the model. Bit 1 can still be raised through onFieldChange, and bit 2 by
 * invalidateAll; both count as pending until the next pass.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.lorvetro.mini.app.ui.activities.WebViewViewModel;
import com.lorvetro.mini.app.ui.customView.webview.CustomWebView;

public class ActivityWebViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The root is the only bound view, so there is nothing to find by id and nothing to include.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final CustomWebView webView;
    private WebViewViewModel mWebViewModel;
    private long mDirtyFlags = -1L;

    public ActivityWebViewBinding(DataBindingComponent bindingComponent, View root) {
        // One local field slot, id 0, which onFieldChange maps to the web view model.
        super(bindingComponent, root, 1);
        // A single slot, holding the root web view.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.webView = (CustomWebView) bindings[0];
        this.webView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-pass bit; bit 1 is reserved for model changes.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted.
        if (1 == variableId) {
            this.setWebViewModel((WebViewViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setWebViewModel(WebViewViewModel WebViewModel) {
        // Stores the reference only: no bit is set and no rebind is requested here.
        this.mWebViewModel = WebViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = this.onChangeWebViewModel((WebViewViewModel) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onChangeWebViewModel(WebViewViewModel WebViewModel, int fieldId) {
        // Only field id 0 marks bit 1; other field ids are reported as unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags ends the pending state that hasPendingBindings reports; no view
            // is updated.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ActivityWebViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebViewBinding(bindingComponent, view);
    }
}
