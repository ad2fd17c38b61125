/*
 * Binds a layout with three top-level views, an ad view, a poll view and a social-action view, and
 * keeps an AdTypePresenter reference. The constructor maps all three views from the array of
 * roots, tags the roots, and calls invalidateAll. setCardModel only stores the reference, and
 * executeBindings only resets the dirty flags. Bit 1 marks a change reported through
 * onFieldChange, and bit 2 marks a full pass.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.lorvetro.mini.app.ui.customView.AdTypePresenter;
import com.lorvetro.mini.app.ui.customView.AdView;
import com.lorvetro.mini.app.ui.customView.PollView;
import com.lorvetro.mini.app.ui.customView.SocialActionView;

public class CardAdPollSocialBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * All three views are found by their layout tags, so no id table is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final AdView adView;
    public final PollView pollView;
    public final SocialActionView socialActionView;
    private AdTypePresenter mCardModel;
    private long mDirtyFlags = -1L;

    public CardAdPollSocialBinding(DataBindingComponent bindingComponent, View[] roots) {
        // roots must hold at least one view; the first one serves as this binding's root.
        super(bindingComponent, roots[0], 1);
        // This overload walks every root in the array and fills three slots, one for each
        // top-level view.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[0];
        this.adView.setTag(null);
        this.pollView = (PollView) bindings[1];
        this.pollView.setTag(null);
        this.socialActionView = (SocialActionView) bindings[2];
        this.socialActionView.setTag(null);
        // Tags every root in the array, not only the first.
        this.setRootTag(roots);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone marks a full pass pending.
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
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            this.setCardModel((AdTypePresenter) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setCardModel(AdTypePresenter CardModel) {
        // Stores the reference only; no bit is set and no rebind is requested.
        this.mCardModel = CardModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = this.onChangeCardModel((AdTypePresenter) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onChangeCardModel(AdTypePresenter CardModel, int fieldId) {
        // Only a whole-object change, field id 0, marks bit 1.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags ends the pending state that hasPendingBindings reports; no view
            // is updated.
            this.mDirtyFlags = 0L;
        }
    }
}
