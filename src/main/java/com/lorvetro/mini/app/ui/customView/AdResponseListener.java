/*
 * Adapts the ad listener to one news item. Each identity reported as loaded becomes that item's
 * card and replaces whatever the item held before.
 */
package com.lorvetro.mini.app.ui.customView;

import com.lorvetro.mini.app.feed.FeedIdentity;
import com.lorvetro.mini.app.feed.item.NewsItem;

final class AdResponseListener implements AdCardPresenter.AdListener {

    private final NewsItem response;

    private AdResponseListener(NewsItem response) {
        this.response = response;
    }

    static AdCardPresenter.AdListener of(NewsItem newsItem) {
        return new AdResponseListener(newsItem);
    }

    @Override
    public void onAdLoaded(FeedIdentity feedIdentity) {
        response.setNewsCard(feedIdentity);
    }
}
