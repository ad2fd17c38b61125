/*
 * Fills a card from a Google native app-install ad. initViews sizes the views from dimension
 * resources and registers each asset view with the native ad container. It then writes the ad's
 * text, loads its image and icon through the view model, and shows rating and price only when the
 * ad has them. The ad is attached to the container last. updateContent applies day or night colors
 * separately. The ad is read from the feed item's slot, which must be a template slot holding an
 * app-install ad.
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
import com.lorvetro.mini.app.databinding.CardAdInstallBinding;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;

/**
 * AppInstallAdCard is backed by a DFP {@link NativeAppInstallAd}, which is set on the
 * {@link CardAdInstallBinding#nativeAd} container together with the views it is shown in.
 */
public class AppInstallAdCard extends NewsCard<CardAdInstallBinding> {

    public AppInstallAdCard(FeedItem dataProvider, BaseVideoActivity activity) {
        super(dataProvider, activity);
    }

    /**
     * Each color follows the night-mode preference read at call time. Title and body colors come
     * from the base card's helpers; the rest come from day/night resource pairs.
     */
    @Override
    public void updateContent() {
        final boolean nightMode = viewModel.prefs.isNightMode();
        binding.card.setBackgroundResource(nightMode ? R.color.night_mode_bg : R.color.white);
        final int headlineColor = getTitleColor(nightMode);
        final int bodyColor = getTextColor(nightMode);

        binding.nativeAdHeadline.setTextColor(headlineColor);
        binding.nativeAdBody.setTextColor(bodyColor);

        binding.nativeAdSeparator.setBackgroundResource(
                nightMode ? R.color.ad_card_separator_night : R.color.ad_card_separator_day);

        binding.nativeAdLabel.setTextColor(
                UiUtils.getColor(viewModel.activity, nightMode ? R.color.ad_label_night : R.color.ad_label_day));

        binding.nativeAdPrice.setTextColor(
                UiUtils.getColor(viewModel.activity, nightMode ? R.color.ad_price_night : R.color.ad_price_day));
    }

