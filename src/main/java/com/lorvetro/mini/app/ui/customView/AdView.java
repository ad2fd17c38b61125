/*
 * Renders the bottom-bar ad slot from the state held in its AdCardPresenter. It either draws a
 * loaded native ad or builds a fallback from the article request. showAd draws the presenter's
 * pendingAd: headline, body, call to action and icon, plus a click handler that forwards to the
 * native ad. hideAd fills the slot from adRequest instead, choosing a tag, default or custom
 * layout from its topic and fields. Both paths first reset the icon, the button style and the text
 * colors. They end by storing a FeedIdentity in currentAd and reporting it to the presenter's
 * listener when one is set. Image callbacks compare adId or the request id, so a late image for a
 * replaced ad or article is dropped.
 */
package com.lorvetro.mini.app.ui.customView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.ads.slot.BottomBarAdData;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.databinding.DefaultAdBinding;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.FeedIdentity;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.share.ImageUrlUtils;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.base.BindingRelativeLayout;
import com.lorvetro.mini.app.ui.base.RelativeLayoutViewModel;

public class AdView extends BindingRelativeLayout implements AdView2 {

    /**
     * Creates the presenter bound to this view. createViewModel delegates here, so every later
     * cast of viewModel to AdCardPresenter depends on this returning that type.
     */
    public AdCardPresenter initBinding() {
        return new AdCardPresenter(this, getContext());
    }

