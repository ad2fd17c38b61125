/*
 * Renders a native app-install ad inside a news-feed card. initViews takes the ad out of the feed
 * item's template slot and sizes each child view from dimension resources. It then registers those
 * views as the ad's asset views, fills them with headline, body, call-to-action, image, icon,
 * rating and price, and finally hands the ad object to the ad view. updateContent only recolors
 * the card for day or night mode, so it can run again on its own whenever the theme changes.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ads.slot.TemplateAdSlot;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.databinding.CardAdInstall1Binding;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

/**
 * The CardAdInstall1Binding type parameter ties this presenter to the card_ad_install_1 layout
 * that getLayoutId returns.
 */
public class AdInstallCardPresenter extends NewsCard<CardAdInstall1Binding> {

    public AdInstallCardPresenter(FeedItem feedItem,
                                  BaseVideoActivity activity) {
        super(feedItem, activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_ad_install_1;
    }

    @Override
    public void updateContent() {
        boolean isNightMode = viewModel.prefs.isNightMode();
        // Backgrounds take a color resource id directly, but setTextColor needs a resolved color
        // int, which is why the label and price colors go through UiUtils.getColor.
        binding.card.setBackgroundResource(isNightMode ? R.color.night_mode_bg : R.color.white);
        int headlineTextColor = getTitleColor(isNightMode);
        int bodyTextColor = getTextColor(isNightMode);
        binding.headline.setTextColor(headlineTextColor);
        binding.body.setTextColor(bodyTextColor);
        binding.separator.setBackgroundResource(isNightMode ?
                R.color.ad_card_separator_night : R.color.ad_card_separator_day);
        int labelColor = isNightMode ? R.color.ad_label_night : R.color.ad_label_day;
        binding.label.setTextColor(UiUtils.getColor(viewModel.activity, labelColor));
        int priceColor = isNightMode ? R.color.ad_price_night : R.color.ad_price_day;
        binding.price.setTextColor(UiUtils.getColor(viewModel.activity, priceColor));
    }

    @Override
    void initViews() {
        // Assumes the feed item's ad is a TemplateAdSlot wrapping a NativeAppInstallAd; any other
        // ad type fails here with a ClassCastException.
        NativeAppInstallAd nativeCardData = (NativeAppInstallAd) ((TemplateAdSlot) viewModel.newsData
                .getAd()).getTemplateAd();
        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        int imageHeight = getImageHeight();
        float headlineTextSize = displayAgent.getDimension(viewModel.activity,
                R.dimen.ad_install_headline_font_size);
        float bodyTextSize = displayAgent.getDimension(viewModel.activity,
                R.dimen.ad_body_font_size);
        float ctaTextSize = displayAgent.getDimension(viewModel.activity,
                R.dimen.ad_cta_font_size_small);
        float priceTextSize = displayAgent.getDimension(viewModel.activity,
                R.dimen.ad_price_font_size);
        float labelTextSize = displayAgent.getDimension(viewModel.activity,
                R.dimen.ad_label_font_size);
        int logoSize = displayAgent.getDimensionPixelOffset(viewModel.activity,
                R.dimen.ad_install_logo);
        // The logo is made square because the same pixel value is passed as both width and height.
        Utilities.setSize(binding.logo, logoSize, logoSize);
        int logoMarginRight = displayAgent.getDimensionPixelSize(viewModel.activity,
                R.dimen.ad_install_logo_margin_right);
        Utilities.setMarginRight(binding.logo, logoMarginRight);
        int imageMarginBottom = displayAgent.getDimensionPixelSize(viewModel.activity,
                R.dimen.ad_install_image_margin_bottom);
        Utilities.setVerticalMargin(binding.textContainer, imageMarginBottom);
        int separatorMarginTop = displayAgent.getDimensionPixelSize(viewModel.activity,
                R.dimen.ad_install_0_separator_margin_top);
        Utilities.setVerticalMargin(binding.separator, separatorMarginTop);
        int bodyPaddingTop = displayAgent.getDimensionPixelSize(viewModel.activity,
                R.dimen.ad_install_0_body_padding_top);
        int bodyPaddingBottom = displayAgent.getDimensionPixelSize(viewModel.activity,
                R.dimen.ad_install_0_body_padding_bottom);
        Utilities.setPaddingTop(binding.body, bodyPaddingTop);
        Utilities.setPaddingBottom(binding.body, bodyPaddingBottom);
        int ctaHeight = displayAgent.getDimensionPixelOffset(viewModel.activity,
                R.dimen.ad_install_1_cta_height);
        Utilities.setHeight(binding.cta, ctaHeight);
        int ctaMarginBottom = displayAgent.getDimensionPixelSize(viewModel.activity,
                R.dimen.ad_install_1_cta_margin_bottom);
        Utilities.setMarginBottom(binding.cta, ctaMarginBottom);
        int ctaMarginHorizontal = displayAgent.getDimensionPixelSize(viewModel.activity,
                R.dimen.ad_install_1_cta_margin_horizontal);
        Utilities.setHorizontalMargin(binding.cta, ctaMarginHorizontal);
        Utilities.setHeight(binding.mediaContainer, imageHeight);
        // Each asset view is registered with the ad view before any content is set; setNativeAd
        // runs only at the very end.
        binding.nativeAd.setHeadlineView(binding.headline);
        Utilities.setTextSize(binding.headline, headlineTextSize);
        binding.nativeAd.setBodyView(binding.body);
        Utilities.setTextSize(binding.body, bodyTextSize);
        binding.nativeAd.setCallToActionView(binding.cta);
        Utilities.setTextSize(binding.cta, ctaTextSize);
        Utilities.setTextSize(binding.label, labelTextSize);
        binding.nativeAd.setIconView(binding.logo);
        binding.nativeAd.setPriceView(binding.price);
        Utilities.setTextSize(binding.price, priceTextSize);
        binding.nativeAd.setStarRatingView(binding.rating);
        binding.nativeAd.setImageView(binding.image);

        binding.headline.setText(nativeCardData.getHeadline());
        binding.body.setText(nativeCardData.getBody());
        binding.cta.setText(nativeCardData.getCallToAction());
        // No image request is made when the ad yields no non-empty first image URL, so
        // binding.image keeps whatever the layout gave it.
        String imageUrl = getFirstImageUrl(nativeCardData.getImages());
        if (!TextUtils.isEmpty(imageUrl)) {
            // Returning false from both callbacks lets Glide continue its default handling, so the
            // loaded drawable or the error drawable still reaches binding.image.
            viewModel.loadImage(imageUrl, binding.image, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                            Target<Drawable> target,
                                            boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target,
                                               DataSource dataSource,
                                               boolean isFirstResource) {
                    // The already decoded drawable is reused for imageBg, so the background layer
                    // is filled only after the main image loads successfully.
                    viewModel.loadDrawable(resource, binding.imageBg);
                    return false;
                }
            });
        }

