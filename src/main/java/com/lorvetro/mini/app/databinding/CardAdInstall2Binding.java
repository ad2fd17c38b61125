/*
 * Gives typed access to the views of a second native app-install ad card layout, which adds a
 * know-more text view, and tracks rebinds for one presenter variable. The constructor gets a
 * 17-slot array from mapBindings, using the id table from the static block, and casts each slot
 * into a public field. The bitmask under the instance lock uses 0x2 for a full invalidation and
 * 0x1 for a reported presenter change. executeBindings clears that mask without touching any view.
 * bind verifies the layout tag before construction.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import carbon.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter2;

public class CardAdInstall2Binding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. Slot 0 belongs to the root, so the sixteen ids fill slots 1 to 16, which
     * is why mapBindings is asked for 17 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.native_ad, 2);
        sViewsWithIds.put(R.id.native_ad_label, 3);
        sViewsWithIds.put(R.id.native_ad_media_container, 4);
        sViewsWithIds.put(R.id.native_ad_image_bg, 5);
        sViewsWithIds.put(R.id.native_ad_image, 6);
        sViewsWithIds.put(R.id.native_ad_text_container, 7);
        sViewsWithIds.put(R.id.native_ad_advertiser_container, 8);
        sViewsWithIds.put(R.id.native_ad_logo, 9);
        sViewsWithIds.put(R.id.native_ad_headline, 10);
        sViewsWithIds.put(R.id.native_ad_rating, 11);
        sViewsWithIds.put(R.id.native_ad_price, 12);
        sViewsWithIds.put(R.id.native_ad_cta, 13);
        sViewsWithIds.put(R.id.native_ad_separator, 14);
        sViewsWithIds.put(R.id.native_ad_know_more, 15);
        // Body takes the last slot here. Every index used in the constructor must stay in step
        // with this table.
        sViewsWithIds.put(R.id.native_ad_body, 16);
    }

    public final FrameLayout card;
    public final NativeAppInstallAdView adView;
    public final RelativeLayout advertiserContainer;
    public final TextView body;
    public final TextView cta;
    public final TextView headline;
    public final ImageView image;
    public final ImageView imageBg;
    public final TextView knowMore;
    public final TextView label;
    public final ImageView logo;
    public final android.widget.FrameLayout mediaContainer;
    public final TextView price;
    public final RatingBar rating;
    public final View separator;
    public final RelativeLayout textContainer;
    private final android.widget.FrameLayout rootLayout;

    /**
     * Starts with every bit set and is narrowed to 0x2 by the constructor's invalidateAll call.
     */
    private long dirtyFlags = -1L;
    private NewsCardPresenter2 cardViewModel;

    public CardAdInstall2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Reserves one observable slot, id 0, handled in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.card = (FrameLayout) bindings[1];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Removes the plain layout tag from the root. setRootTag below stores this binding on it
        // instead.
        this.rootLayout.setTag(null);
        this.adView = (NativeAppInstallAdView) bindings[2];
        this.advertiserContainer = (RelativeLayout) bindings[8];
        this.body = (TextView) bindings[16];
        this.cta = (TextView) bindings[13];
        this.headline = (TextView) bindings[10];
        this.image = (ImageView) bindings[6];
        this.imageBg = (ImageView) bindings[5];
        this.knowMore = (TextView) bindings[15];
        this.label = (TextView) bindings[3];
        this.logo = (ImageView) bindings[9];
        this.mediaContainer = (android.widget.FrameLayout) bindings[4];
        this.price = (TextView) bindings[12];
        // The rating is in slot 11 and the price in slot 12, the reverse of the first install-card
        // binding. These indices follow this table, not the other binding's.
        this.rating = (RatingBar) bindings[11];
        this.separator = (View) bindings[14];
        this.textContainer = (RelativeLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation replaces any partial bits already set.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until the next executeBindings pass resets the mask to zero.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the presenter, is recognised. Other ids return false and change
        // nothing.
        switch(variableId) {
            case 1 : {
                setCardViewModel(((NewsCardPresenter2) variable));
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    public void setCardViewModel(NewsCardPresenter2 cardViewModel) {
        // Stores the presenter only. It neither sets a dirty bit nor schedules a rebind.
        this.cardViewModel = cardViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Handles only slot 0. Any other local id yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeCardViewModel((NewsCardPresenter2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardViewModel(NewsCardPresenter2 cardViewModel, int fieldId) {
        // Field id 0 means a whole-object change and sets bit 0x1. Per-property ids are not
        // handled.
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
            // Reads and zeroes the mask under the lock, so changes flagged during the pass are
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static CardAdInstall2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws before any binding is created.
        if (!"layout/card_ad_install_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardAdInstall2Binding(bindingComponent, view);
    }
}
