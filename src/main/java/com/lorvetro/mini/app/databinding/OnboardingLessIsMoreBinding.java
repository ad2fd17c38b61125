/*
 * Holds typed references to the views of the "less is more" onboarding card (card, image, title,
 * shimmer arrow and swipe-up text), all located by view ID. No view receives a value or listener
 * from the model, and executeBindings only clears the pending mask. What remains is the usual
 * dirty-flag bookkeeping around those references.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import carbon.widget.RelativeLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.ShimmerFrameLayout;
import com.lorvetro.mini.app.ui.customView.cardView.OnboardingViewModel;

public class OnboardingLessIsMoreBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sBinding = null;
    /**
     * View IDs mapped to slots 1 to 5; slot 0 is the root, the only view located by tag.
     */
    private static final SparseIntArray sIncludes = new SparseIntArray();
    public final RelativeLayout card;
    private long dirtyFlags = -1;
    public final ImageView image;
    private OnboardingViewModel model;
    private final FrameLayout rootLayout;
    public final TextView swipeUp;
    public final ShimmerFrameLayout shimmerArrow;
    public final TextView title;

    static {
        sIncludes.put(R.id.card, 1);
        sIncludes.put(R.id.image, 2);
        sIncludes.put(R.id.title, 3);
        sIncludes.put(R.id.layout_shimmer_for_arrow, 4);
        sIncludes.put(R.id.swipe_up, 5);
    }

    public OnboardingLessIsMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed local field, slot 0, routed to onChangeModel.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sBinding,
                sIncludes);
        this.card = (RelativeLayout) bindings[1];
        this.image = (ImageView) bindings[2];
        this.shimmerArrow = (ShimmerFrameLayout) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.swipeUp = (TextView) bindings[5];
        this.title = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation; bit 1 is set by onChangeModel.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or a change until the next executeBindings pass clears
            // the mask.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false.
        if (1 != variableId) {
            variableSet = false;
        } else {
            setModel((OnboardingViewModel) variable);
        }
        return variableSet;
    }

    public void setModel(OnboardingViewModel model) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.model = model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((OnboardingViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModel(OnboardingViewModel object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The snapshot is taken and dropped, so a pass only resets hasPendingBindings to
            // false.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static OnboardingLessIsMoreBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Root views without this layout tag are rejected with an exception.
        if ("layout/onboarding_less_is_more_0".equals(view.getTag())) {
            return new OnboardingLessIsMoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
