/*
 * Binds an onboarding district layout whose only view is its root container, keeping an
 * OnboardingViewModel reference and a dirty-flag word. A change on observable slot 0 sets bit 1
 * and invalidateAll sets bit 2. executeBindings only clears the flags, so nothing from the model
 * reaches the view here.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvetro.mini.app.ui.customView.cardView.OnboardingViewModel;

public class OnboardingDistrictSelectBinding extends android.databinding.ViewDataBinding {
    private final FrameLayout districtContainer;
    private OnboardingViewModel district;
    private long dirtyFlags;
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public OnboardingDistrictSelectBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, local field id 0, and a single mapped view, the root container.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1;
        this.districtContainer = (FrameLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.districtContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind, distinct from bit 1 for slot 0 changes.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; a value that is not an OnboardingViewModel throws
        // ClassCastException.
        if (1 != variableId) {
            return false;
        }
        setDistrict((OnboardingViewModel) variable);
        return true;
    }

    public void setDistrict(OnboardingViewModel District) {
        // Only the reference is stored; dirtyFlags is left unchanged and no pass is scheduled.
        this.district = District;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDistrict((OnboardingViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDistrict(OnboardingViewModel District, int fieldId) {
        // Field id 0 sets bit 1 and returns true, which lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static OnboardingDistrictSelectBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view is tagged layout/onboarding_district_select_0.
        if ("layout/onboarding_district_select_0".equals(view.getTag())) {
            return new OnboardingDistrictSelectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
