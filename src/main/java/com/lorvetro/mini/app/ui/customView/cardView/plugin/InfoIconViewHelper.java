/*
 * Runs the card's info badge, which toggles between a small icon and a wider pill holding a
 * localized label. setCard measures the expanded widths for English and Hindi once. updateInfo
 * enables the badge for articles with voting enabled and picks the width by language. A tap on
 * either wired action plays an expand or collapse AnimatorSet that animates the container's layout
 * width and cross-fades icon and text. bylineVisibility doubles as the direction flag, true
 * meaning the next tap expands, and animatorSet holds the running set until it ends.
 */
package com.lorvetro.mini.app.ui.customView.cardView.plugin;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.NewsUtils;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;

public class InfoIconViewHelper extends CardViewPlugin {

  static final DecelerateInterpolator decelerate = new DecelerateInterpolator();
  static final AccelerateInterpolator accelerate = new AccelerateInterpolator();
  static final LinearInterpolator linear = new LinearInterpolator();

  /**
   * Expanded pill widths per language from measureWidths; currentWidth is the one updateInfo
   * chooses for the bound article.
   */
  float englishWidth;
  float hindiWidth;
  float currentWidth;
  /**
   * Collapsed width the collapse animation shrinks to, read from the icon size dimension.
   */
  float iconWidth;

  /**
   * Non-null while an expand or collapse runs; animateInfo ignores taps until its end listener
   * clears it.
   */
  AnimatorSet animatorSet;

  private final String tag = "InfoIconViewHelper";

  @Override
  public void setCard(NewsCardPresenter card) {
    super.setCard(card);

    // The widths depend only on the two localized labels and resources, so they are measured once
    // per binding rather than per article.
    measureWidths();

    DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
    NewsCardViewModel viewModel = card.getViewModel();
    MainCardBinding binding = card.getBinding();
    Context context = viewModel.getContext();

    // The icon is square and the container height matches it, so the collapsed pill is as tall as
    // the icon.
    int iconSize = displayAgent.getDimensionPixelOffset(context, R.dimen.info_icon_size);
    Utilities.setWidth(binding.newsInfoIcon, iconSize);
    Utilities.setHeight(binding.newsInfoIcon, iconSize);
    Utilities.setHeight(binding.photoGalleryContainer, iconSize);
  }

  public void updateInfo() {
    // Resetting first clears all three flags and cancels any running set, so an article without
    // voting leaves the container transparent and the flags false.
    reset();

    if (NewsUtils.isVotingEnabled(card.getViewModel().getNewsItem().getNewsData())) {
      NewsCardViewModel viewModel = card.getViewModel();

      viewModel.bylineVisibility.set(true);
      viewModel.cardBackground.set(true);
      viewModel.imageState.set(true);

      // Both actions toggle the same animation, so a tap on either expands or collapses the badge.
      viewModel.pollAction = new ThrottledClickListener(300, this::animateInfo);

      viewModel.sourceAction = new ThrottledClickListener(300, this::animateInfo);

      Language language = Language.fromCode(card.getViewModel().getNewsItem().getNewsData().dao.getLanguageCode());
      String text = card.getViewModel().prefs.getLocalizedLabel(language);
      card.getBinding().imageForRepresentationOnlyText.setText(text);
      // Any language other than Hindi uses the English width.
      if (language == Language.HINDI) {
        currentWidth = hindiWidth;
      } else {
        currentWidth = englishWidth;
      }
    }
  }

