/*
 * Full-screen native video ad card. On inflation it styles the call-to-action label and stack and
 * loads an optional blurred background, then places the ad's video MediaView in the media
 * container. Lifecycle and visibility events move that MediaView in and out: shown or resumed adds
 * it, while hidden, paused or off-screen removes it. colorApplied links the label styling to the
 * background load, which uses it to decide where the blurred image goes.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.GlideRequestOptions;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.databinding.CardDfpFullscreenVideoBinding;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.share.Utilities;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class DfpVideoCard extends CardPresenter implements DfpVideoView {

    /**
     * Set only when the ad's CTA background color parses; it decides whether the blurred image
     * also fills the stack background.
     */
    boolean colorApplied;

    @Override
    public int getLayoutId() {
        return R.layout.card_dfp_fullscreen_video;
    }

    public DfpVideoCard(FeedItem dataProvider, BaseVideoActivity activity) {
        super(activity);
        ((DfpVideoPresenter) viewModel).dataProvider = (AdItem) dataProvider;
    }

    protected DfpVideoPresenter createPresenter(BaseVideoActivity activity) {
        return new DfpVideoPresenter(this, activity);
    }

    @Override
    protected CardViewModelBase createViewModel(BaseVideoActivity activity) {
        return createPresenter(activity);
    }

    /**
     * The base inflation sets the binding field that setupViews and the return read, so it must
     * come first.
     */
    protected CardDfpFullscreenVideoBinding createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        super.inflateBinding(inflater, container, attachToRoot);
        setupViews();
        return (CardDfpFullscreenVideoBinding) binding;
    }

    @Override
    protected ViewDataBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return createView(inflater, container, attachToRoot);
    }

    /**
     * Content is bound before the video view is added; updateContent does nothing for this card.
     */
    private void setupViews() {
        bindCardContent();
        updateContent();
        addAdView();
    }

    @Override
    public void updateContent() {
        // nothing to update for this card
    }

    /**
     * Removing the MediaView while off-screen and re-adding it when visible keeps the video
     * attached only while this card is shown.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            addAdView();
        } else {
            removeAdView();
        }
    }

    @Override
    public void onPause() {
        removeAdView();
    }

    @Override
    public void onResume() {
        addAdView();
    }

    @Override
    public void onHide() {
        removeAdView();
    }

    /**
     * Does nothing when the ad has no video content. A View can have only one parent, and adding
     * one that already has a parent throws, so the MediaView is detached from its current parent
     * before going into mediaContainer.
     */
    private void addAdView() {
        final NativeCustomTemplateAd nativeAd = ((NativeAdSlot) ((DfpVideoPresenter) viewModel).dataProvider.getAd()).getNativeAd();

        if(nativeAd.getVideoController().hasVideoContent()) {
            MediaView adView = nativeAd.getVideoMediaView();
            if(adView.getParent() != this) {
                if(adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                ((CardDfpFullscreenVideoBinding) binding).mediaContainer.addView(adView);
            }
        }
    }

    /**
     * Clears every child of mediaContainer, which frees the MediaView so addAdView can add it
     * again later.
     */
    private void removeAdView() {
        ((CardDfpFullscreenVideoBinding) binding).mediaContainer.removeAllViews();
    }

    /**
     * Assumes the item's ad is a NativeAdSlot, or the cast throws.
     */
    private void bindCardContent() {
        final NativeAdSlot nativeAd = ((NativeAdSlot) ((DfpVideoPresenter) viewModel).dataProvider.getAd());
        nativeAd.getNativeAd();

        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        float ctaTextSize = displayAgent.getDimension(((DfpVideoPresenter) viewModel).activity, R.dimen.ad_dfp_video_cta_font_size);
        int stackHeight = displayAgent.getDimensionPixelOffset(((DfpVideoPresenter) viewModel).activity, R.dimen.stack_height);
        Utilities.setHeight(((CardDfpFullscreenVideoBinding) binding).stack, stackHeight);
        Utilities.setTextSize(((CardDfpFullscreenVideoBinding) binding).label, ctaTextSize);

        // text
        if (!TextUtils.isEmpty(nativeAd.getCta())) {
            ((CardDfpFullscreenVideoBinding) binding).label.setText(nativeAd.getCta());
        }

        // background color for the text
        if(!TextUtils.isEmpty(nativeAd.getCtaBackgroundColor())) {
            // Color.parseColor throws IllegalArgumentException on an unknown color string. That is
            // swallowed, so colorApplied stays false, the label keeps its layout background and
            // blackLayer stays visible.
            try {
                final int ctaBgColor = Color.parseColor(nativeAd.getCtaBackgroundColor());
                colorApplied = true;
                ((CardDfpFullscreenVideoBinding) binding).label.setBackgroundColor(ctaBgColor);
                ((CardDfpFullscreenVideoBinding) binding).blackLayer.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }

        // blurred background image for the media container and, if no color was applied, for the stack
        final boolean showVideoBackgroundImage = nativeAd.isShowVideoBackgroundImage();
        final String videoBackgroundUrl = nativeAd.getVideoBackgroundImage();
        // If the show flag is true, the image goes to the media container. If no CTA color was
        // applied, it also goes to the stack. With the show flag false and a color applied, the
        // load is skipped entirely.
        if(!TextUtils.isEmpty(videoBackgroundUrl) && (showVideoBackgroundImage || !colorApplied)) {
            // Loaded at original size and blurred with radius 16 after downsampling by 8.
            // colorApplied is read when the image arrives, by which point this method has already
            // set it.
            GlideHelper.with(((CardDfpFullscreenVideoBinding) binding).getRoot().getContext()).load(videoBackgroundUrl).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .apply(GlideRequestOptions.withTransformation(new BlurTransformation(16, 8)))
                    .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if(showVideoBackgroundImage) {
                        ViewCompat.setBackground(((CardDfpFullscreenVideoBinding) binding).mediaContainer, resource);
                    }
                    if(!colorApplied) {
                        // The blurred drawable is passed through Glide again to land in stackBg.
                        GlideHelper.with(((CardDfpFullscreenVideoBinding) binding).getRoot().getContext()).load(resource)
                                .into(((CardDfpFullscreenVideoBinding) binding).stackBg);
                    }
                }
            });
        }
    }
}
