/*
 * Binds a custom card holding a web view and an error view inside a clickable frame, driven by a
 * CardViewModel. The card is observed as local field 1 and its loadingState ObservableBoolean as
 * local field 0, and a change to either sets a dirty bit. executeBindings then re-reads
 * loadingState, registers it again and shows exactly one of the two views. A click on the frame
 * calls trackShown on the current card.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvetro.mini.app.ui.customView.CustomErrorView;
import com.lorvetro.mini.app.ui.customView.cardView.CardViewModel;
import com.lorvetro.mini.app.ui.customView.webview.CustomCardWebView;

public class CustomCardBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = null;

    private final View.OnClickListener containerClickListener;
    public final CustomCardWebView webView;
    public final CustomErrorView errorView;
    private final FrameLayout container;
    /**
     * Bits: 0x1 loadingState changed, 0x2 card changed, 0x4 full invalidation.
     */
    private long dirtyFlags = -1l;
    private CardViewModel card;

    public CustomCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two local field ids: 0 for the loadingState observable and 1 for the card.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.webView = (CustomCardWebView) bindings[1];
        this.webView.setTag(null);
        this.errorView = (CustomErrorView) bindings[2];
        this.errorView.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // The only listener, so _internalCallbackOnClick ignores the source id.
        this.containerClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setCard((CardViewModel) variable);
                return true;
        }
        return false;
    }

    public void setCard(CardViewModel Card) {
        updateRegistration(1, Card);
        this.card = Card;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCardData((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeCard((CardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCardData(android.databinding.ObservableBoolean CardData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCard(CardViewModel Card, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableBoolean cardData = null;
        CardViewModel card = this.card;
        int observableFieldVisibility = 0;
        int observableFieldVisibility1 = 0;
        boolean cardDataGet = false;
        // Any of the three bits forces a re-read, since a new card may carry a different
        // loadingState object.
        if ((dirtyFlags & 0x7) != 0) {
            cardData = ((card != null) ? card.loadingState : null);
            // Registering local field 0 again ties it to the observable of the current card, so
            // that card's later state changes arrive through onChangeCardData.
            updateRegistration(0, cardData);
            cardDataGet = false;
            // A missing card or a null loadingState both count as false.
            if (cardData != null) {
                cardDataGet = cardData.get();
            }
            if ((dirtyFlags & 0x7) != 0) {
                if (cardDataGet) {
                    dirtyFlags |= 0x10;
                    dirtyFlags |= 0x40;
                } else {
                    dirtyFlags |= 0x8;
                    dirtyFlags |= 0x20;
                }
            }
            // the web view and the error view are shown alternately
            observableFieldVisibility = (cardDataGet) ? (8) : (0);
            // Example: loadingState true gives the web view 8 (View.GONE) and the error view 0
            // (View.VISIBLE); false gives the reverse.
            observableFieldVisibility1 = (cardDataGet) ? (0) : (8);
        }
        if ((dirtyFlags & 0x7) != 0) {
            this.webView.setVisibility(observableFieldVisibility);
            this.errorView.setVisibility(observableFieldVisibility1);
        }
        // The click listener is attached only on full invalidation; it reads this.card when
        // clicked, so a card swap needs no reattachment.
        if ((dirtyFlags & 0x4) != 0) {
            this.container.setOnClickListener(this.containerClickListener);
        }
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        CardViewModel card = this.card;
        boolean cardJavaLangObjectNull = (card) != (null);
        // With no card set, the click does nothing.
        if (cardJavaLangObjectNull) {
            card.trackShown();
        }
    }

    public static CustomCardBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any other view tag.
        if ("layout/custom_card_0".equals(view.getTag())) {
            return new CustomCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
