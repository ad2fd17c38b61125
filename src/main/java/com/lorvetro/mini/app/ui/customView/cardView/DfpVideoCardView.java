/*
 * Shows a native video ad inside a card. Inflation runs bindData, which sizes the media area,
 * styles the call-to-action title from the NativeAdSlot and starts Glide loads for a bottom image
 * and a blurred background; updateContent runs after it. Visibility and lifecycle callbacks move
 * the ad's view in and out of mediaContainer. Attaching starts a PreDrawCountdown whose callback
 * resizes the ad's children, and detaching releases it and empties the container. A loaded bottom
 * image later triggers adjustMediaHeight, which trades media height against the image's height.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.b_2;
import com.google.android.gms.ads.formats.i;
import com.google.android.gms.ads.j;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.GlideRequestOptions;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.databinding.CardDfpVideoBinding;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.gesture.PreDrawCountdown;

/**
 * A card that shows a DFP video advertisement.
 */
public class DfpVideoCardView extends CardPresenter implements DfpVideoCardContract {
    /**
     * Set only when the CTA background color parses. It then hides blackLayer and keeps the
     * blurred image off the stack background.
     */
    boolean hasBackgroundColor;

    /**
     * Handle from PreDrawCountdown.attach. At most one is held, because showAd and detachAd
     * release the old one first.
     */
    private PreDrawCountdown adLoader;

