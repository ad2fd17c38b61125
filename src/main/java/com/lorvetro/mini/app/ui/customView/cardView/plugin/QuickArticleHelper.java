/*
 * Card plugin for the quick-article indicator. setCard wires the indicator's click to a bookmark,
 * updateVisibility shows it only when the news item has a tagline, and getVisibleRect reports
 * where its icon sits on screen.
 */
package com.lorvetro.mini.app.ui.customView.cardView.plugin;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;

public class QuickArticleHelper extends CardViewPlugin {
    @Override
    public void setCard(NewsCardPresenter card) {
        // super.setCard has to run first, because the click lambda reads this.card. The listener
        // is wrapped in ThrottledClickListener with 300L, and it tags the bookmark with the "Quick
        // Article" action before calling bookmarkNews.
        super.setCard(card);
        ((MainCardBinding) card.getBinding()).quickArticleIndicator.setOnClickListener(new ThrottledClickListener(300L, () -> {
            ((NewsCardViewModel) this.card.getViewModel()).bookmarkHelper.setActionAndFooterType("Quick Article",(String)null);
            this.card.bookmarkNews();
        }));
    }

    /**
     * A null or empty tagline hides the indicator with GONE, so it takes no layout space.
     */
    public void updateVisibility() {
        if (TextUtils.isEmpty(((NewsCardViewModel) card.getViewModel()).getNewsItem().getNewsData().dao.getTagline())) {
            ((MainCardBinding) card.getBinding()).quickArticleIndicator.setVisibility(View.GONE);
        } else {
            ((MainCardBinding) card.getBinding()).quickArticleIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new Rect is filled with the icon's global visible bounds on each call.
     */
    public Rect getVisibleRect() {
        Rect rect = new Rect();

        ((MainCardBinding) card.getBinding()).quickArticleIndicatorIcon.getGlobalVisibleRect(rect);
        return rect;
    }
}
