/*
 * Manages a two-line byline flipper on the card. When a card is bound it installs shared 300 ms
 * fade animations and the byline font size. setNews fills both flipper children from two
 * JSON-encoded custom-text lists of the article, and the flipper is hidden when neither list
 * yields text or when building them throws. reset, hideSecondary and showSecondary act only when
 * the flipper is visible and showing the other child, so repeated calls change nothing.
 */
package com.lorvetro.mini.app.ui.customView.cardView.plugin;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.models.news.NewsCustomText;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;

public class BylineViewHelper extends CardViewPlugin {

  /**
   * Static, so one pair of animation objects is shared by every card's flipper.
   */
  private static final Animation inAnimation = new AlphaAnimation(0f, 1f);
  private static final Animation outAnimation = new AlphaAnimation(1f, 0f);

  static {
    inAnimation.setDuration(300);
    outAnimation.setDuration(300);
  }

  @Override
  public void setCard(NewsCardPresenter card) {
    super.setCard(card);

    card.getBinding().newsBylineFlipper.setInAnimation(inAnimation);
    card.getBinding().newsBylineFlipper.setOutAnimation(outAnimation);

    float fontSize = InShortsApp.getInstance().getAppDependencies().getDimension(card.getBinding().cardContainer.getContext(), R.dimen.news_byline_font_size);
    Utilities.setTextSize(card.getBinding().flipperChild1, fontSize);
    Utilities.setTextSize(card.getBinding().flipperChild2, fontSize);
  }

  @Override
  public void reset() {
    // Goes back to the first child only from the second; hideSecondary does exactly the same.
    if ((card.getBinding().newsBylineFlipper != null) &&
    (card.getBinding().newsBylineFlipper.getVisibility() == View.VISIBLE) &&
    (card.getBinding().newsBylineFlipper.getDisplayedChild() == 1)) {
      card.getBinding().newsBylineFlipper.setDisplayedChild(0);
    }
  }

  public void hideSecondary() {
    if ((card.getBinding().newsBylineFlipper != null) &&
    (card.getBinding().newsBylineFlipper.getVisibility() == View.VISIBLE) &&
    (card.getBinding().newsBylineFlipper.getDisplayedChild() == 1)) {
      card.getBinding().newsBylineFlipper.setDisplayedChild(0);
    }
  }

  public void showSecondary() {
    if ((card.getBinding().newsBylineFlipper != null) &&
    (card.getBinding().newsBylineFlipper.getVisibility() == View.VISIBLE) &&
    (card.getBinding().newsBylineFlipper.getDisplayedChild() == 0)) {
      card.getBinding().newsBylineFlipper.setDisplayedChild(1);
    }
  }

  /**
   * Any exception here is swallowed, so setNews continues from blank text and child 0 whenever
   * these calls succeed.
   */
  public void clearText() {
    try {
      card.getBinding().flipperChild1.setText("");
      card.getBinding().flipperChild2.setText("");
      card.getBinding().newsBylineFlipper.setDisplayedChild(0);
    } catch (Exception ex) { }
  }

  public void setNews(BaseVideoActivity activity, FeedArticle newsItem, boolean nightMode) {
    try {
      clearText();

      long publishedDate = newsItem.getPublishedAt();
      Language language = Language.fromCode(newsItem.dao.getLanguageCode());

      // The first line is parsed from getVideoUrl and the second from getVideoThumb; both use the
      // article's publish time and language.
      java.util.List<NewsCustomText> byline1 = NewsCustomText.fromJson(newsItem.getVideoUrl());
      CharSequence text1 = NewsCustomText.getText(byline1, activity, nightMode, publishedDate, language);

      java.util.List<NewsCustomText> byline2 = NewsCustomText.fromJson(newsItem.getVideoThumb());
      CharSequence text2 = NewsCustomText.getText(byline2, activity, nightMode, publishedDate, language);

      // One text may be null while the other is shown; the flipper hides only when both are null.
      if (text1 == null && text2 == null) {
        card.getBinding().newsBylineFlipper.setVisibility(View.GONE);
      } else {
        card.getBinding().newsBylineFlipper.setVisibility(View.VISIBLE);
        card.getBinding().flipperChild1.setText(text1);
        card.getBinding().flipperChild2.setText(text2);
      }
    } catch (Exception e) {
      // A failure in parsing or formatting hides the whole byline rather than leaving partial
      // text; clearText may already have blanked both children.
      if (card.getBinding().newsBylineFlipper != null) {
        card.getBinding().newsBylineFlipper.setVisibility(View.GONE);
      }
      Logger.logErrorWithCause("BylineViewHelper", "exception in BylineViewHelper.setNews", e);
    }
  }
}
