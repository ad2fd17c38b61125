/*
 * Decides whether a news item is shown as a poll or as a default ad. It checks whether the item's
 * poll id is non-empty and already in the poll repository's cache. Dependencies come from the
 * application's ad component in the constructor.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.text.TextUtils;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.PollRepository;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class AdTypePresenter extends FrameViewModel<AdTypeView> {

    AppPreferences adManager;

    PollRepository adDataSource;

    NewsItem adResponse;

    /**
     * Starts as DEFAULT and is worked out again on every bind.
     */
    AdType adType = AdType.DEFAULT;

    public AdTypePresenter(AdTypeView view, Context context) {
        super(view, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public enum AdType {
        DEFAULT, POLL
    }

    void bindAdResponse(NewsItem adResponse) {
        this.adResponse = adResponse;
        String pollId = adResponse.getNewsData().dao.getPollId();
        // An empty id or an uncached poll gives DEFAULT. The same item becomes POLL only after its
        // poll is cached and it is bound again.
        if (!TextUtils.isEmpty(pollId) &&
                adDataSource.getCached(pollId) != null) {
            adType = AdType.POLL;
        } else {
            adType = AdType.DEFAULT;
        }
    }
}