  private void animateInfo() {
    // A tap while a set is still running does nothing, so an expand cannot be interrupted by a
    // collapse.
    if (animatorSet == null) {
      NewsCardViewModel viewModel = card.getViewModel();
      LinearLayout infoContainer = card.getBinding().photoGalleryContainer;
      TextView infoText = card.getBinding().imageForRepresentationOnlyText;
      ImageView infoIcon = card.getBinding().newsInfoIcon;

      if (viewModel.bylineVisibility.get()) {
        // expand to show the text
        infoContainer.setPivotX(0);
        infoContainer.setAlpha(1f);

        // grow width from 0 to currentWidth over 200ms
        ValueAnimator widthAnimator = ValueAnimator.ofInt(0, (int) currentWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            int width = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = infoContainer.getLayoutParams();
            // Writing the layout params each frame requests a new layout at the animated width.
            layoutParams.width = width;
            infoContainer.setLayoutParams(layoutParams);
          }
        });
        widthAnimator.setInterpolator(accelerate);
        widthAnimator.setDuration(200);

        // fade in text over 200ms, starting at 200ms
        infoText.setAlpha(0f);
        ObjectAnimator textAlobjectAnimator = ObjectAnimator.ofFloat(infoText, View.ALPHA, 0f, 1f);
        textAlobjectAnimator.setDuration(200);
        textAlobjectAnimator.setInterpolator(linear);
        textAlobjectAnimator.setStartDelay(200);

        // fade out icon over 150ms, starting at 180ms
        infoIcon.setAlpha(1f);
        ObjectAnimator iconAlobjectAnimator = ObjectAnimator.ofFloat(infoIcon, View.ALPHA, 1f, 0f);
        iconAlobjectAnimator.setDuration(150);
        iconAlobjectAnimator.setInterpolator(linear);
        iconAlobjectAnimator.setStartDelay(180);

        // The whole expansion lasts 400 ms, ending with the text fade at 200 + 200 ms.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(widthAnimator, textAlobjectAnimator, iconAlobjectAnimator);
        set.start();
        animatorSet = set;
        set.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {}

          @Override
          public void onAnimationEnd(Animator animation) {
            // Marks the next tap as a collapse once the expansion has fully played.
            viewModel.bylineVisibility.set(false);
            animatorSet = null;
          }

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });
      } else {
        // collapse back to the icon

        infoContainer.setPivotX(infoContainer.getWidth());

        // shrink width from currentWidth to iconWidth over 150ms, starting at 200ms
        ValueAnimator widthAnimator = ValueAnimator.ofInt((int) currentWidth, (int) iconWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            int width = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = infoContainer.getLayoutParams();
            layoutParams.width = width;
            infoContainer.setLayoutParams(layoutParams);
          }
        });
        widthAnimator.setInterpolator(accelerate);
        widthAnimator.setDuration(150);
        widthAnimator.setStartDelay(200);

        // fade out text over 200ms
        infoText.setAlpha(1f);
        ObjectAnimator textAlobjectAnimator = ObjectAnimator.ofFloat(infoText, View.ALPHA, 1f, 0f);
        textAlobjectAnimator.setDuration(200);
        textAlobjectAnimator.setInterpolator(linear);
        textAlobjectAnimator.setStartDelay(0);

        // fade out container over 200ms, starting at 335ms
        infoContainer.setAlpha(1f);
        ObjectAnimator haloAlobjectAnimator = ObjectAnimator.ofFloat(infoContainer, View.ALPHA, 1f, 0f);
        haloAlobjectAnimator.setDuration(200);
        haloAlobjectAnimator.setInterpolator(decelerate);
        haloAlobjectAnimator.setStartDelay(200 + 135);

        // Set at the start rather than on end, so the next tap after this collapse expands again;
        // reset and updateInfo also write this flag.
        viewModel.bylineVisibility.set(true);

        // fade in icon over 200ms, starting at 435ms
        infoIcon.setAlpha(0f);
        ObjectAnimator iconAlobjectAnimator = ObjectAnimator.ofFloat(infoIcon, View.ALPHA, 0f, 1f);
        iconAlobjectAnimator.setDuration(200);
        iconAlobjectAnimator.setInterpolator(linear);
        iconAlobjectAnimator.setStartDelay(200 + 135 + 100);

        // The longest member is the icon fade, ending at 435 + 200 = 635 ms, so taps are ignored
        // for that long.
        AnimatorSet set = new AnimatorSet();

        set.playTogether(widthAnimator, textAlobjectAnimator, haloAlobjectAnimator, iconAlobjectAnimator);
        set.start();
        animatorSet = set;
        set.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {}

          @Override
          public void onAnimationEnd(Animator animation) {
            animatorSet = null;
          }

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });
      }
    }
  }

  @Override
  void reset() {
    super.reset();

    NewsCardViewModel viewModel = card.getViewModel();
    viewModel.bylineVisibility.set(false);
    viewModel.cardBackground.set(false);
    viewModel.imageState.set(false);
    // Returns the views to the collapsed, unshown state: container transparent, icon opaque.
    card.getBinding().photoGalleryContainer.setAlpha(0f);
    card.getBinding().newsInfoIcon.setAlpha(1f);

    // Cancelling an Android AnimatorSet also fires its end listener; the field is still cleared
    // below, so a stale set never blocks the next tap.
    if (animatorSet != null) {
      animatorSet.cancel();
    }
    animatorSet = null;
  }

  private void measureWidths() {
    DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
    Context context = card.getBinding().getRoot().getContext();

    Typeface nameTypeface = ResourcesCompat.getFont(context, R.font.roboto_regular);

    // The labels are measured with the regular Roboto font at this pixel size.
    float textSize = context.getResources().getDimensionPixelSize(R.dimen.info_text_size);

    englishWidth = TextFormatter.measureTextWidth(card.getViewModel().prefs.getLocalizedLabel(Language.ENGLISH), nameTypeface, textSize);
    hindiWidth = TextFormatter.measureTextWidth(card.getViewModel().prefs.getLocalizedLabel(Language.HINDI), nameTypeface, textSize);

    float marginH = context.getResources().getDimensionPixelOffset(R.dimen.info_icon_margin);
    iconWidth = displayAgent.getDimension(context, R.dimen.info_icon_size);

    // Expanded width is the label plus three margins plus the icon, e.g. a 100 px label, 8 px
    // margin and 24 px icon give 100 + 24 + 24 = 148 px.
    englishWidth = englishWidth + (3 * marginH) + iconWidth;
    hindiWidth = hindiWidth + (3 * marginH) + iconWidth;
  }
}
