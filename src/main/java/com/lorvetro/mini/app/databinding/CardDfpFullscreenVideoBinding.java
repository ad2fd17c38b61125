/*
 * Binds a full-screen DFP video card layout to one DfpVideoPresenter and sends two clicks to it.
 * mapBindings fills seven slots: 0 to 2 are the tagged root frame, controls and label, and 3 to 6
 * come from the id table. setViewModel registers the presenter as observable slot 0 and sets bit
 * 0x1. executeBindings acts only on the full-invalidation bit 0x2, where it attaches listeners to
 * the controls and the label. _internalCallbackOnClick dispatches each click by source id to
 * whichever presenter is current.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import carbon.widget.LinearLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.cardView.DfpVideoPresenter;

public class CardDfpFullscreenVideoBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids start at slot 3 because slots 0 to 2 hold the tagged root, controls and label.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.media_container, 3);
        sViewsWithIds.put(R.id.stack, 4);
        sViewsWithIds.put(R.id.stack_bg, 5);
        sViewsWithIds.put(R.id.black_layer, 6);
    }

    public final View blackLayer;
    public final LinearLayout controls;
    public final TextView label;
    public final FrameLayout mediaContainer;
    public final FrameLayout stack;
    public final ImageView stackBg;
    /**
     * Source id 2 goes on the label and 1 on the controls. These ids select the cases in
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    private final FrameLayout frame;

    /**
     * 0x1 means the presenter was set or changed, and 0x2 means a full invalidation. -1 holds
     * until the constructor narrows it.
     */
    private long dirtyFlags = -1L;
    private DfpVideoPresenter viewModel;

    public CardDfpFullscreenVideoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, id 0, for the presenter.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.blackLayer = (View) bindings[6];
        this.controls = (LinearLayout) bindings[1];
        // Binding tags are cleared only on the tagged views. The views found by id are left as
        // they are.
        this.controls.setTag(null);
        this.label = (TextView) bindings[2];
        this.label.setTag(null);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.mediaContainer = (FrameLayout) bindings[3];
        this.stack = (FrameLayout) bindings[4];
        this.stackBg = (ImageView) bindings[5];
        setRootTag(root);
        // Built once. Attaching them to views waits for the first binding pass.
        this.mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0x2 is what makes executeBindings attach the click listeners.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 1 : {
                setViewModel(((DfpVideoPresenter) variable));
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    public void setViewModel(DfpVideoPresenter viewModel) {
        // Moves observable slot 0 from any previous presenter to this one, so only the current
        // presenter's changes mark the binding dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable maps to the presenter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DfpVideoPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DfpVideoPresenter viewModel, int fieldId) {
        // A whole-object change, field id 0, sets bit 0x1. Other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the mask atomically, so a flag raised mid-pass survives to the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DfpVideoPresenter viewModel = this.viewModel;
        // Runs on a full invalidation only. A bare 0x1 change schedules a pass that attaches
        // nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.controls.setOnClickListener(mCallback1);
            this.label.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the presenter at click time, so a click reaches the presenter most recently set.
        DfpVideoPresenter viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // When no presenter is set, clicks on either view do nothing.
        if (viewModelJavaLangObjectNull) {
            switch(sourceId) {
                case 2: {
                    // Label click, source 2.
                    viewModel.onCtaClicked();
                    break;
                }
                case 1: {
                    // Controls click, source 1.
                    viewModel.onAttached();
                    break;
                }
            }
        }
    }
    public static CardDfpFullscreenVideoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A wrong or missing layout tag aborts with a RuntimeException naming the tag found.
        if (!"layout/card_dfp_fullscreen_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardDfpFullscreenVideoBinding(bindingComponent, view);
    }
}
