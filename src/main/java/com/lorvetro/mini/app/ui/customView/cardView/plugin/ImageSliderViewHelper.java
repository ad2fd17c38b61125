/*
 * Runs the card's photo slideshow. startSlideshow wires the click handlers and takes the article's
 * tags as slide image ids. preloadAndPlay warms Glide's cache and starts a chain of SliderRunnable
 * steps on one Handler. Each step calls showSlide, which cross-fades between iconLeft and
 * iconRight, restarts the pie timer and, after the last image, fades in a four-image collage.
 * Steps and image callbacks carry the article hash id they started with and stop once the card is
 * rebound; reset cancels pending steps, animations and images, and currentIndex records the last
 * slide shown.
 */
package com.lorvetro.mini.app.ui.customView.cardView.plugin;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.ImageUrlUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.NewsUtils;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.customView.PieView;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ImageSliderViewHelper extends CardViewPlugin {

  private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

  /**
   * Drives the pie timer, counting 0 to 1000 over 2500 ms, the same gap as between slides; it is
   * restarted for each slide.
   */
  private final ValueAnimator animator = ValueAnimator.ofInt(0, 1000);
  /**
   * Collage slots filled in setCard from the grid binding; loadImages fills at most these four.
   */
  private ImageView[] imageViews = new ImageView[4];
  public List<String> imageUrls;
  int currentIndex;
  /**
   * Every slide step is posted here, so removeCallbacksAndMessages(null) in reset drops the whole
   * pending chain at once.
   */
  private Handler handler = new Handler();

  public int getCurrentIndex() {
    return currentIndex;
  }

  @Override
  public void setCard(NewsCardPresenter card) {
    super.setCard(card);
    imageViews[0] = card.getBinding().imageGrid.gridImage0;
    imageViews[1] = card.getBinding().imageGrid.gridImage1;
    imageViews[2] = card.getBinding().imageGrid.gridImage2;
    imageViews[3] = card.getBinding().imageGrid.gridImage3;

    animator.setInterpolator(new LinearInterpolator());
  }

  public void startSlideshow() {
    // With images, a tap opens the slider at the slide now showing when keywords exist, and
    // otherwise records an Image action and bookmarks; without images it hides the social actions.
    card.getViewModel().clickAction = new ThrottledClickListener(200, () -> {
      if (hasImages()) {
        if (!Utilities.isEmpty(NewsUtils.getKeywords(card.getViewModel().getNewsItem().getNewsData().dao))) {
          card.openImageSlider(getCurrentIndex());
        } else {
          card.getViewModel().bookmarkHelper.setActionAndFooterType("Image", (String) null);
          card.bookmarkNews();
        }
      } else {
        card.getBinding().bottomBar.hideSocialActions();
      }
    });

    // The tag list serves as the slide image ids; hasImages and preloadAndPlay read it from here,
    // and it stays null until this runs.
    imageUrls = NewsUtils.getTags(card.getViewModel().getNewsItem().getNewsData().dao);
    card.updateImage(true, true);

    card.getViewModel().titleAction = new ThrottledClickListener(300, () -> {
      // Opens at the last tag's index, e.g. three tags give 2; an empty or null list gives 0.
      int startAt = Utilities.isEmpty(imageUrls) ? 0 : imageUrls.size() - 1;
      if (!Utilities.isEmpty(NewsUtils.getKeywords(card.getViewModel().getNewsItem().getNewsData().dao))) {
        card.openImageSlider(startAt);
      } else {
        card.getViewModel().bookmarkHelper.setActionAndFooterType("Image", (String) null);
        card.bookmarkNews();
      }
    });
  }

  @Override
  public void reset() {
    // The pending chain is cancelled first so no new slide starts while the views below are put
    // back to their first-slide state.
    handler.removeCallbacksAndMessages(null);

    card.getBinding().iconLeft.animate().cancel();
    card.getBinding().iconLeft.setAlpha(1f);
    card.getBinding().iconLeft.setVisibility(View.VISIBLE);
    card.getBinding().iconRight.animate().cancel();
    card.getBinding().iconRight.setVisibility(View.GONE);

    card.getBinding().photoGalleryButtonLast.iconView.animate().cancel();
    card.getBinding().photoGalleryButtonLast.iconView.setVisibility(View.GONE);

    card.getBinding().photoGalleryButtonFirst.animate().cancel();
    card.getBinding().photoGalleryButtonFirst.setAlpha(1f);
    card.getBinding().photoGalleryButtonFirst.setScaleX(1f);
    card.getBinding().photoGalleryButtonFirst.setScaleY(1f);

    card.getBinding().photoGalleryButtonLast.lastButton.animate().cancel();
    card.getBinding().photoGalleryButtonLast.lastButton.setScaleX(1f);
    card.getBinding().photoGalleryButtonLast.lastButton.setScaleY(1f);

    card.getBinding().pieTimer.setVisibility(View.GONE);
    card.getBinding().pieTimer.animate().cancel();

    // Leaves the shared animator with no listener attached for the next binding.
    animator.removeAllUpdateListeners();
    animator.cancel();

    clearImages();
  }

  public void clearImages() {
    // Any exception is swallowed here, so clearing images never makes reset throw.
    try {
      card.getBinding().imageGrid.overlay.animate().cancel();
      card.getBinding().imageGrid.overlay.setVisibility(View.GONE);

      for (ImageView imageView : imageViews) {
        imageView.setImageDrawable(null);
      }
    } catch (Exception e) { }
  }

  public void updateGallery() {
    if (hasImages()) {
      card.getBinding().photoGalleryButtonFirst.setVisibility(View.VISIBLE);
    } else {
      card.getBinding().photoGalleryButtonFirst.setVisibility(View.GONE);
    }

    Language language = Language.fromCode(card.getViewModel().getNewsItem().getNewsData().dao.getLanguageCode());
    Utilities.setLocalizedText(card.getViewModel().getActivity(), language, card.getBinding().photoGalleryButtonLast.lastButtonText, R.string.gallery_text);
  }

  public boolean hasImages() {
    return NewsUtils.isTaggedUnflagged(card.getViewModel().getNewsItem().getNewsData().dao, imageUrls);
  }

  public void preloadAndPlay() {
    if (hasImages()) {
      card.updateImage(false, false);

      // The article hash id is the key. Every later step compares it with the bound article and stops
      // once the card shows another one.
      final String key = card.getViewModel().getNewsItem().getNewsData().dao.getHashId();
      // The slide list puts the main image at index 0 followed by one URL per tag, so n tags give
      // n + 1 slides.
      List<String> urls = new ArrayList<>();
      // This preference flag is passed unchanged into every URL, so the main image and the tag
      // images are built alike.
      boolean lowBandwidth = card.getViewModel().prefs.getPreferenceHdImage();
      // adds the main image at the front
      final FeedArticle news = card.getViewModel().getNewsItem().getNewsData();
      urls.add(ImageUrlUtils.screenImageUrl(TextFormatter.firstNonEmpty(news.getSourceId(), news.getHeadline()), lowBandwidth));
      for (String id : imageUrls) {
        urls.add(ImageUrlUtils.screenImageUrl(id, lowBandwidth));
      }
      // The set removes repeated URLs so each is preloaded once, while urls keeps duplicates and
      // order for the slideshow.
      for (String url : new HashSet<String>(urls)) {
        GlideHelper.with(card.getViewModel().getContext())
            .downloadOnly()
            .load(url)
            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
            .preload();
      }

      playSliderImages(urls, key);
    }
  }

  public void playSliderImages(List<String> urls, String key) {
    try {
      // Nothing is scheduled if no key is known or the card already shows another article.
      if (key != null && card.getViewModel().getNewsItem().getNewsData() != null && key.equals(card.getViewModel().getNewsItem().getNewsData().dao.getHashId())) {
        // The first step waits 1000 ms and each later one 2500 ms: with two tags, slides 0, 1 and
        // 2 appear at 1 s, 3.5 s and 6 s and the collage (index 3) at 8.5 s.
        Runnable slideShow = new SliderRunnable(urls, 0, handler, 2500, key);
        handler.postDelayed(slideShow, 1000);
      }
    } catch (Exception e) {
      Logger.logError("ImageSliderViewHelper", "caught exception in playSliderImages");
    }
  }

  public void loadImages(List<String> urls) {
    // The overlay starts transparent but visible; showSlide fades it to full opacity along with
    // the collage.
    card.getBinding().imageGrid.overlay.setAlpha(0f);
    card.getBinding().imageGrid.overlay.setVisibility(View.VISIBLE);

    try {
      if (!Utilities.isEmpty(urls)) {
        // One slot per URL up to four: with three URLs slots 0 to 2 get images and slot 3 keeps
        // what clearImages left.
        for (int i = 0; (i < imageViews.length) && (i < urls.size()); i++) {
          GlideHelper.with(card.getViewModel().getContext())
              .load(urls.get(i))
              .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
              .centerCrop()
              .into(imageViews[i]);
        }
      }
    } catch (Exception e) { }
  }

  // Shows one slide and schedules the next one while the same article is still bound.
  class SliderRunnable implements Runnable {
    private final List<String> urls;
    private final int index;
    private final Handler handler;
    private final long delay;
    private final String key;

    public SliderRunnable(List<String> urls, int index, Handler handler, long delay, String key) {
      // Each step keeps its own copy of the list, so later changes to the caller's list do not
      // reach a running chain.
      this.urls = urls == null ? null : new ArrayList<>(urls);
      this.index = index;
      this.handler = handler;
      this.delay = delay;
      this.key = key;
    }

    @Override
    public void run() {
      try {
        if ((urls != null) && (key != null) && (card.getViewModel().getNewsItem().getNewsData() != null) && (key.equals(card.getViewModel().getNewsItem().getNewsData().dao.getHashId()))) {
          showSlide(urls, index, key);

          // Steps run for indexes 0 to urls.size(); the step equal to the size shows the collage
          // and schedules nothing more.
          if (index < urls.size()) {
            handler.postDelayed(new SliderRunnable(urls, index + 1, handler, delay, key), delay);
          }
        }
      } catch (Exception e) {
        Logger.logErrorWithCause("ImageSliderViewHelper", "caught exception in SliderRunnable#run", e);
      }
    }
  }

  public void showSlide(List<String> urls, int index, String key) {
    int length = urls.size();

    // Index 2 is the first slide loaded into iconLeft, so its padding is removed and it is set to
    // center-crop before that load.
    if (index == 2) {
      card.getBinding().iconLeft.setPadding(0, 0, 0, 0);
      card.getBinding().iconLeft.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    if (index == 0) {
      card.getBinding().photoGalleryButtonFirst.setAlpha(1f);
      card.getBinding().photoGalleryButtonFirst.setVisibility(View.VISIBLE);
      card.getBinding().photoGalleryButtonLast.iconView.setVisibility(View.GONE);
    }

    final ImageView fadeOut;
    final ImageView fadeIn;

    // Odd slides fade into iconRight and even ones into iconLeft, so the image leaving is always
    // in the other view.
    if ((index % 2) != 0) {
      fadeOut = card.getBinding().iconLeft;
      fadeIn = card.getBinding().iconRight;
    } else {
      fadeOut = card.getBinding().iconRight;
      fadeIn = card.getBinding().iconLeft;
    }

    // Slide 0 loads no image; it only scales up and fades out the gallery button over 500 ms and
    // starts the first timer.
    if (index == 0) {
      card.getBinding().photoGalleryButtonFirst.animate()
          .alpha(0.0f).scaleX(3f).scaleY(3f)
          .setDuration(500)
          .setInterpolator(decelerateInterpolator);
      startTimer(index, length);
    } else if (index < length) {
      fadeOut.setAlpha(1f);

      String url = urls.get(index);
      fadeIn.setAlpha(0f);
      fadeIn.setVisibility(View.VISIBLE);
      GlideHelper.with(card.getViewModel().getContext())
          .load(url)
          .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .centerCrop()
          .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              // Returning true tells Glide the result was handled, so a late image for an earlier
              // article is not put into the view.
              if ((key == null) || (card.getViewModel().getNewsItem().getNewsData() == null) || (!key.equals(card.getViewModel().getNewsItem().getNewsData().dao.getHashId()))) {
                return true;
              }

              fadeIn.animate().alpha(1f)
                  .setDuration(1500)
                  .setInterpolator(decelerateInterpolator);
              fadeOut.animate().alpha(0f)
                  .setDuration(1500)
                  .setInterpolator(decelerateInterpolator);
              // This slide's timer starts only once its image is ready; a failed load starts no
              // timer, though the next step is already scheduled.
              startTimer(index, length);
              return false;
            }
          })
          .into(fadeIn);
    } else {
      // show collage
      fadeOut.setAlpha(1f);
      // The last single image fades out while the gallery icon and grid overlay fade in over 1500
      // ms.
      card.getBinding().photoGalleryButtonLast.iconView.setAlpha(0f);
      card.getBinding().photoGalleryButtonLast.iconView.setVisibility(View.VISIBLE);

      loadImages(urls);

      card.getBinding().photoGalleryButtonLast.iconView.animate().alpha(1f)
          .setDuration(1500)
          .setInterpolator(decelerateInterpolator);
      card.getBinding().imageGrid.overlay.animate().alpha(1f)
          .setDuration(1500)
          .setInterpolator(decelerateInterpolator);
      fadeOut.animate().alpha(0f)
          .setDuration(1500)
          .setInterpolator(decelerateInterpolator);

      startTimer(index, length);
    }

    // Set even while the image load is pending, so clickAction opens the slider at the most
    // recently started slide.
    currentIndex = index;
  }

  public void startTimer(int index, int length) {
    // One animator serves every slide; clearing listeners first leaves only the listener added
    // below updating the pie.
    animator.removeAllUpdateListeners();
    animator.cancel();

    PieView pieTimer = card.getBinding().pieTimer;

    if (index < length) {
      int color = UiUtils.getColor(card.getViewModel().getActivity(), R.color.pie_timer_color);

      // Colors swap with parity, e.g. slide 1 uses (0, color) and slide 2 (color, 0), so
      // consecutive sweeps alternate.
      if ((index % 2) == 0) {
        pieTimer.setColors(color, 0);
      } else {
        pieTimer.setColors(0, color);
      }
      pieTimer.setProgress(0);

      animator.setDuration(2500);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int progressInMilliSeconds = (int) animation.getAnimatedValue();
          card.getBinding().pieTimer.setProgress(progressInMilliSeconds);
        }
      });

      // The pie fades in only on the first slide; later slides show it at its current alpha.
      if (index == 0) {
        pieTimer.setAlpha(0f);
        pieTimer.setVisibility(View.VISIBLE);
        pieTimer.animate().alpha(1f)
            .setDuration(1500)
            .setInterpolator(decelerateInterpolator);
      } else {
        pieTimer.setVisibility(View.VISIBLE);
      }

      animator.start();
    } else {
      // Past the last image no sweep starts, and the pie fades out over 1500 ms from full opacity.
      pieTimer.setAlpha(1f);
      pieTimer.setVisibility(View.VISIBLE);
      pieTimer.animate().alpha(0f)
          .setDuration(1500)
          .setInterpolator(decelerateInterpolator);
    }
  }
}
