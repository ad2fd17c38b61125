/*
 * Wraps the activity_native_view layout. The constructor pulls the root LinearLayout and the
 * CustomNativeView out of the inflated tree into fields, then marks the binding dirty so a first
 * rebind is requested. A NativePresenter can be handed in through setVariable with id 1. A change
 * notification for local slot 0 sets dirty bit 0x1, and executeBindings only takes and clears the
 * pending mask. The mask in mDirtyFlags is shared by all methods and is read and written under the
 * instance lock.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.CustomNativeView;
import com.lorvetro.mini.app.ui.customView.NativePresenter;

@SuppressWarnings("unchecked")
public class ActivityNativeViewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the native_root_view id at slot 1, so mapBindings stores that view at index 1 of its
     * result array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.native_root_view, 1);
    }

    private final LinearLayout rootLayout;
    public final CustomNativeView nativeView;

    private NativePresenter mModel;

    private long mDirtyFlags = -1;

    public ActivityNativeViewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // The array has two entries: index 0 is the root layout and index 1 is the native view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        this.nativeView = (CustomNativeView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies outside the model-change bit 0x1, so a full invalidate is recorded apart
            // from a field change, and hasPendingBindings reports true either way.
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
        // Only variable id 1 is handled; any other id returns false so the caller can tell it was
        // not consumed.
        if (1 == variableId) {
            setModel((NativePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the presenter; no observer is registered and no rebind is requested here.
     */
    public void setModel(NativePresenter Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((NativePresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(NativePresenter Model, int fieldId) {
        // Field id 0 marks the whole object as changed; any other field id is ignored and returns
        // false.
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
            // Taking and resetting the mask under one lock means a change that arrives during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static com.lorvetro.mini.app.databinding.ActivityNativeViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag; otherwise a RuntimeException reports whatever tag
        // it had.
        if (!"layout/activity_native_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNativeViewBinding(bindingComponent, view);
    }

}
