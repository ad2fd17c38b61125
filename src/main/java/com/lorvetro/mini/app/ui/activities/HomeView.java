/*
 * Extends the shared home contract with the main feed screen's own controls. These cover touch
 * blocking, the full story, loader and offline toggles, and the feed and scroll listeners. They
 * also cover insets, titles, toasts, links, refresh timeout and the drawer and login queries.
 */
package com.lorvetro.mini.app.ui.activities;

import android.graphics.Rect;

import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.PugmarkType;
import com.lorvetro.mini.app.feed.item.FeedItem;

public interface HomeView extends BaseHomeView {
    void blockTouches();
    void unblockTouches();
    void showFullStory();
    void hideFullStory();
    void showLoader();
    void hideLoader();
    void showOffline();
    void hideOffline();
    void finishView();
    void refreshFeed();
    boolean isDrawerOpen();
    boolean isLoggedIn();
    void setAnalyticsTracker(FeedItem modelById);
    void setFeedListener(FeedType source);
    void setScrollListener(PugmarkType type);
    void reloadFeed();
    void setInsets(Rect insets);
    void setTitle(String title);
    void showToast(String msg);
    void setNavigationEnabled2(boolean isEnabled);
    void setPagePosition(int position);
    void openUrl(String url);
    boolean canShowPugmark();
    void onRefreshTimeout();
    void showDialogForManufacturer(String manufacturer);
}