    @Override
    protected android.databinding.ViewDataBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return bindView(inflater, container, attachToParent);
    }

    @Override
    protected CardViewModelBase createViewModel(BaseVideoActivity activity) {
        return newPresenter(activity);
    }

    /**
     * The cast needs the superclass to have set viewModel to the DfpVideoCardPresenter that
     * newPresenter builds. cardData must be an AdItem, or this throws ClassCastException.
     */
    DfpVideoCardView(FeedItem cardData, BaseVideoActivity activity) {
        super(activity);
        ((DfpVideoCardPresenter) viewModel).cardData = (AdItem) cardData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_dfp_video;
    }


    protected DfpVideoCardPresenter newPresenter(BaseVideoActivity activity) {
        return new DfpVideoCardPresenter(this, activity);
    }

    /**
     * binding is only usable after super.inflateBinding, so initViews, which reads it, must come
     * second.
     */
    protected CardDfpVideoBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        super.inflateBinding(inflater, container, attachToParent);
        initViews();
        return (CardDfpVideoBinding) binding;
    }

    private void initViews() {
        bindData();
        updateContent();
    }

    @Override
    public void updateContent() {

    }

    /**
     * Becoming visible or resuming attaches the ad view. Becoming invisible, pausing or hiding
     * detaches it, so the view sits in mediaContainer only while the card is shown.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            attachAd();
        } else {
            detachAd();
        }
    }

    @Override
    public void onPause() {
        detachAd();
    }

    @Override
    public void onResume() {
        attachAd();
    }

    @Override
    public void onHide() {
        detachAd();
    }

    /**
     * Clamps the ratio to the range 1.25 to 3 and divides the container width by it. At width
     * 1080, a ratio of 1.78 gives 606, a ratio of 1.0 is raised to 1.25 and gives 864, and a ratio
     * of 4 is cut to 3 and gives 360. Before layout the width is 0, so the result is 0.
     */
    int computeAdHeight(float mediaAspectRatio) {
        int viewWidth = ((CardDfpVideoBinding) binding).constraintLayout.getWidth();
        float constrainedAspectRatio = Math.min(Math.max(1.25f, mediaAspectRatio), 3f);
        return (int) (viewWidth / constrainedAspectRatio);
    }

    /**
     * Does nothing when no loader is held. Detach failures are swallowed, so the field is always
     * cleared.
     */
    private void releaseLoader() {
        if (adLoader != null) {
            try {
                adLoader.detach();
            } catch (Exception ignore) {
            }
            adLoader = null;
        }
    }

    /**
     * Drops any earlier countdown, then registers one on adView. Its callback sets every child,
     * down to four levels, to the container width and the computeAdHeight height; both are read
     * when the callback runs.
     */
    void showAd(b_2 adView, float mediaAspectRatio) {
        releaseLoader();
        adLoader = PreDrawCountdown.attach(adView, 50,
                () -> resizeChildren(adView, computeAdHeight(mediaAspectRatio),
                        ((CardDfpVideoBinding) binding).constraintLayout.getWidth(), 3)
        );
    }

    /**
     * Acts only when vc.b() is true. The ad view is first removed from any current parent, because
     * an Android view can have only one parent and addView would otherwise throw; vc.c() supplies
     * the aspect ratio used for sizing.
     */
    private void attachAd() {
        i nativeAd = ((NativeAdSlot) ((DfpVideoCardPresenter) viewModel).cardData.getAd()).getNativeAd();
        j vc = nativeAd.a();
        if (vc.b()) {
            b_2 adView = nativeAd.b();
            if (adView.getParent() != this)
            {
                if (adView.getParent() != null)
                    ((ViewGroup)adView.getParent()).removeView(adView);

                ((CardDfpVideoBinding) binding).mediaContainer.addView(adView);
                showAd(adView, vc.c());
            }
        }
    }

    /**
     * Removes every child of mediaContainer, including the ad view that attachAd added.
     */
    private void detachAd() {
        releaseLoader();
        ((CardDfpVideoBinding) binding).mediaContainer.removeAllViews();
    }

    private void bindData() {
        NativeAdSlot nativeAdSlot = (NativeAdSlot) ((DfpVideoCardPresenter) viewModel).cardData.getAd();
        nativeAdSlot.getNativeAd();
        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        // The media area starts at computeImageHeight; adjustMediaHeight may change it once the
        // bottom image loads.
        int imageHeight = computeImageHeight();
        float ctaTextSize = displayAgent.getDimension(((DfpVideoCardPresenter) viewModel).activity, R.dimen.ad_dfp_video_cta_font_size);
        Utilities.setViewHeight(((CardDfpVideoBinding) binding).mediaContainer, imageHeight);
        int stackHeight = displayAgent.getDimensionPixelOffset(((DfpVideoCardPresenter) viewModel).activity, R.dimen.stack_height);
        Utilities.setViewHeight(((CardDfpVideoBinding) binding).stackLayout, stackHeight);
        Utilities.setTextSize(((CardDfpVideoBinding) binding).titleView, ctaTextSize);
        if (!TextUtils.isEmpty(nativeAdSlot.getCta())) {
            ((CardDfpVideoBinding) binding).titleView.setText(nativeAdSlot.getCta());
        }
        // A malformed color makes Color.parseColor throw IllegalArgumentException. It is caught,
        // which leaves hasBackgroundColor false and blackLayer untouched.
        if (!TextUtils.isEmpty(nativeAdSlot.getCtaBackgroundColor())) {
            try {
                int backgroundColor = Color.parseColor(nativeAdSlot.getCtaBackgroundColor());
                hasBackgroundColor = true;
                ((CardDfpVideoBinding) binding).titleView.setBackgroundColor(backgroundColor);
                ((CardDfpVideoBinding) binding).blackLayer.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }
        // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the image loads at full size.
        // Both listener methods return false so Glide still sets the drawable into imageView.
        // adjustMediaHeight is posted because the drawable is not yet in the view inside
        // onResourceReady.
        if (!TextUtils.isEmpty(nativeAdSlot.getBottomImage())) {
            ((CardDfpVideoBinding) binding).imageView.setVisibility(View.VISIBLE);
            GlideHelper.with(((CardDfpVideoBinding) binding).getRoot().getContext())
                    .load(nativeAdSlot.getBottomImage())
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }


                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            ((CardDfpVideoBinding) binding).imageView.post(() -> DfpVideoCardView.this.adjustMediaHeight());
                            return false;
                        }
                    })
                    .into(((CardDfpVideoBinding) binding).imageView);
        }
        boolean showVideoBackground = nativeAdSlot.isShowVideoBackgroundImage();
        String videoBackgroundUrl = nativeAdSlot.getVideoBackgroundImage();
        // The blurred image is fetched only when a URL exists and something will use it:
        // mediaContainer's background if showVideoBackground is set, and the stack background if
        // no CTA color parsed. hasBackgroundColor is set above, so this check must follow the
        // color parsing, and the callback reads it again when the load finishes.
        if (!TextUtils.isEmpty(videoBackgroundUrl) && (showVideoBackground || !hasBackgroundColor)) {
            GlideHelper.with(((CardDfpVideoBinding) binding).getRoot().getContext())
                    .load(videoBackgroundUrl)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .apply(GlideRequestOptions.withTransformation(new jp.wasabeef.glide.transformations.BlurTransformation(16, 8)))
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            if (showVideoBackground) {
                                android.support.v4.view.ViewCompat.setBackground(((CardDfpVideoBinding) binding).mediaContainer, resource);
                            }
                            if (!hasBackgroundColor) {
                                GlideHelper.with(((CardDfpVideoBinding) binding).getRoot().getContext())
                                        .load(resource)
                                        .into(((CardDfpVideoBinding) binding).stackBackground);
                            }
                        }
                    });
        }
    }

    /**
     * Returns the larger of the news image height plus the extra offset, and (shortSide - 2) /
     * 1.25 rounded. A short side of 1080 px gives 1078 / 1.25 = 862.4, and adding 0.5 then
     * truncating gives 862.
     */
    private int computeImageHeight() {
        DisplayAgent d = InShortsApp.getInstance().getAppDependencies();
        int imageHeight = d.getDimensionPixelOffset(((DfpVideoCardPresenter) viewModel).activity, R.dimen.news_image_height);

        int addHeight = d.getDimensionPixelSize(((DfpVideoCardPresenter) viewModel).activity, R.dimen.news_image_add_hi) + imageHeight;
        imageHeight = Math.max(addHeight, (int) ((float) (InShortsApp.getShortSidePx() - (2)) / 1.25f + 0.5f));
        return imageHeight;
    }

    /**
     * Runs only when the bottom image is shown, has a drawable, and vc.b() is true. The image
     * would need rootWidth / aspect height, and the media area gives up that growth but never
     * drops below computeAdHeight. Example: at width 1080, a 1080x270 image needs 270 while
     * imageView is 200, so delta is 70. A media height of 862 becomes 792, which is above the ad
     * height of 606 at ratio 1.78.
     */
    void adjustMediaHeight() {
        if (((CardDfpVideoBinding) binding).imageView.getVisibility() == View.VISIBLE) {
            Drawable image = ((CardDfpVideoBinding) binding).imageView.getDrawable();
            if (image != null) {
                float imageWidth = image.getIntrinsicWidth();
                float imageHeight = image.getIntrinsicHeight();
                float imageAspectRatio = imageWidth * 1f / imageHeight;
                int adjustedHeight;

                int rootViewWidth = ((CardDfpVideoBinding) binding).constraintLayout.getWidth();

                int availableButtonHeight = ((CardDfpVideoBinding) binding).imageView.getHeight();
                int availableMediaHeight = ((CardDfpVideoBinding) binding).mediaContainer.getHeight();

                i nativeAd = ((NativeAdSlot) ((DfpVideoCardPresenter) viewModel).cardData.getAd()).getNativeAd();
                j vc = nativeAd.a();
                if (vc.b()) {
                    adjustedHeight = computeAdHeight(vc.c());

                    int imageViewAdjustedHeight = (int) (rootViewWidth / imageAspectRatio);
                    int deltaHeight = imageViewAdjustedHeight - availableButtonHeight;

                    adjustedHeight = Math.max(adjustedHeight, availableMediaHeight - deltaHeight);
                    Utilities.setViewHeight(((CardDfpVideoBinding) binding).mediaContainer, adjustedHeight);
                }
            }
        }
    }

    /**
     * Sets each child to targetWidth by targetHeight when either size differs. It recurses into
     * child ViewGroups while descentLimit is above 0, so a limit of 3 reaches four levels. An
     * exception on one child is swallowed, so the rest still get sized.
     */
    static void resizeChildren(ViewGroup layout, int targetHeight, int targetWidth, int descentLimit) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            try {
                View child = layout.getChildAt(i);
                if (child.getHeight() != targetHeight || child.getWidth() != targetWidth) {
                    Utilities.setViewSize(child, targetWidth, targetHeight);
                }
                if (child instanceof ViewGroup && descentLimit > 0) {
                    resizeChildren((ViewGroup) child, targetHeight, targetWidth, descentLimit - 1);
                }
            } catch (Exception ignore) {
            }
        }
    }
}