    /**
     * Runs once the binding exists. It clears currentAd so no earlier identity is reported,
     * applies the left news margin as horizontal padding on adRoot, and sizes the title and body
     * text from the stack title and body dimensions.
     */
    @Override
    protected void onBindingReady() {
        ((AdCardPresenter) viewModel).currentAd = null;
        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        setHorizontalPadding(displayAgent.getDimensionPixelOffset(getContext(), R.dimen.news_margin_left));
        int bottomBarFontSize = displayAgent.getDimensionPixelOffset(getContext(), R.dimen.stack_title_font_size);
        int bottomBarSubFontSize = displayAgent.getDimensionPixelOffset(getContext(), R.dimen.stack_body_font_size);
        Utilities.setTextSize((TextView) ((DefaultAdBinding) binding).adTitle, (float) bottomBarFontSize);
        Utilities.setTextSize((TextView) ((DefaultAdBinding) binding).adBody, (float) bottomBarSubFontSize);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes a null AttributeSet on to the two-argument super constructor.
     */
    public AdView(Context context) {
        super(context, null);
    }

    @Override
    public RelativeLayoutViewModel createViewModel() {
        return initBinding();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_ad;
    }

    /**
     * Only hands the activity to the presenter as adUiHandler; nothing in this view reads it back.
     */
    public void setAdListener(BaseVideoActivity listener) {
        ((AdCardPresenter) viewModel).adUiHandler = listener;
    }

    /**
     * Delegates the whole item to the presenter's bindAdResponse.
     */
    public void setup(NewsItem item) {
        ((AdCardPresenter) viewModel).bindAdResponse(item);
    }

    /**
     * Asks the presenter to clear its ad; the bottom bar calls this when it switches to a poll.
     */
    public void refreshAd() {
        ((AdCardPresenter) viewModel).clearAd();
    }

    /**
     * Precondition: pendingAd is non-null, because its getters are called without a check.
     * adRequest and its dao must also be set, since styleButton and currentAd read them even on
     * this native-ad path.
     */
    @Override
    public void showAd() {
        // The icon is cleared and hidden first, so an icon from a previous ad never shows while
        // the new one loads.
        hideImage();
        BottomBarAdData data = ((AdCardPresenter) viewModel).pendingAd;

        String adImage = data.getImageUrl();
        String adTitle = data.getHeadline();
        String adBody = data.getBody();
        String adBtn = data.getCta();
        String adCampaignType = data.getCampaign();
        boolean isExactText = data.isShowExactText();
        String displayType = data.getDisplayType();
        String displayPosition = data.getDisplayPosition();
        ((DefaultAdBinding) binding).root.setAlpha(0.3f);
        ((DefaultAdBinding) binding).adImage.setImageResource(R.drawable.bottom_bar_default);
        ((AdCardPresenter) viewModel).adId = adImage;
        // By this point root is dimmed to 0.3 with the default drawable, and adId holds the image
        // URL that onResourceReady compares against. The button is restyled from the article
        // request even for a native ad.
        styleButton();
        ((DefaultAdBinding) binding).btnAction.setClickable(false);
        // Exact-text ads turn auto-fit on for title and body; all other ads turn it off.
        setDefaultAdTextViewAutoFit(isExactText);
        // Native ads always use this fixed color for title, body and button. hideAd instead
        // derives the color from the article.
        int accentColor = 0xFFD9D9D9;
        setTextColorAll(accentColor, ((DefaultAdBinding) binding).adTitle, ((DefaultAdBinding) binding).adBody,
                ((DefaultAdBinding) binding).btnAction);
        // Each text field is shown only when non-empty, and TextUtils treats null as empty. A
        // missing headline therefore collapses the title with GONE rather than leaving blank
        // space; the same applies to body and button below.
        if (!TextUtils.isEmpty(adTitle)) {
            ((DefaultAdBinding) binding).adTitle.setVisibility(View.VISIBLE);
            ((DefaultAdBinding) binding).adTitle.setText(adTitle);
        } else {
            ((DefaultAdBinding) binding).adTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adBody)) {
            ((DefaultAdBinding) binding).adBody.setVisibility(View.VISIBLE);
            ((DefaultAdBinding) binding).adBody.setText(adBody);
        } else {
            ((DefaultAdBinding) binding).adBody.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adBtn)) {
            ((DefaultAdBinding) binding).btnAction.setVisibility(View.VISIBLE);
            ((DefaultAdBinding) binding).btnAction.setText(adBtn);
        } else {
            ((DefaultAdBinding) binding).btnAction.setVisibility(View.GONE);
        }
        // With an image URL, the icon takes the display type and position parsed from the ad and
        // the image is loaded. Without one, root stays at 0.3 alpha and the icon stays hidden.
        if (!TextUtils.isEmpty(adImage)) {
            ((DefaultAdBinding) binding).adIcon.setDisplayType(CustomImageView.parseDisplayType(displayType));
            ((DefaultAdBinding) binding).adIcon.setDisplayPosition(CustomImageView.parsePosition(displayPosition));
            ((DefaultAdBinding) binding).adIcon.setVisibility(View.VISIBLE);
            ((AdCardPresenter) viewModel).loadImage(adImage, ((DefaultAdBinding) binding).adIcon, new RequestListener<Drawable>() {
                // Returning false leaves failure handling to Glide as usual; root keeps its dimmed
                // alpha.
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Ignore images that belong to an ad which is no longer shown
                    if (((AdCardPresenter) viewModel).adId == null || !((AdCardPresenter) viewModel).adId.equals(model.toString())) {
                        // Returning true tells Glide the result is handled, so a drawable for an
                        // ad that has since been replaced or cleared is not applied to the target.
                        return true;
                    }
                    ((DefaultAdBinding) binding).root.setAlpha(0.0f);
                    ((AdCardPresenter) viewModel).loadDrawable(resource, ((DefaultAdBinding) binding).adImage);
                    // For the current ad, root alpha drops to 0 and the same drawable is handed to
                    // adImage. Returning false then lets Glide place it in the request's target as
                    // well.
                    return false;
                }
            });
        } else {
            ((DefaultAdBinding) binding).root.setAlpha(0.3f);
        }


        ((DefaultAdBinding) binding).adRoot.setOnClickListener(v -> {
            ((AdCardPresenter) viewModel).detachAd();
            // A click first detaches the ad in the presenter, then forwards the click to the
            // native ad with the label "Image".
            data.getNativeAd().performClick("Image");
        });
        ((AdCardPresenter) viewModel).currentAd = new FeedIdentity("dfp", adTitle, null,
                ((AdCardPresenter) viewModel).adRequest.dao.getId(), adCampaignType, data);
        // currentAd, built just above, carries the "dfp" type, the headline, the request's dao id,
        // the campaign and the ad data. The listener is optional.
        if (((AdCardPresenter) viewModel).listener != null) {
            ((AdCardPresenter) viewModel).listener.onAdLoaded(((AdCardPresenter) viewModel).currentAd);
        }
    }


    /**
     * Precondition: adRequest and its dao are non-null, since both are dereferenced without
     * checks. Clearing adId first makes any native-ad image still in flight fail its check in
     * showAd's callback. Removing the adRoot click handler means only the tag and custom branches
     * below get one back.
     */
    @Override
    public void hideAd() {
        hideImage();
        ((AdCardPresenter) viewModel).adId = null;
        styleButton();
        ((DefaultAdBinding) binding).btnAction.setClickable(false);
        // isSponsored may be null; firstNonNull turns that into false, which disables auto-fit.
        setDefaultAdTextViewAutoFit(Utilities.firstNonNull(((AdCardPresenter) viewModel).adRequest.isSponsored(), Boolean.FALSE));
        // The accent color comes from the article's location field, falling back to the default
        // color.
        setTextColorAll(getAccentColor(((AdCardPresenter) viewModel).adRequest), ((DefaultAdBinding) binding).adTitle,
                ((DefaultAdBinding) binding).adBody, ((DefaultAdBinding) binding).btnAction);
        ((DefaultAdBinding) binding).adRoot.setOnClickListener(null);
        // This language is used for the localized title, body and button strings in the branches
        // below.
        Language language = Language.fromCode(((AdCardPresenter) viewModel).adRequest.dao.getLanguageCode());
        // When the request has a section, refreshAdView sets root alpha from the bookmark state,
        // and a screen image for that section is loaded into adImage.
        if (!TextUtils.isEmpty(((AdCardPresenter) viewModel).adRequest.getSection())) {
            refreshAdView();
            // Capturing the id now lets the callback reject an image that arrives after the view
            // was rebound to another article.
            String adSource = ((AdCardPresenter) viewModel).adRequest.dao.getId();
            String url = ImageUrlUtils.screenImageUrl(((AdCardPresenter) viewModel).adRequest.getSection(), true);
            ((AdCardPresenter) viewModel).loadImage(url, ((DefaultAdBinding) binding).adImage, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Ignore images that belong to an article which is no longer shown
                    if (((AdCardPresenter) viewModel).adRequest.dao == null
                            || !((AdCardPresenter) viewModel).adRequest.dao.getId().equals(adSource)) {
                        // Returning true stops Glide from drawing the stale image into adImage.
                        return true;
                    }
                    ((DefaultAdBinding) binding).root.setAlpha(0.0f);
                    // For the article still shown, root alpha goes to 0 and Glide sets the image.
                    return false;
                }
            });
        }

        // The tag layout needs topic "TAGS" plus a non-empty section name, source tag and source
        // logo. Example: a TAGS request with no logo fails this test. Since TAGS is neither ADV
        // nor DEFAULT, it then takes the default layout in the next branch.
        if ("TAGS".equals(((AdCardPresenter) viewModel).adRequest.getTopic())
                && !TextUtils.isEmpty(((AdCardPresenter) viewModel).adRequest.getSectionName())
                && !TextUtils.isEmpty(((AdCardPresenter) viewModel).adRequest.getSourceTag())
                && !TextUtils.isEmpty(((AdCardPresenter) viewModel).adRequest.getSourceLogo())) {
            if (!TextUtils.isEmpty(((AdCardPresenter) viewModel).adRequest.getTag())) {
                ((DefaultAdBinding) binding).adTitle.setVisibility(View.VISIBLE);
                ((DefaultAdBinding) binding).adTitle.setText(((AdCardPresenter) viewModel).adRequest.getTag());
            } else {
                ((DefaultAdBinding) binding).adTitle.setVisibility(View.GONE);
            }
            // The body prefers the request's summary text and falls back to a localized string in
            // the article's language. The button below does the same with the author name.
            String custom_tag_body = Utilities.getLocalizedString(getContext(), language, R.string.footer_topics_body);
            ((DefaultAdBinding) binding).adBody.setText(
                    TextFormatter.firstNonEmpty(((AdCardPresenter) viewModel).adRequest.getSummaryText(), custom_tag_body));
            ((DefaultAdBinding) binding).adBody.setVisibility(View.VISIBLE);
            String custom_tag_emoji = Utilities.getLocalizedString(getContext(), language, R.string.footer_topics_button);
            ((DefaultAdBinding) binding).btnAction.setText(TextFormatter.firstNonEmpty(
                    ((AdCardPresenter) viewModel).adRequest.getAuthorName(), custom_tag_emoji));
            ((DefaultAdBinding) binding).btnAction.setVisibility(View.VISIBLE);
            ((DefaultAdBinding) binding).adRoot.setOnClickListener(v -> ((AdCardPresenter) viewModel).openAdDetails());
            ((AdCardPresenter) viewModel).currentAd = new FeedIdentity(
                    "custom_tag",
                    ((AdCardPresenter) viewModel).adRequest.getSourceTag(),
                    ((AdCardPresenter) viewModel).adRequest.getSectionName(),
                    ((AdCardPresenter) viewModel).adRequest.dao.getId());
        } else if ((!"ADV".equals(((AdCardPresenter) viewModel).adRequest.getTopic())
                && !"DEFAULT".equals(((AdCardPresenter) viewModel).adRequest.getTopic()))
                || TextUtils.isEmpty(((AdCardPresenter) viewModel).adRequest.getAuthor())) {
            ((DefaultAdBinding) binding).adTitle.setVisibility(View.VISIBLE);
            // Default layout: reached for any topic other than ADV or DEFAULT, or for an ADV or
            // DEFAULT request with no author. It shows only a localized title, with no body, no
            // button and no click handler.
            Utilities.setLocalizedText(getContext(), language, ((DefaultAdBinding) binding).adTitle, R.string.footer_default_title);
            ((DefaultAdBinding) binding).adBody.setVisibility(View.GONE);
            ((DefaultAdBinding) binding).btnAction.setVisibility(View.GONE);
            ((AdCardPresenter) viewModel).currentAd = new FeedIdentity("default", null, null,
                    ((AdCardPresenter) viewModel).adRequest.dao.getId());
        } else {
            // Custom layout, reached only for ADV or DEFAULT topics that have an author. Summary,
            // body and category fill the title, body and button, each hidden when empty.
            if (!TextUtils.isEmpty(((AdCardPresenter) viewModel).adRequest.getSummary())) {
                ((DefaultAdBinding) binding).adTitle.setVisibility(View.VISIBLE);
                ((DefaultAdBinding) binding).adTitle.setText(((AdCardPresenter) viewModel).adRequest.getSummary());
            } else {
                ((DefaultAdBinding) binding).adTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(((AdCardPresenter) viewModel).adRequest.getBody())) {
                ((DefaultAdBinding) binding).adBody.setVisibility(View.VISIBLE);
                ((DefaultAdBinding) binding).adBody.setText(((AdCardPresenter) viewModel).adRequest.getBody());
            } else {
                ((DefaultAdBinding) binding).adBody.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(((AdCardPresenter) viewModel).adRequest.getCategory())) {
                ((DefaultAdBinding) binding).btnAction.setVisibility(View.VISIBLE);
                ((DefaultAdBinding) binding).btnAction.setText(((AdCardPresenter) viewModel).adRequest.getCategory());
            } else {
                ((DefaultAdBinding) binding).btnAction.setVisibility(View.GONE);
            }
            ((DefaultAdBinding) binding).adRoot.setOnClickListener(v -> ((AdCardPresenter) viewModel).bindFooter());
            // ADV is reported as "custom" and DEFAULT as "custom_default". The identity holds the
            // summary and author.
            String newsType = "ADV".equals(((AdCardPresenter) viewModel).adRequest.getTopic()) ? "custom" : "custom_default";
            ((AdCardPresenter) viewModel).currentAd = new FeedIdentity(newsType, ((AdCardPresenter) viewModel).adRequest.getSummary(),
                    ((AdCardPresenter) viewModel).adRequest.getAuthor(), ((AdCardPresenter) viewModel).adRequest.dao.getId());
        }
        // Every branch above assigns currentAd, so the listener always receives this call's
        // identity.
        if (((AdCardPresenter) viewModel).listener != null) {
            ((AdCardPresenter) viewModel).listener.onAdLoaded(((AdCardPresenter) viewModel).currentAd);
        }
    }

    /**
     * Turning auto-fit off is unconditional. Turning it on first checks isAutoFit, so
     * setAutoFit(true) is only called when the state actually changes.
     */
    @Override
    public void setDefaultAdTextViewAutoFit(boolean isExactText) {
        if (!isExactText) {
            ((DefaultAdBinding) binding).adTitle.setAutoFit(false);
            ((DefaultAdBinding) binding).adBody.setAutoFit(false);
        } else {
            if (!((DefaultAdBinding) binding).adTitle.isAutoFit()) {
                ((DefaultAdBinding) binding).adTitle.setAutoFit(true);
            }
            if (!((DefaultAdBinding) binding).adBody.isAutoFit()) {
                ((DefaultAdBinding) binding).adBody.setAutoFit(true);
            }
        }
    }

    /**
     * Applies an externally supplied background to adImage only when nothing more specific is
     * showing. Null is ignored. A pending ad with an image URL keeps its own image. With no
     * pending ad, a request with a section keeps the section screen image loaded by hideAd.
     */
    public void setAdImage(Drawable image) {
        if (image == null) {
            return;
        }

        // Keep the ad's own image if it has one
        if (((AdCardPresenter) viewModel).hasPendingAd()) {
            BottomBarAdData data = ((AdCardPresenter) viewModel).getPendingAd();
            if (data != null && !TextUtils.isEmpty(data.getImageUrl())) {
                return;
            }
        } else if (!TextUtils.isEmpty(((AdCardPresenter) viewModel).adRequest.getSection())) {
            return;
        }
        ((AdCardPresenter) viewModel).loadDrawable(image, ((DefaultAdBinding) binding).adImage);
    }

    /**
     * Clears and collapses only the small icon; adImage is left as it is.
     */
    private void hideImage() {
        ((DefaultAdBinding) binding).adIcon.setImageDrawable(null);
        ((DefaultAdBinding) binding).adIcon.setVisibility(GONE);
    }

    /**
     * Resets the button to the rounded background with no compound drawables, then recolors its
     * stroke from the article's share URL field. Any exception while reading or replacing the
     * background is swallowed, leaving the plain rounded background.
     */
    void styleButton() {
        ((DefaultAdBinding) binding).btnAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ((DefaultAdBinding) binding).btnAction.setBackgroundResource(R.drawable.rounded_corner_white);
        int strokeColor = getStrokeColor(((AdCardPresenter) viewModel).adRequest);
        try {
            Drawable bg = ((DefaultAdBinding) binding).btnAction.getBackground();
            ViewCompat
                    .setBackground(((DefaultAdBinding) binding).btnAction, withStrokeColor(bg, strokeColor));
        } catch (Exception ignored) {
        }
    }


    /**
     * Bookmarked requests get 0.6 alpha. Everything else, including a null request or a null
     * bookmarked flag, gets 0.3.
     */
    @Override
    public void refreshAdView() {
        if (((AdCardPresenter) viewModel).adRequest != null
                && Utilities.firstNonNull(((AdCardPresenter) viewModel).adRequest.isBookmarked(), Boolean.FALSE)) {
            ((DefaultAdBinding) binding).root.setAlpha(.6f);
        } else {
            ((DefaultAdBinding) binding).root.setAlpha(0.3f);
        }
    }


    /**
     * Vertical padding is always reset to zero.
     */
    private void setHorizontalPadding(int padding) {
        ((DefaultAdBinding) binding).adRoot.setPadding(padding, 0, padding, 0);
    }

    /**
     * Clears both drawables and adId, so image callbacks still pending for the old ad are dropped.
     * The presenter listener is removed, and pendingAd nulled, only when a pending ad exists.
     */
    public void clearImages() {
        ((DefaultAdBinding) binding).adImage.setImageDrawable(null);
        ((DefaultAdBinding) binding).adIcon.setImageDrawable(null);
        if (((AdCardPresenter) viewModel).pendingAd != null) {
            ((AdCardPresenter) viewModel).setListener(null);
            ((AdCardPresenter) viewModel).pendingAd = null;
        }
        ((AdCardPresenter) viewModel).adId = null;
    }

    /**
     * Reads a color string from the article's location field. A null article or an empty value
     * returns the default directly; otherwise the same default is passed to parseColor as its
     * fallback.
     */
    private static int getAccentColor(FeedArticle article) {
        int defaultColor = 0xFFD9D9D9;

        if (article == null || TextUtils.isEmpty(article.getLocation())) {
            return defaultColor;
        }

        return UiUtils.parseColor(article.getLocation(), defaultColor);
    }

    /**
     * Same scheme as getAccentColor, but the color string comes from the article's share URL
     * field.
     */
    private static int getStrokeColor(FeedArticle article) {
        int defaultColor = 0xFFD9D9D9;

        if (article == null || TextUtils.isEmpty(article.getShareUrl())) {
            return defaultColor;
        }

        return UiUtils.parseColor(article.getShareUrl(), defaultColor);
    }

    /**
     * A null array is a no-op; every element must be non-null.
     */
    private static void setTextColorAll(int color, TextView... texts) {
        if (texts == null) {
            return;
        }
        for (TextView text : texts) {
            text.setTextColor(color);
        }
    }

    /**
     * Only GradientDrawable backgrounds get a 1-pixel stroke. mutate() gives the drawable its own
     * state, so the stroke does not reach other views sharing the resource. Any other drawable, or
     * any exception, returns the input unchanged.
     */
    private static Drawable withStrokeColor(Drawable in, int strokeColor) {
        try {
            if (in instanceof GradientDrawable) {
                GradientDrawable g = (GradientDrawable) in.mutate();
                g.setStroke(1, strokeColor);
                return g;
            }
        } catch (Exception ignored) {
        }
        return in;
    }

}