    /**
     * Ends by passing the ad to the container only after every asset view is registered and
     * filled, so the container gets the complete set of views.
     */
    @Override
    void initViews() {
        // Both casts throw if the feed item's slot is not a template slot or its ad is not an
        // app-install ad.
        final NativeAppInstallAd mAppInstallAd = (NativeAppInstallAd) ((TemplateAdSlot) viewModel.newsData.getAd())
                .getTemplateAd();

        // Every size below is looked up through DisplayAgent for this activity and applied to the
        // views before any ad data is bound.
        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        int imageHeight = getImageHeight();
        float headlineFontSize = displayAgent.getDimension(viewModel.activity, R.dimen.ad_install_headline_font_size);
        float bodyFontSize = displayAgent.getDimension(viewModel.activity, R.dimen.ad_body_font_size);
        float ctaFontSize = displayAgent.getDimension(viewModel.activity, R.dimen.ad_cta_font_size_large);
        float priceFontSize = displayAgent.getDimension(viewModel.activity, R.dimen.ad_price_font_size);
        float labelFontSize = displayAgent.getDimension(viewModel.activity, R.dimen.ad_label_font_size);
        int logoSize = displayAgent.getDimensionPixelOffset(viewModel.activity, R.dimen.ad_install_logo);
        // The logo is square: the same pixel offset is used for width and height.
        Utilities.setSize(binding.nativeAdLogo, logoSize, logoSize);
        int logoMarginRight = displayAgent.getDimensionPixelSize(viewModel.activity, R.dimen.ad_install_logo_margin_right);
        Utilities.setMarginRight(binding.nativeAdLogo, logoMarginRight);
        int textContainerMarginBottom = displayAgent.getDimensionPixelSize(viewModel.activity, R.dimen.ad_install_image_margin_bottom);
        Utilities.setMarginTop(binding.nativeAdTextContainer, textContainerMarginBottom);
        int separatorMarginTop = displayAgent.getDimensionPixelSize(viewModel.activity, R.dimen.ad_install_0_separator_margin_top);
        Utilities.setMarginTop(binding.nativeAdSeparator, separatorMarginTop);
        int bodyMarginTop = displayAgent.getDimensionPixelSize(viewModel.activity, R.dimen.ad_install_0_body_padding_top);
        int bodyMarginBottom = displayAgent.getDimensionPixelSize(viewModel.activity, R.dimen.ad_install_0_body_padding_bottom);
        Utilities.setPaddingTop((View) binding.nativeAdBody, bodyMarginTop);
        Utilities.setPaddingBottom(binding.nativeAdBody, bodyMarginBottom);
        // The media container takes the height computed by getImageHeight, while the stack gets a
        // fixed dimension.
        Utilities.setHeight(binding.nativeAdMediaContainer, imageHeight);
        int stackHeight = displayAgent.getDimensionPixelOffset(viewModel.activity, R.dimen.stack_height);
        Utilities.setHeight(binding.nativeAdStack, stackHeight);

        /* Registering the views of the ad:
         *   1. headline
         *   2. body
         *   3. CallToAction button
         *   4. Icon
         *   5. Price
         *   6. Rating
         *   7. Image
         */
        binding.nativeAd.setHeadlineView(binding.nativeAdHeadline);
        // Each asset view is handed to the container so the SDK treats taps on it as ad clicks;
        // the matching font size is set beside it.
        Utilities.setTextSize(binding.nativeAdHeadline, headlineFontSize);

        binding.nativeAd.setBodyView(binding.nativeAdBody);
        Utilities.setTextSize(binding.nativeAdBody, bodyFontSize);

        binding.nativeAd.setCallToActionView(binding.nativeAdCta);
        Utilities.setTextSize(binding.nativeAdCta, ctaFontSize);

        // The label only gets a font size here; it is not registered as an asset view and receives
        // no ad text.
        Utilities.setTextSize(binding.nativeAdLabel, labelFontSize);

        binding.nativeAd.setIconView(binding.nativeAdLogo);
        binding.nativeAd.setPriceView(binding.nativeAdPrice);
        Utilities.setTextSize(binding.nativeAdPrice, priceFontSize);

        // The rating view is registered even when it is hidden later because the ad carries no
        // rating.
        binding.nativeAd.setStarRatingView(binding.nativeAdRating);

        binding.nativeAd.setImageView(binding.nativeAdImage);

        /*
         * Binding data to the views*/
        binding.nativeAdHeadline.setText(mAppInstallAd.getHeadline());

        binding.nativeAdBody.setText(mAppInstallAd.getBody());

        binding.nativeAdCta.setText(mAppInstallAd.getCallToAction());

        String adImageUrl = getFirstImageUrl(mAppInstallAd.getImages());
        // once loaded, the image is also set on the image and stack backgrounds
        if (!TextUtils.isEmpty(adImageUrl)) {
            // Skipped when getFirstImageUrl yields an empty or null URL, leaving the image views
            // untouched. Both callbacks return false, so Glide still places the drawable in
            // nativeAdImage or runs its own failure handling.
            viewModel.loadImage(adImageUrl, binding.nativeAdImage, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                        boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                        boolean isFirstResource) {
                    // The drawable already decoded for the main image is reused for both
                    // background views instead of fetching the URL again.
                    viewModel.loadDrawable(resource, binding.nativeAdImageBg);
                    viewModel.loadDrawable(resource, binding.nativeAdStackBg);
                    return false;
                }
            });
        }
        // icon of the ad
        String iconImageUrl = getImageUrl(mAppInstallAd.getIcon());
        // The icon goes into the logo view only when getImageUrl yields a non-empty URL.
        if (!TextUtils.isEmpty(iconImageUrl)) {
            viewModel.loadImage(iconImageUrl, binding.nativeAdLogo, null);
        }

        // Both branches set visibility explicitly, so the result never depends on the view's prior
        // state. A null rating uses GONE so the view takes no space; otherwise the Double is set
        // as a float.
        if (mAppInstallAd.getStarRating() == null) {
            binding.nativeAdRating.setVisibility(View.GONE);
        } else {
            binding.nativeAdRating.setRating(mAppInstallAd.getStarRating().floatValue());
            binding.nativeAdRating.setVisibility(View.VISIBLE);
        }

        if (mAppInstallAd.getPrice() == null) {
            binding.nativeAdPrice.setVisibility(View.GONE);
        } else {
            binding.nativeAdPrice.setVisibility(View.VISIBLE);
            binding.nativeAdPrice.setText(mAppInstallAd.getPrice());
            // align to left in case of no ratings
            if (mAppInstallAd.getStarRating() == null) {
                alignPriceLeft();
            }
        }

        /*Set native ad data*/
        binding.nativeAd.setNativeAd(mAppInstallAd);
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this card; it must provide every view referenced through
        // CardAdInstallBinding.
        return R.layout.card_ad_install_0;
    }

    /**
     * The hardcoded LEFT, with its lint warning suppressed, keeps the price on the physical left
     * even in right-to-left locales. The price view's parent must be a FrameLayout because its
     * LayoutParams are cast. setLayoutParams is called so the change triggers a new layout.
     */
    @SuppressLint("RtlHardcoded")
    private void alignPriceLeft() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.nativeAdPrice.getLayoutParams();
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        binding.nativeAdPrice.setLayoutParams(lp);
    }
}
