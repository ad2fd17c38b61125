/*
 * Binds the card layout of a native content ad and keeps a NewsCardPresenter2 reference. The
 * constructor maps eighteen views, the root found by its tag and seventeen found by id, into
 * public fields for callers to fill, then calls invalidateAll. setCardModel only stores the
 * reference, and executeBindings only resets the dirty flags, so no view is set from the model.
 * Bit 1 marks a model change reported through onFieldChange, and bit 2 marks a full pass.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import carbon.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter2;

public class CardAdContentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the root is slot 0 and is found by its
     * tag, so it is not listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View blackLayer;
    public final FrameLayout card;
    public final NativeContentAdView nativeAd;
    public final TextView nativeAdAdvertiser;
    public final LinearLayout nativeAdAdvertiserContainer;
    public final TextView nativeAdBody;
    public final TextView nativeAdCta;
    public final TextView nativeAdHeadline;
    public final ImageView nativeAdImage;
    public final ImageView nativeAdImageBg;
    public final TextView nativeAdLabel;
    public final ImageView nativeAdLogo;
    /**
     * Two FrameLayout types are in use: the imported one is used only for card, while the root and
     * the other containers are the platform class, so each cast must name the matching type.
     */
    public final android.widget.FrameLayout nativeAdMediaContainer;
    public final View nativeAdSeparator;
    public final android.widget.FrameLayout nativeAdStack;
    public final ImageView nativeAdStackBg;
    public final RelativeLayout nativeAdTextContainer;
    private final android.widget.FrameLayout rootLayout;
    private NewsCardPresenter2 mCardModel;
    private long mDirtyFlags = -1L;

    public CardAdContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Eighteen slots: the root plus the seventeen id entries in the static block.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.blackLayer = (View) bindings[8];
        this.card = (FrameLayout) bindings[1];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared once mapBindings has found it.
        this.rootLayout.setTag(null);
        this.nativeAd = (NativeContentAdView) bindings[2];
        this.nativeAdAdvertiser = (TextView) bindings[14];
        this.nativeAdAdvertiserContainer = (LinearLayout) bindings[12];
        this.nativeAdBody = (TextView) bindings[17];
        this.nativeAdCta = (TextView) bindings[9];
        this.nativeAdHeadline = (TextView) bindings[15];
        this.nativeAdImage = (ImageView) bindings[5];
        this.nativeAdImageBg = (ImageView) bindings[4];
        this.nativeAdLabel = (TextView) bindings[10];
        this.nativeAdLogo = (ImageView) bindings[13];
        this.nativeAdMediaContainer = (android.widget.FrameLayout) bindings[3];
        this.nativeAdSeparator = (View) bindings[16];
        this.nativeAdStack = (android.widget.FrameLayout) bindings[6];
        this.nativeAdStackBg = (ImageView) bindings[7];
        this.nativeAdTextContainer = (RelativeLayout) bindings[11];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Resets all flags to bit 2 alone, the full-pass bit.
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
            this.setCardModel((NewsCardPresenter2) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setCardModel(NewsCardPresenter2 CardModel) {
        // Stores the reference only, with no observer registration, dirty bit or rebind.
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
            // The snapshot in dirtyFlags is not read afterwards; the pass ends with the flags
            // cleared.
            this.mDirtyFlags = 0L;
        }
    }

    public static CardAdContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; any other view throws, with its tag in the
        // message.
        if (!"layout/card_ad_content_0_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardAdContentBinding(bindingComponent, view);
    }

    static {
        // The order here fixes each field's slot; for example native_ad_cta maps to 9 and is read
        // from bindings[9] in the constructor. The block runs at class initialisation, before any
        // constructor reads the map.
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
        sViewsWithIds.put(R.id.native_ad_advertiser, 14);
        sViewsWithIds.put(R.id.native_ad_headline, 15);
        sViewsWithIds.put(R.id.native_ad_separator, 16);
        sViewsWithIds.put(R.id.native_ad_body, 17);
    }
}
