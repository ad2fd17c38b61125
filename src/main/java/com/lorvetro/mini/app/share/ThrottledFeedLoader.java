/*
 * Rate-limits metadata fetches as a feed is scrolled. A subclass supplies the items for a
 * position, and they are passed to UserDataRepository.fetchNewsMeta only on the first call, after
 * a jump of 50 or more positions, or once 300000 ms have passed since the last load.
 */
package com.lorvetro.mini.app.share;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.repository.UserDataRepository;
import com.lorvetro.mini.app.feed.Language;

import java.util.List;

/**
 * Throttles metadata requests for the items around the current position
 */

public abstract class ThrottledFeedLoader {

    private int lastIndex = -1;
    private long lastLoadTime = 0L;
    private final UserDataRepository feedStore;

    protected ThrottledFeedLoader(UserDataRepository feedStore) {
        this.feedStore = feedStore;
    }

    public void refreshIfNeeded(Language language, int fetchIndex) {
        long interval = 300000;
        int count = 50;
        int indexDif = Math.abs(lastIndex - fetchIndex);
        long now = System.currentTimeMillis();
        // Clamped at zero, so a clock set backwards cannot trigger a reload.
        long timeDif = Math.max(0L, now - lastLoadTime);
        // Example: the last load was at index 10 a minute ago; index 55 differs by 45 and is
        // skipped, while index 60 differs by 50 and loads.
        if (lastIndex < 0 || indexDif >= count || timeDif >= interval) {
            // Position and time are recorded before the connectivity check, so an offline call
            // still starts a new throttle window; an empty item list sends nothing.
            lastIndex = fetchIndex;
            lastLoadTime = now;
            if (NetworkUtils.isConnected(InShortsApp.getInstance())) {
                List<String> items = loadItemsFor(fetchIndex);
                if (!Utilities.isEmpty(items)) {
                    feedStore.fetchNewsMeta(language, items);
                }
            }
        }
    }

    public abstract List<String> loadItemsFor(int fetchPosition);
}
