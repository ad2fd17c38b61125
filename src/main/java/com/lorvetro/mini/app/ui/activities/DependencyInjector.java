/*
 * Static setters that each write one collaborator into a package-visible field of an
 * ArticleListViewModel. The field names differ from the setter names: setAnalytics fills
 * analytics, setCallbacks fills feedAnalytics, setStore fills clickHandler, setDataSource fills
 * bookmarkHelper and setCache fills followHelper.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.repository.ContentRepository;
import com.lorvetro.mini.app.repository.NewsSyncManager;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;

public final class DependencyInjector<N extends BaseHomeView> {

    public static <N extends BaseHomeView> void setAnalytics(ArticleListViewModel<N> viewModel, AnalyticsManager analytics){
        viewModel.analytics =analytics;
    }


    public static <N extends BaseHomeView> void setCallbacks(ArticleListViewModel<N> viewModel, FullPageAdsManager fullPageAdsManager){
        viewModel.feedAnalytics = fullPageAdsManager;
    }

    public static <N extends BaseHomeView> void setStore(ArticleListViewModel<N> viewModel, StackAdsManager stackAdsManager) {
        viewModel.clickHandler = stackAdsManager;
    }

    public static <N extends BaseHomeView> void setDataSource(ArticleListViewModel<N> viewModel, NewsSyncManager newsSyncManager) {
        viewModel.bookmarkHelper = newsSyncManager;
    }


    public static <N extends BaseHomeView> void setCache(ArticleListViewModel<N> viewModel, ContentRepository contentRepository) {
        viewModel.followHelper = contentRepository;
    }

}