        imageUrl = getImageUrl(nativeCardData.getIcon());
        if (!TextUtils.isEmpty(imageUrl)) {
            // The icon request passes a null listener, so its success and failure are left
            // entirely to default handling.
            viewModel.loadImage(imageUrl, binding.logo, null);
        }

        // A missing rating hides the rating bar; a present one is unboxed from its Double before
        // it is shown.
        if (nativeCardData.getStarRating() == null) {
            binding.rating.setVisibility(View.GONE);
        } else {
            binding.rating.setRating(nativeCardData.getStarRating().floatValue());
            binding.rating.setVisibility(View.VISIBLE);
        }

        // When a price is present it is always made visible. If the rating is also missing, the
        // price is moved to the start of its frame: price "Free" with a null rating is
        // left-aligned, while price "Free" with rating 4.5 keeps its layout gravity.
        if (nativeCardData.getPrice() == null) {
            binding.price.setVisibility(View.GONE);
        } else {
            binding.price.setVisibility(View.VISIBLE);
            binding.price.setText(nativeCardData.getPrice());
            if (nativeCardData.getStarRating() == null) {
                alignPriceToStart();
            }
        }

        // This call must come last, after every setXxxView call and every text has been set, so
        // the ad is bound to fully registered and populated views.
        binding.nativeAd.setNativeAd(nativeCardData);
    }

    /**
     * Uses absolute LEFT rather than START, so the price goes to the physical left even in
     * right-to-left layouts; the annotation silences that lint check. binding.price must sit in a
     * FrameLayout, or the cast of its layout params throws.
     */
    @SuppressLint("RtlHardcoded")
    private void alignPriceToStart(){
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding
                .price.getLayoutParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        binding.price.setLayoutParams(layoutParams);
    }
}
