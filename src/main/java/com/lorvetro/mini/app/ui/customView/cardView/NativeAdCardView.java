/*
 * Renders a native content ad inside a news-style card. initViews first takes the content ad out
 * of the item's TemplateAdSlot. It then sizes fonts, logo, separator, padding, media and stack
 * from dimension resources, registers each child view with the native ad view, fills in text and
 * starts image loads. Only after all that does it hand the ad over with setNativeAd. updateContent
 * only repaints colors for day or night mode, so it can be called again without redoing layout. A
 * missing or failed logo switches the header to the without-logo margins.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ads.slot.TemplateAdSlot;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.databinding.CardAdContentBinding;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class NativeAdCardView extends NewsCard<CardAdContentBinding> {

    public NativeAdCardView(FeedItem newsData, BaseVideoActivity activity) {
        super(newsData, activity);

    }

    @Override
    public int getLayoutId() {
        return R.layout.card_ad_content_0;
    }

    @Override
    public void updateContent() {
        // Reads night mode on each call. The background, title, body, separator and label colors
        // all follow this one flag.
        boolean isNightMode = viewModel.prefs.isNightMode();
        binding.card.setBackgroundResource(isNightMode? R.color.night_mode_bg : R.color.white);
        int titleColor = getTitleColor(isNightMode);
        int contentTextColor = getTextColor(isNightMode);

        binding.nativeAdHeadline.setTextColor(titleColor);
        binding.nativeAdBody.setTextColor(contentTextColor);
        binding.nativeAdAdvertiser.setTextColor(titleColor);
        binding.nativeAdSeparator.setBackgroundResource(isNightMode ? R.color.ad_card_separator_night : R.color.ad_card_separator_day);
        binding.nativeAdLabel.setTextColor(UiUtils.getColor(viewModel.activity, isNightMode ? R.color.ad_label_night : R.color.ad_label_day));
    }

    @Override
    void initViews() {
        // createCardPresenter builds this card only for a TemplateAdSlot holding a
        // NativeContentAd. Any other pairing would throw ClassCastException here.
        NativeContentAd templateAd = (NativeContentAd)
                ((TemplateAdSlot) viewModel.newsData.getAd()).getTemplateAd();

        DisplayAgent dp = InShortsApp.getInstance().getAppDependencies();
        int imageHeight = getImageHeight();
        float headlineFontSize = dp.getDimension(viewModel.activity, R.dimen.ad_content_headline_font_size);
        float bodyFontSize = dp.getDimension(viewModel.activity, R.dimen.ad_body_font_size);
        float ctaFontSize = dp.getDimension(viewModel.activity, R.dimen.ad_cta_font_size_large);
        float advertiserFontSize = dp.getDimension(viewModel.activity, R.dimen.ad_advertiser_font_size);
        float labelFontSize = dp.getDimension(viewModel.activity, R.dimen.ad_label_font_size);
        int logoSize = dp.getDimensionPixelOffset(viewModel.activity, R.dimen.ad_content_logo);
        int separatorMarginTop = dp.getDimensionPixelSize(viewModel.activity, R.dimen.ad_content_separator_margin_top);
        int bodyPaddingVertical = dp.getDimensionPixelSize(viewModel.activity, R.dimen.ad_content_body_padding_vertical);

        // The logo is square: width and height use the same pixel size.
        Utilities.setSize(binding.nativeAdLogo, logoSize, logoSize);
        Utilities.setTopMargin(binding.nativeAdSeparator, separatorMarginTop);
        Utilities.setPaddingTop(binding.nativeAdBody, bodyPaddingVertical);
        Utilities.setPaddingBottom(binding.nativeAdBody, bodyPaddingVertical);
        Utilities.setHeight(binding.nativeAdMediaContainer, imageHeight);
        int stackHeight = dp.getDimensionPixelOffset(viewModel.activity, R.dimen.stack_height);
        Utilities.setHeight(binding.nativeAdStack, stackHeight);

        // Each asset view is registered with the native ad view before setNativeAd runs at the end
        // of initViews.
        binding.nativeAd.setHeadlineView(binding.nativeAdHeadline);
        Utilities.setTextSize(binding.nativeAdHeadline, headlineFontSize);
        binding.nativeAd.setBodyView(binding.nativeAdBody);
        Utilities.setTextSize(binding.nativeAdBody, bodyFontSize);
        binding.nativeAd.setCallToActionView(binding.nativeAdCta);
        Utilities.setTextSize(binding.nativeAdCta, ctaFontSize);
        Utilities.setTextSize(binding.nativeAdLabel, labelFontSize);
        binding.nativeAd.setLogoView(binding.nativeAdLogo);
        binding.nativeAd.setImageView(binding.nativeAdImage);
        binding.nativeAd.setAdvertiserView(binding.nativeAdAdvertiser);
        Utilities.setTextSize(binding.nativeAdAdvertiser, advertiserFontSize);

        binding.nativeAdHeadline.setText(templateAd.b());
        binding.nativeAdBody.setText(templateAd.d());
        binding.nativeAdCta.setText(templateAd.f());
        binding.nativeAdAdvertiser.setText(templateAd.g());

        // Only the first image of the ad is used. If the URL is empty, no load starts.
        String imageUrl = getFirstImageUrl(templateAd.c());
        if(!TextUtils.isEmpty(imageUrl)) {
            viewModel.loadImage(imageUrl, binding.nativeAdImage
                    , new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves Glide's normal failure handling in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The same drawable is also drawn into the image and stack
                            // backgrounds. Returning false lets Glide still set it on the main
                            // image view.
                            viewModel.loadDrawable(resource, binding.nativeAdImageBg);
                            viewModel.loadDrawable(resource, binding.nativeAdStackBg);
                            return false;
                        }
                    });
        }

        String logoUrl = getImageUrl(templateAd.e());
        if(!TextUtils.isEmpty(logoUrl)) {
            // The logo is shown before loading starts. On failure the header falls back to the
            // without-logo margins.
            binding.nativeAdLogo.setVisibility(View.VISIBLE);
            viewModel.loadImage(logoUrl, binding.nativeAdLogo
                    , new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            applyHeaderMargins(false, InShortsApp.getInstance().getAppDependencies());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    });
        } else {
            // With no logo URL, the logo view is removed from layout and the header uses the
            // without-logo margins at once.
            binding.nativeAdLogo.setVisibility(View.GONE);
            applyHeaderMargins(false, dp);
        }

        // Called last, after every asset view is registered and filled.
        binding.nativeAd.setNativeAd(templateAd);
    }

    /**
     * hasLogo selects one of two dimension pairs. The advertiser container and the headline both
     * receive new top margins from the chosen pair.
     */
    protected void applyHeaderMargins(boolean hasLogo, DisplayAgent dp) {
        int topMargin, headlineTopMargin;
        if (hasLogo) {
            topMargin = dp.getDimensionPixelSize(viewModel.activity, R.dimen.ad_content_advertiser_with_logo_margin_top);
            headlineTopMargin = dp.getDimensionPixelSize(viewModel.activity, R.dimen.ad_content_headline_with_logo_margin_top);
        } else {
            topMargin = dp.getDimensionPixelSize(viewModel.activity, R.dimen.ad_content_advertiser_without_logo_margin_top);
            headlineTopMargin = dp.getDimensionPixelSize(viewModel.activity, R.dimen.ad_content_headline_without_logo_margin_top);
        }
        Utilities.setTopMargin(binding.nativeAdAdvertiserContainer, topMargin);
        Utilities.setTopMargin(binding.nativeAdHeadline, headlineTopMargin);
    }
}
