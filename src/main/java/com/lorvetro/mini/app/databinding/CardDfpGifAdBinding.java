/*
 * Binds a DFP GIF ad card, with a card frame, an image and a progress bar, to one DfpGifPresenter.
 * Four tagged views are collected by mapBindings, with the root in slot 0 and no id table. setItem
 * registers the presenter as observable slot 1, and each pass registers its loading
 * ObservableBoolean as slot 0. Either change therefore leads to a pass that shows the progress bar
 * while loading is true and hides it otherwise. Click listeners with source ids 1 and 2 are
 * attached on a full invalidation and forwarded to the current presenter.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import carbon.widget.FrameLayout;

import com.lorvetro.mini.app.ui.customView.CustomImageView;
import com.lorvetro.mini.app.ui.customView.cardView.DfpGifPresenter;

public class CardDfpGifAdBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No ids are needed because all four views carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final FrameLayout card;
    public final CustomImageView image;
    public final ProgressBar progress;
    /**
     * Source id 1 serves the card and 2 the image. Both are dispatched in
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final android.widget.FrameLayout root;

    /**
     * 0x1 is a change in loading, 0x2 a new or changed presenter, and 0x4 a full invalidation. The
     * mask starts with all bits set.
     */
    private long dirtyFlags = -1L;
    private DfpGifPresenter item;

    public CardDfpGifAdBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Slot 0 is for the loading flag and slot 1 for the presenter.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.card = (FrameLayout) bindings[1];
        this.card.setTag(null);
        this.image = (CustomImageView) bindings[2];
        this.image.setTag(null);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.progress = (ProgressBar) bindings[3];
        this.progress.setTag(null);
        setRootTag(root);
        this.mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit, so the next pass attaches the click
                // listeners.
                dirtyFlags = 0x4L;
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
                setItem(((DfpGifPresenter) variable));
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    public void setItem(DfpGifPresenter item) {
        // Swaps the slot 1 registration from the old presenter to the new one.
        updateRegistration(1, item);
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 1 matches the id accepted by setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeState((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItem((DfpGifPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeState(android.databinding.ObservableBoolean state, int fieldId) {
        // The loading flag reports value changes with field id 0, which sets 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(DfpGifPresenter item, int fieldId) {
        // A whole-presenter change sets 0x2, and the next pass fetches the loading flag again.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemLoadingVISIBLEGONE = 0;
        android.databinding.ObservableBoolean state = null;
        DfpGifPresenter item = this.item;
        boolean itemLoading = false;

        // Any of the three bits means loading must be re-read, because a new presenter may hold
        // another flag object.
        if ((dirtyFlags & 0x7L) != 0) {


                if (item != null) {
                    // read item.loading
                    state = item.loading;
                }
            // Registers the current flag in slot 0, or clears the slot when there is none, so
            // later toggles trigger a pass.
            updateRegistration(0, state);


            // With no presenter or no flag, itemLoading stays false, which hides the bar.
            if (state != null) {
                // read item.loading.b
                itemLoading = state.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(itemLoading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read item.loading.b ? View.VISIBLE : View.GONE
                itemLoadingVISIBLEGONE = ((itemLoading) ? (View.VISIBLE) : (View.GONE));
        }
        // Only a full invalidation attaches the listeners, which never change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.card.setOnClickListener(mCallback1);
            this.image.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: loading.set(true) sets bit 0x1, the pass reads true, and the bar becomes
            // VISIBLE. set(false) then makes it GONE.
            this.progress.setVisibility(itemLoadingVISIBLEGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Looks up the presenter when the click happens.
        DfpGifPresenter item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        // With no presenter set, both clicks are ignored.
        if (itemJavaLangObjectNull) {
            switch(sourceId) {
                case 2: {
                    // Image click, source 2.
                    item.onGifClicked();
                    break;
                }
                case 1: {
                    // Card click, source 1.
                    item.onAttached();
                    break;
                }
            }
        }
    }
    public static CardDfpGifAdBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the view's tag does not name this layout, including a null tag.
        if (!"layout/card_dfp_gif_ad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardDfpGifAdBinding(bindingComponent, view);
    }
}
