/*
 * Static setters, each writing one dependency field of a NewsCardViewModel: the analytics manager,
 * the news repository used to toggle bookmarks, and the content repository that submits tracker
 * requests.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.repository.ContentRepository;
import com.lorvetro.mini.app.repository.NewsRepository;

public final class NewsCardViewModelSetters {

    public static void setBookmarkHelper(NewsCardViewModel newsCardViewModel, AnalyticsManager bookmarkHelper) {
        newsCardViewModel.bookmarkHelper = bookmarkHelper;
    }

    public static void setAnalyticsHelper(NewsCardViewModel newsCardViewModel, NewsRepository analyticsHelper) {
        newsCardViewModel.analyticsHelper = analyticsHelper;
    }

    public static void setWebFetcher(NewsCardViewModel newsCardViewModel, ContentRepository webFetcher) {
        newsCardViewModel.webFetcher = webFetcher;
    }
}
