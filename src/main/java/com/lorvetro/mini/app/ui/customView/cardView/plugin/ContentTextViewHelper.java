/*
 * Shows a titled link on the card when the article yields a poll entry with a key. The
 * HTML-stripped key becomes the byline text. A click handler logs the click and opens the entry's
 * value as a URL.
 */
package com.lorvetro.mini.app.ui.customView.cardView.plugin;

import android.text.Html;
import android.text.TextUtils;

import com.lorvetro.mini.app.feed.NameValue;
import com.lorvetro.mini.app.share.IntentUtils;
import com.lorvetro.mini.app.share.NewsUtils;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;

public class ContentTextViewHelper extends CardViewPlugin {

  public void updateContent() {
    NameValue poll = NewsUtils.buildPollOrNull(card.getViewModel().getNewsItem().getNewsData());
    // Without a keyed entry only this flag is cleared; the text, loading flag and click handler
    // keep their earlier values.
    card.getViewModel().bookmarkState.set(poll != null && poll.hasKey());
    if (poll != null && poll.hasKey()) {
      String title = poll.getKey();
      try {
        title = Html.fromHtml(title).toString();
      } catch (Exception ignore) {}
      card.getBinding().newsByline.setText(title);
      card.getViewModel().loadingState.set(!TextUtils.isEmpty(poll.getValue()));

      String rawSummary = poll.getKey();
      String summary = rawSummary;
      try {
        summary = Html.fromHtml(rawSummary).toString();
      } catch (Exception ignore) {}
      // Title and URL are captured at bind time, while the hash id is read from the bound article
      // when the click fires.
      final String shortTitle = summary;
      final String longUrl = poll.getValue();

      card.getViewModel().textAction = new ThrottledClickListener(300, () -> {
        String categoryId = card.getViewModel().getNewsItem().getNewsData().dao.getHashId();
        card.getViewModel().bookmarkHelper.trackTrendingLabelClicked(categoryId, shortTitle, longUrl);
        IntentUtils.openUrl(card.getViewModel().getActivity(), longUrl);
      });
    }
  }

}
