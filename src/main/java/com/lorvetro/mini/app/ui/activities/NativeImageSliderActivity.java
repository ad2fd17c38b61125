/*
 * Shows the images of one news item in a full-screen pager with a fading overlay of title, counter
 * and header/footer bars. The item arrives as JSON under the "TAG_NEWS" key, set by launch and
 * read in onPostCreate. It is written back under the same key, along with the pager position, when
 * instance state is saved. onPageSelected calls loadNews to rebuild the adapter and touch
 * handling, then moves the pager. A tap on the card toggles the overlay. A cancel or confirm
 * gesture marks the view model suspended and closes the screen, so onBackPressed reports "gesture"
 * instead of "button".
 */
package com.lorvetro.mini.app.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.callbacks.SelectionListener;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.databinding.ActivityNativeImageSliderBinding;
import com.lorvetro.mini.app.share.NewsUtils;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.ui.adapters.ImageSliderAdapter;
import com.lorvetro.mini.app.ui.base.BaseActivity;
import com.lorvetro.mini.app.ui.base.LifecycleViewModel;
import com.lorvetro.mini.app.ui.gesture.SwipeTouchListener;

public class NativeImageSliderActivity extends BaseActivity<ActivityNativeImageSliderBinding, ScreenTrackingPresenter>
        implements BackPressListener {

    private AnimatorSet transitionAnimator;

    @Override
    public LifecycleViewModel createViewModel() {
        return this.createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_native_image_slider;
    }

    public ScreenTrackingPresenter createPresenter() {
        return new ScreenTrackingPresenter(this, this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A missing extra leaves whatever item the view model already holds; an empty string
        // yields NewsItem.EMPTY instead of being parsed.
        if (getIntent() != null && getIntent().hasExtra("TAG_NEWS")) {
            String newsJson = getIntent().getStringExtra("TAG_NEWS");
            viewModel.newsItem = TextUtils.isEmpty(newsJson) ? NewsItem.EMPTY : NewsUtils.newsFromJson(newsJson);
        }
        // Null is passed because onConfigurationChanged reads the orientation from the current
        // resources, not from its argument, so the same code lays out the first screen.
        onConfigurationChanged(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.sourceId = binding.imageGalleryPager.getCurrentItem();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Setting the adapter can move the pager, so the page read here is restored after the
        // re-layout.
        int currentPosition = binding.imageGalleryPager.getCurrentItem();

        // Orientations other than portrait and landscape leave the margins as they were.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adjustLayoutPortrait();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adjustLayoutLandscape();
        }
        binding.imageGalleryPager.setAdapter(viewModel.adapter);
        setCurrentImage(currentPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("TAG_NEWS")) {
            // onSaveInstanceState stores the JSON string as a Serializable, so it is cast back to
            // String here.
            String newsJson = (String) savedInstanceState.getSerializable("TAG_NEWS");
            viewModel.newsItem = NewsUtils.newsFromJson(newsJson);
            // Rebuilds the adapter from the restored item and then jumps to the saved page.
            onPageSelected(savedInstanceState.getInt("TAG_CURRENT_IMAGE_POSITION"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("TAG_NEWS", NewsUtils.newsToJson(viewModel.newsItem));
        outState.putInt("TAG_CURRENT_IMAGE_POSITION", binding.imageGalleryPager.getCurrentItem());
    }

    public void adjustLayoutPortrait() {
        // Density turns dp into pixels: at density 2.0 the top margin is 40 px in portrait and 20
        // px in landscape.
        float factor = InShortsApp.getDensity();
        int horizontalMargin = (int) getResources().getDimension(R.dimen.margin_horizontal_news_content);
        applyMargins(horizontalMargin, (int)(20 * factor), horizontalMargin, 0, InShortsApp.getLongSidePx());
    }

    public void adjustLayoutLandscape() {
        float factor = InShortsApp.getDensity();
        int horizontalMargin = (int) getResources().getDimension(R.dimen.margin_horizontal_news_content);
        applyMargins(horizontalMargin, (int)(10 * factor), horizontalMargin, 0, InShortsApp.getLongSidePx());
    }

    /**
     * The image and the counter get identical margins, and the pager height is set to the screen's
     * long side in both orientations. Both callers pass a bottom margin of 0.
     */
    private void applyMargins(int left, int top, int right, int bottom, int longSidePx) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.clickableImage.getLayoutParams();
        params.setMargins(left, top, right, bottom);

        params = (RelativeLayout.LayoutParams) binding.galleryCounter.getLayoutParams();
        params.setMargins(left, top, right, bottom);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) binding.imageGalleryPager.getLayoutParams();
        params1.height = longSidePx;
    }

    @Override
    public void onPageSelected(int position) {
        loadNews(viewModel.newsItem);
        setCurrentImage(position);
    }


    public void loadNews(NewsItem newsItem) {
        // Cancel and confirm behave the same: they set suspended, which onBackPressed reads to
        // pick "gesture", hide the background and close. Dismiss only toggles the overlay.
        viewModel.cardState = new SelectionListener() {
            @Override
            public void onCancel() {
                viewModel.suspended = true;
                binding.imageBackground.setVisibility(View.GONE);
                NativeImageSliderActivity.this.onBackPressed();
            }

            @Override
            public void onConfirm() {
                viewModel.suspended = true;
                binding.imageBackground.setVisibility(View.GONE);
                NativeImageSliderActivity.this.onBackPressed();
            }

            @Override
            public void onDismiss() {
                toggleOverlay();
            }
        };
        // The swipe listener reports to cardState and is attached to the root layout at the end of
        // this method.
        viewModel.adapterState = new SwipeTouchListener(NativeImageSliderActivity.this, viewModel.cardState);

        // Keywords win; tags are used only when keywords are null, so an empty keyword list is
        // kept as is.
        viewModel.topics = NewsUtils.getKeywords(newsItem);
        if (viewModel.topics == null) {
            viewModel.topics = NewsUtils.getTags(newsItem);
        }
        viewModel.adapter = new ImageSliderAdapter(this, NativeImageSliderActivity.this,
                binding.galleryCounter, binding.imageDescription);
        viewModel.adapter.setImages(viewModel.topics);
        binding.imageGalleryPager.setAdapter(viewModel.adapter);
        // At most three neighbouring pages are kept: 5 images keep 3, 2 images keep 2.
        binding.imageGalleryPager.setOffscreenPageLimit(Math.min(3, viewModel.topics.size()));

        binding.newsTitle.setText(newsItem.getImageUrl());
        binding.rootLayout.setOnTouchListener(viewModel.adapterState);
    }

    /**
     * The drag progress is applied directly as the background's alpha, so 0 is transparent and 1
     * is opaque.
     */
    public void setContainerAlpha(float dragProgress) {
        binding.imageBackground.setAlpha(dragProgress);
    }

    public void toggleOverlay() {
        // A running fade is cancelled first so that two sets never animate the same views.
        if (transitionAnimator != null && transitionAnimator.isRunning())
            transitionAnimator.cancel();
        // The title's alpha picks the direction: 0 fades everything in to 1, any other value fades
        // out to 0.
        animateOverlayAlpha(binding.newsTitle.getAlpha() == 0 ? 1f : 0f);
    }

    public void animateOverlayAlpha(float toAlpha) {
        // All five views start from the clickable image's alpha and run for 200 ms linearly with
        // no delay, so they are assumed to share one alpha.
        final float startAlpha = binding.clickableImage.getAlpha();
        ObjectAnimator contentAlpha = UiUtils.alphaAnimator(binding.clickableImage, startAlpha, toAlpha, 200L, 0L, new LinearInterpolator());
        ObjectAnimator counterAlpha = UiUtils.alphaAnimator(binding.galleryCounter, startAlpha, toAlpha, 200L, 0L, new LinearInterpolator());
        ObjectAnimator titleAlpha = UiUtils.alphaAnimator(binding.newsTitle, startAlpha, toAlpha, 200L, 0L, new LinearInterpolator());
        ObjectAnimator headerAlpha = UiUtils.alphaAnimator(binding.headerBackground, startAlpha, toAlpha, 200L, 0L, new LinearInterpolator());
        ObjectAnimator footerAlpha = UiUtils.alphaAnimator(binding.footerBackground, startAlpha, toAlpha, 200L, 0L, new LinearInterpolator());

        transitionAnimator = new AnimatorSet();
        transitionAnimator.playTogether(contentAlpha, counterAlpha, titleAlpha, headerAlpha, footerAlpha);

        transitionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Views are made visible only for a fade-in from fully hidden and set GONE only
                // after a fade-out from fully opaque. A toggle that starts mid-fade changes no
                // visibility, and the header and footer bars only ever change alpha.
                if (startAlpha == 0f) {
                    binding.clickableImage.setVisibility(View.VISIBLE);
                    binding.galleryCounter.setVisibility(View.VISIBLE);
                    binding.newsTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (startAlpha == 1f) {
                    binding.clickableImage.setVisibility(View.GONE);
                    binding.galleryCounter.setVisibility(View.GONE);
                    binding.newsTitle.setVisibility(View.GONE);
                }
            }
        });
        transitionAnimator.start();
    }

    public void setCurrentImage(int position) {
        // Negative positions are ignored and leave the pager where it is.
        if(position > -1)
            binding.imageGalleryPager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        String source = "button";
        // suspended is set only by the gesture callbacks built in loadNews.
        if (viewModel.suspended) {
            source = "gesture";
        }

        viewModel.trackEvent(source);
        super.onBackPressed();
        // Passing 0 and 0 closes the screen without a transition animation.
        overridePendingTransition(0,0);
    }

    public static void launch(android.support.v7.app.AppCompatActivity activity, NewsItem newsItem) {
        Intent intent = new Intent(activity, NativeImageSliderActivity.class);
        // The extra key must match the one onPostCreate reads.
        intent.putExtra("TAG_NEWS", NewsUtils.newsToJson(newsItem));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
