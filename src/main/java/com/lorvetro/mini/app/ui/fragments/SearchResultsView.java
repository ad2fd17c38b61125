/*
 * Operations SearchResultsPresenter calls on its screen: loading, empty and error states, the tag
 * and trending-topic lists, the pull offset, and the ScrollView that the overscroll decorator
 * wraps.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.widget.ScrollView;

import com.lorvetro.mini.app.database.dao.LiveCard;
import com.lorvetro.mini.app.database.dao.TrendingTopic;

import java.util.List;

public interface SearchResultsView {
    void showLoading();

    void hideLoading();

    void showEmptyState();

    void hideEmptyState();

    void showTags(List<LiveCard> tags);

    void showResults(List<TrendingTopic> resultList);

    void showSwipeOffset(float offset);

    ScrollView getScrollView();

    void showError();
}
