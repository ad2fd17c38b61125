/*
 * Binds the card layout of a native app-install ad and keeps a NewsCardPresenter2 reference. The
 * constructor maps nineteen views, the root found by its tag and eighteen found by id, into public
 * fields, among them price and rating views, then calls invalidateAll. setCardModel only stores
 * the reference, and executeBindings only resets the dirty flags, so callers fill the views
 * themselves. Bit 1 marks a model change seen by onFieldChange, and bit 2 marks a full pass.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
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

public class CardAdInstallBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 18; slot 0, the root, is found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View blackLayer;
    /**
     * card uses the imported FrameLayout type, while the root and the other containers use the
     * platform class.
     */
    public final FrameLayout card;
    public final NativeAppInstallAdView nativeAd;
    /**
     * Here the advertiser container is a RelativeLayout, and the cast at the matching slot must
     * agree with that.
     */
    public final RelativeLayout nativeAdAdvertiserContainer;
    public final TextView nativeAdBody;
    public final TextView nativeAdCta;
    public final TextView nativeAdHeadline;
    public final ImageView nativeAdImage;
    public final ImageView nativeAdImageBg;
    public final TextView nativeAdLabel;
    public final ImageView nativeAdLogo;
    public final android.widget.FrameLayout nativeAdMediaContainer;
    public final TextView nativeAdPrice;
    public final RatingBar nativeAdRating;
    public final View nativeAdSeparator;
    public final android.widget.FrameLayout nativeAdStack;
    public final ImageView nativeAdStackBg;
    public final RelativeLayout nativeAdTextContainer;
    private final android.widget.FrameLayout rootLayout;
    private NewsCardPresenter2 mCardModel;
    private long mDirtyFlags = -1L;

    public CardAdInstallBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Nineteen slots: the root plus the eighteen id entries in the static block.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.blackLayer = (View) bindings[8];
        this.card = (FrameLayout) bindings[1];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared after mapping.
        this.rootLayout.setTag(null);
        this.nativeAd = (NativeAppInstallAdView) bindings[2];
        this.nativeAdAdvertiserContainer = (RelativeLayout) bindings[12];
        this.nativeAdBody = (TextView) bindings[18];
        this.nativeAdCta = (TextView) bindings[9];
        this.nativeAdHeadline = (TextView) bindings[14];
        this.nativeAdImage = (ImageView) bindings[5];
        this.nativeAdImageBg = (ImageView) bindings[4];
        this.nativeAdLabel = (TextView) bindings[10];
        this.nativeAdLogo = (ImageView) bindings[13];
        this.nativeAdMediaContainer = (android.widget.FrameLayout) bindings[3];
        this.nativeAdPrice = (TextView) bindings[15];
        this.nativeAdRating = (RatingBar) bindings[16];
        this.nativeAdSeparator = (View) bindings[17];
        this.nativeAdStack = (android.widget.FrameLayout) bindings[6];
        this.nativeAdStackBg = (ImageView) bindings[7];
        this.nativeAdTextContainer = (RelativeLayout) bindings[11];
        this.setRootTag(root);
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
        // Only variable id 1 is accepted.
        if (1 == variableId) {
            this.setCardModel((NewsCardPresenter2) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setCardModel(NewsCardPresenter2 CardModel) {
        // Stores the reference only; nothing is marked dirty and no rebind is requested.
        this.mCardModel = CardModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = this.onChangeCardModel((NewsCardPresenter2) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onChangeCardModel(NewsCardPresenter2 CardModel, int fieldId) {
        // Only field id 0 marks bit 1; other field ids are reported as unchanged.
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
            // The flags are reset under the lock, so changes made during the pass set fresh bits
            // for the next one.
            this.mDirtyFlags = 0L;
        }
    }

    public static CardAdInstallBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying exactly this tag; any other view throws.
        if (!"layout/card_ad_install_0_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardAdInstallBinding(bindingComponent, view);
    }

    static {
        // The order fixes the slots the constructor reads; for example native_ad_price maps to 15
        // and native_ad_rating to 16, so rating is read from bindings[16].
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.native_ad, 2);
        sViewsWithIds.put(R.id.native_ad_media_container, 3);
        sViewsWithIds.put(R.id.native_ad_image_bg, 4);
        sViewsWithIds.put(R.id.native_ad_image, 5);
        sViewsWithIds.put(R.id.native_ad_stack, 6);
        sViewsWithIds.put(R.id.native_ad_stack_bg, 7);
        sViewsWithIds.put(R.id.black_layer, 8);
        sViewsWithIds.put(R.id.native_ad_cta, 9);
        sViewsWithIds.put(R.id.native_ad_label, 10);
        sViewsWithIds.put(R.id.native_ad_text_container, 11);
        sViewsWithIds.put(R.id.native_ad_advertiser_container, 12);
        sViewsWithIds.put(R.id.native_ad_logo, 13);
        sViewsWithIds.put(R.id.native_ad_headline, 14);
        sViewsWithIds.put(R.id.native_ad_price, 15);
        sViewsWithIds.put(R.id.native_ad_rating, 16);
        sViewsWithIds.put(R.id.native_ad_separator, 17);
        sViewsWithIds.put(R.id.native_ad_body, 18);
    }
}
