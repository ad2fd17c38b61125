/*
 * Contract shared by the home and search screens, which both extend it. A presenter drives
 * progress, empty-state, error and message display, paging, refresh and drawer state through it,
 * and asks it for the current page, cards, loading and suspended state, and open panels.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenter;

public interface BaseHomeView {
    void showProgress();
    void hideProgress();
    void showEmptyState();

    void hideEmptyState();

    int getCurrentPage();
    void setRefreshing(Boolean refreshing);
    void showError(String s);
    void showMessage(String msg, int duration);
    void scrollToPage(int position, boolean smooth);

    void setBackEnabled(boolean suspended);

    void setNavigationEnabled(boolean isOpen);

    CardPresenter getCard(int position);

    boolean isSearchOpen();

    FeedItem getAnalyticsTracker();

    boolean isFullStoryVisible();

    boolean isLoading();

    boolean isSuspended();

    void openDrawer();

    void closeDrawer();

    CardPresenter getCurrentCard();
}
