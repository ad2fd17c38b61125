/*
 * Binds a toolbar layout whose root is supplied as an array of views. The first element of the
 * array becomes the binding root, and the `bindings` slots are filled from the whole array. It
 * exposes the root, a container frame and a placeholder layout found by id. A HandlerPresenter can
 * be set and is held only as a reference. `executeBindings` just clears the dirty flags and
 * changes no view.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.HandlerPresenter;

public class ToolbarBinding2 extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout toolbarContainer;
    public final RelativeLayout toolbarRoot;
    public final RelativeLayout toolbarFake;
    private long dirtyFlags;
    private HandlerPresenter viewModel;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.toolbar_fake, 2);
    }

    /**
     * The array form lets `mapBindings` search several top-level views. The parent constructor is
     * still given `root[0]` as the primary root.
     */
    public ToolbarBinding2(final DataBindingComponent bindingComponent, final View[] root) {
        super(bindingComponent, root[0], 1);
        this.dirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.toolbarContainer = (FrameLayout) bindings[1];
        this.toolbarContainer.setTag(null);
        this.toolbarRoot = (RelativeLayout) bindings[0];
        this.toolbarRoot.setTag(null);
        // This view was found by id, not by binding tag, so its tag is left as it is.
        this.toolbarFake = (RelativeLayout) bindings[2];
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.setViewModel((HandlerPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final HandlerPresenter viewModel) {
        // Only stores the reference: no observable slot is registered, no dirty bit is set and no
        // rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModel((HandlerPresenter) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModel(final HandlerPresenter ViewModel, final int fieldId) {
        // Field id 0 on an object in observable slot 0 sets bit 0x1; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, so `hasPendingBindings` turns false after this
        // runs and no view changes.
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
