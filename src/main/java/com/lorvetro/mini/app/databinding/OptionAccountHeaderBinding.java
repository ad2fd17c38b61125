/*
 * Binds an account header row in which the account icon and the row frame each call a method on a
 * SearchPresenterBase when clicked. A light grey separator layout is included as a child binding.
 * invalidateAll and hasPendingBindings reach into that child, and executeBindings runs its pending
 * work after attaching the parent's own listeners. Dirty bits are 1 for a separator change, 2 for
 * a model change and 4 for full invalidation; only bit 4 leads to a view update here.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenterBase;

public class OptionAccountHeaderBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * Sized for the 7 binding slots; the include table declares which slots hold child layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sBinding = new android.databinding.ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView accountIcon;
    private final View.OnClickListener accountClickListener;
    public final FrameLayout accountRow;
    private long dirtyFlags = -1;
    public final ImageView loginProviderIcon;
    public final TextView titleText;
    private final View.OnClickListener rowClickListener;
    public final LightGreySeparatorBinding separator;
    public final RelativeLayout root;
    private SearchPresenterBase model;
    public final ImageView avatarImage;

    static {
        // Declares that the root (slot 0) contains the light_grey_separator layout, whose binding
        // lands in slot 3.
        sBinding.setIncludes(0, new String[]{"light_grey_separator"}, new int[]{3}, new int[]{R.layout.light_grey_separator});
        // Views found by ID only, at slots 4 to 6; slots 1 and 2 are tagged views and slot 0 is
        // the root.
        sViewsWithIds.put(R.id.txt_option_title, 4);
        sViewsWithIds.put(R.id.profile_image, 5);
        sViewsWithIds.put(R.id.login_provider, 6);
    }

    public OptionAccountHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sBinding,
                sViewsWithIds);
        this.accountIcon = (ImageView) bindings[1];
        this.accountIcon.setTag(null);
        this.separator = (LightGreySeparatorBinding) bindings[3];
        // Links the separator to this binding, so a rebind it requests is routed through the
        // parent.
        setContainedBinding(this.separator);
        this.loginProviderIcon = (ImageView) bindings[6];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.avatarImage = (ImageView) bindings[5];
        this.accountRow = (FrameLayout) bindings[2];
        this.accountRow.setTag(null);
        this.titleText = (TextView) bindings[4];
        setRootTag(root);
        // Listener id 1 on accountIcon leads to refreshData, and id 2 on accountRow leads to
        // onResume, in _internalCallbackOnClick.
        this.accountClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.rowClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // Invalidating the child too makes the next pass rebind the whole tree, not just this
        // level.
        this.separator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as pending here; it is checked outside the lock because
        // the child guards its own mask.
        if (this.separator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 != variableId) {
            variableSet = false;
        } else {
            setModel((SearchPresenterBase) variable);
        }
        return variableSet;
    }

    public void setModel(SearchPresenterBase model) {
        // Moves the slot 1 observer to the new model, or clears it when model is null.
        updateRegistration(1, model);
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSeparator((LightGreySeparatorBinding) object, fieldId);
            case 1:
                return onChangeModel((SearchPresenterBase) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSeparator(LightGreySeparatorBinding Separator, int fieldId) {
        // Only the whole-object signal, field id 0, marks the separator as changed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModel(SearchPresenterBase object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SearchPresenterBase model = this.model;
        // Click listeners are attached on the full-invalidation pass only, and never replaced.
        if ((4 & dirtyFlags) != 0) {
            this.accountIcon.setOnClickListener(this.accountClickListener);
            this.accountRow.setOnClickListener(this.rowClickListener);
        }
        // Runs after this level, so the child binds last; it skips work when it has nothing
        // pending.
        executeBindingsOn(this.separator);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean z = true;
        SearchPresenterBase modelRefreshData;
        switch (sourceId) {
            case 1:
                modelRefreshData = this.model;
                // With no model yet, the click is dropped.
                if (modelRefreshData == null) {
                    z = false;
                }
                if (z) {
                    modelRefreshData.refreshData();
                    return;
                }
                return;
            case 2:
                modelRefreshData = this.model;
                if (modelRefreshData == null) {
                    z = false;
                }
                if (z) {
                    modelRefreshData.onResume();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static OptionAccountHeaderBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else throws.
        if ("layout/option_account_header_0".equals(view.getTag())) {
            return new OptionAccountHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
