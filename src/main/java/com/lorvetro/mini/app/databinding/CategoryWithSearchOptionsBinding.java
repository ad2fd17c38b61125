/*
 * Binds the search options screen, which consists of an options list plus an included
 * account-header layout whose own binding is nested inside this one. `setViewModel` stores a
 * SearchPresenterBase and marks it dirty. `executeBindings` forwards that presenter to the header
 * binding through `setModel`, then runs the header's pending bindings in the same pass.
 * `invalidateAll` and `hasPendingBindings` both reach into the header, so the parent and the
 * nested binding are refreshed and queried as one unit.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenterBase;

public class CategoryWithSearchOptionsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public static CategoryWithSearchOptionsBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/view_category_with_search_options_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoryWithSearchOptionsBinding(bindingComponent, view);
    }

    public final OptionAccountHeaderBinding optionAccountHeader;
    public final ExpandableListView optionsList;
    public final RelativeLayout rootLayout;
    /**
     * Bit 0x1 means the header binding reported a change, bit 0x2 means the view model changed,
     * and bit 0x4 means a full rebind is needed.
     */
    private long dirtyFlags;
    private SearchPresenterBase viewModel;

    public CategoryWithSearchOptionsBinding(final DataBindingComponent bindingComponent, final View root) {
        // Two observable slots: slot 0 watches the included header binding and slot 1 watches the
        // view model, matching the cases in `onFieldChange`.
        super(bindingComponent, root, 2);
        this.dirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.optionAccountHeader = (OptionAccountHeaderBinding) bindings[1];
        // Registers the header as a child binding, so it is tied to this binding's lifecycle
        // rather than standing alone.
        setContainedBinding(this.optionAccountHeader);
        this.optionsList = (ExpandableListView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // Without this, a full rebind of the parent would leave the header showing stale values.
        this.optionAccountHeader.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work when either this binding or the nested header still has unapplied
        // changes.
        return this.optionAccountHeader.hasPendingBindings();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.setViewModel((SearchPresenterBase) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final SearchPresenterBase viewModel) {
        // Moves observable slot 1 to the new view model, so changes from the old one stop setting
        // bit 0x2.
        this.updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeOptionAccountHeader((OptionAccountHeaderBinding) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModel((SearchPresenterBase) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeOptionAccountHeader(final OptionAccountHeaderBinding OptionAccountHeader, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(final SearchPresenterBase ViewModel, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final SearchPresenterBase viewModel = this.viewModel;
        // Mask 0x6 covers a view model change (0x2) and a full rebind (0x4). A header-only change
        // (0x1) does not push the model again.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            this.optionAccountHeader.setModel(viewModel);
        }
        // Runs unconditionally so the header applies its own dirty state in this same pass.
        executeBindingsOn(this.optionAccountHeader);
    }

    static {
        sIncludes = new IncludedLayouts(3);
        // Declares that the root (index 0) contains one include, "option_account_header", whose
        // binding goes to slot 1 of the `bindings` array.
        sIncludes.setIncludes(0, new String[]{"option_account_header"}, new int[]{1}, new int[]{R.layout.option_account_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.options_list, 2);
    }
}
