/*
 * Connects an option selector dialog, whose only mapped view is its root AppRecyclerView, to an
 * OptionSelectorPresenter. The handler is stored in a field but never registered with an observer,
 * and executeBindings only clears the dirty bits. As a result, the binding sets no view properties
 * or listeners and only exposes the recycler view to callers.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.lorvetro.mini.app.ui.customView.appRecyclerView.AppRecyclerView;
import com.lorvetro.mini.app.ui.fragments.dialogs.OptionSelectorPresenter;

public class OptionSelectorDialogBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;

    static {
        includes = null;
        // No id table is needed; the single view is the tagged root.
        sViewsWithIds = null;
    }

    public final AppRecyclerView optionsList;
    private OptionSelectorPresenter optionSelectorHandler;
    // dirty bits of the pending bindings
    private long dirtyFlags = -1;

    public OptionSelectorDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // One slot, holding the root recycler view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, sViewsWithIds);
        this.optionsList = (AppRecyclerView) bindings[0];
        this.optionsList.setTag(null);
        setRootTag(root);
        // runs bindings with any variables pushed
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidate bit; the pass it triggers has no bound values to apply.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    // true while bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Because dirtyFlags starts at -1, this reports pending bindings until executeBindings
            // first runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is recognised; other ids return false.
        if (1 == variableId) {
            setOptionSelectorHandler((OptionSelectorPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOptionSelectorHandler(OptionSelectorPresenter OptionSelectorHandler) {
        // Stores the handler only: it registers no observer, sets no dirty bit and requests no
        // rebind, and nothing else in this class reads the field.
        this.optionSelectorHandler = OptionSelectorHandler;
    }

    // called when an observed field changes
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeOptionSelectorHandler((OptionSelectorPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOptionSelectorHandler(OptionSelectorPresenter OptionSelectorHandler, int fieldId) {
        // Only fieldId 0 sets bit 0x1; other property ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The pending bits are taken and zeroed under the lock, and nothing else follows
            // because no expressions are bound.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static OptionSelectorDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root whose tag differs from this layout's tag makes bind throw.
        if (!"layout/dialog_option_selector_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OptionSelectorDialogBinding(bindingComponent, view);
    }
}
