/*
 * Renders a native install ad as a feed card by binding the template ad held in the feed item to
 * the views of the card_ad_install_2 layout. initViews takes the ad out of the feed item and sizes
 * margins, paddings and fonts from dimension resources. It then registers each asset view with the
 * ad view, fills the texts, starts the image loads, and hands the ad to the ad view last.
 * updateContent is separate and only recolors the same views for day or night mode, so it can run
 * again without rebinding the ad. Both methods work on the binding and viewModel inherited from
 * NewsCard.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ads.slot.TemplateAdSlot;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.databinding.CardAdInstall2Binding;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;

public class NativeAdInstallCard extends NewsCard<CardAdInstall2Binding> {

    public NativeAdInstallCard(FeedItem config, BaseVideoActivity activity) {
        super(config, activity);
    }

    @Override
    public void updateContent() {
        // Every color choice below keys off this one flag from prefs, and nothing in this method
        // touches ad content or sizes.
        boolean isNightModeOn = viewModel.prefs.isNightMode();

        this.binding.card.setBackgroundResource(isNightModeOn ? R.color.night_mode_bg : R.color.white);

        int headlineColor = getTitleColor(isNightModeOn);
        int bodyTextColor = getTextColor(isNightModeOn);

        this.binding.headline.setTextColor(headlineColor);
        this.binding.body.setTextColor(bodyTextColor);

        this.binding.separator.setBackgroundResource(isNightModeOn ? R.color.ad_card_separator_night : R.color.ad_card_separator_day);

        this.binding.label.setTextColor(UiUtils.getColor(viewModel.activity, isNightModeOn ? R.color.ad_label_night : R.color.ad_label_day));
        this.binding.price.setTextColor(UiUtils.getColor(viewModel.activity, isNightModeOn ? R.color.ad_price_night : R.color.ad_price_day));

        this.binding.cta.setBackgroundResource(isNightModeOn ? R.drawable.rounded_rectangle_cta_green_night : R.drawable.rounded_rectangle_cta_green);

        int knowMoreColor = UiUtils.getColor(viewModel.activity, isNightModeOn ? R.color.ad_install_know_more_green_night : R.color.ad_install_know_more_green_day);
        this.binding.knowMore.setTextColor(knowMoreColor);
    }

    @SuppressWarnings("deprecation")
    @Override
    void initViews() {

        // Requires the feed item's ad to be a TemplateAdSlot holding an ad of exactly this type;
        // any other slot or ad type makes a cast throw ClassCastException before any view is
        // touched.
        com.google.android.gms.ads.formats.g_2 nativeAd = (com.google.android.gms.ads.formats.g_2) ((TemplateAdSlot) viewModel.newsData.getAd()).getTemplateAd();

        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();

        // The height comes from the NewsCard base and is applied to mediaContainer further down,
        // so the media area has its size even when no image URL is present and no load starts.
        int imageHeight = getImageHeight();
        float size = displayAgent.getDimension(viewModel.activity, R.dimen.ad_install_headline_font_size);
        float bodyFontSize = displayAgent.getDimension(viewModel.activity, R.dimen.ad_body_font_size);
        float ctaFontSize = displayAgent.getDimension(viewModel.activity, R.dimen.ad_cta_font_size_small);
        float priceFontSize = displayAgent.getDimension(viewModel.activity, R.dimen.ad_price_font_size);
        float labelFontSize = displayAgent.getDimension(viewModel.activity, R.dimen.ad_label_font_size);
        int logoSize = displayAgent.getDimensionPixelOffset(viewModel.activity, R.dimen.ad_install_logo);
        Utilities.setSize(this.binding.logo, logoSize, logoSize);

        int logoMarginRight = displayAgent.getDimensionPixelSize(viewModel.activity, R.dimen.ad_install_logo_margin_right);
        Utilities.setRightMargin(this.binding.logo, logoMarginRight);

        int textContainerMarginTop = displayAgent.getDimensionPixelSize(viewModel.activity, R.dimen.ad_install_image_margin_bottom);
        Utilities.setMarginTop(this.binding.textContainer, textContainerMarginTop);

        int separatorMarginTop = displayAgent.getDimensionPixelSize(viewModel.activity, R.dimen.ad_install_2_separator_margin_top);
        Utilities.setMarginTop(this.binding.separator, separatorMarginTop);

        int bodyPaddingTop = displayAgent.getDimensionPixelSize(viewModel.activity, R.dimen.ad_install_2_body_padding_top);
        Utilities.setPaddingTop((View) this.binding.body, bodyPaddingTop);


        int knowMoreMarginBottom = displayAgent.getDimensionPixelSize(viewModel.activity, R.dimen.ad_install_2_know_more_margin_bottom);
        Utilities.setBottomMargin(this.binding.knowMore, knowMoreMarginBottom);

        int ctaHeight = displayAgent.getDimensionPixelOffset(viewModel.activity, R.dimen.ad_install_2_cta_height);
        Utilities.setHeight(this.binding.cta, ctaHeight);

        int ctaMarginTop = displayAgent.getDimensionPixelSize(viewModel.activity, R.dimen.ad_install_2_cta_margin_top);
        Utilities.setMarginTop(this.binding.cta, ctaMarginTop);

        Utilities.setHeight(this.binding.mediaContainer, imageHeight);

        // Each view is registered in its role with the ad view here, before setNativeAd is called
        // at the end.
        this.binding.adView.setHeadlineView(this.binding.headline);
        Utilities.setTextSize(this.binding.headline, size);

        this.binding.adView.setBodyView(this.binding.body);
        Utilities.setTextSize(this.binding.body, bodyFontSize);

        this.binding.adView.setCallToActionView(this.binding.cta);
        Utilities.setTextSize(this.binding.cta, ctaFontSize);
        // knowMore reuses the CTA font size rather than a dimension of its own, so the two texts
        // always match in size.
        Utilities.setTextSize(this.binding.knowMore, ctaFontSize);
        Utilities.setTextSize(this.binding.label, labelFontSize);

        this.binding.adView.setIconView(this.binding.logo);

        this.binding.adView.setPriceView(this.binding.price);
        Utilities.setTextSize(this.binding.price, priceFontSize);

        this.binding.adView.setStarRatingView(this.binding.rating);

        this.binding.adView.setImageView(this.binding.image);


        // Only these three texts are set directly from the ad object; price is set below behind a
        // null check, and the icon and main image arrive through the asynchronous loads.
        this.binding.headline.setText(nativeAd.b());
        this.binding.body.setText(nativeAd.d());
        this.binding.cta.setText(nativeAd.f());


        // TextUtils.isEmpty is true for both null and empty, so either skips the load and leaves
        // image and imageBg as inflated.
        final String imageUrl = getFirstImageUrl(nativeAd.c());
        // Both loads cast viewModel to NewsCardPresenter2, so the card depends on its presenter
        // being that type; otherwise the cast throws.
        if (!TextUtils.isEmpty(imageUrl)) {
            ((NewsCardPresenter2) viewModel).loadImage(imageUrl, this.binding.image, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide's default behavior on the
                    // target.
                    return false;
                }

                // On success the same drawable also goes to loadDrawable for imageBg, and
                // returning false lets Glide still place it into binding.image as usual.
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ((NewsCardPresenter2) viewModel).loadDrawable(resource, binding.imageBg);
                    return false;
                }
            });
        }

        // The logo load passes a null listener, so nothing follows it, unlike the main image load.
        final String adImageUrl = getImageUrl(nativeAd.e());
        if (!TextUtils.isEmpty(adImageUrl)) {
            ((NewsCardPresenter2) viewModel).loadImage(adImageUrl, this.binding.logo, null);
        }

        // Null hides the rating with GONE so it takes no layout space; any non-null value, zero
        // included, shows the widget. Example: a value of 4.5 sets rating 4.5f and makes it
        // VISIBLE.
        if (nativeAd.g() == null) {
            this.binding.rating.setVisibility(View.GONE);
        } else {
            this.binding.rating.setRating(nativeAd.g().floatValue());
            this.binding.rating.setVisibility(View.VISIBLE);
        }

        // Price follows the same rule: null hides it, while any non-null value, even an empty one,
        // shows the view with that text.
        if (nativeAd.i() == null) {
            this.binding.price.setVisibility(View.GONE);
        } else {
            this.binding.price.setVisibility(View.VISIBLE);
            this.binding.price.setText(nativeAd.i());
        }

        // Runs after every asset view is registered and every synchronous text is set; the image
        // loads started above may still be running.
        this.binding.adView.setNativeAd(nativeAd);

    }

    @Override
    public int getLayoutId() {
        return R.layout.card_ad_install_2;
    }

}
