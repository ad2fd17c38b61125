/*
 * Presenter for a pugmark fragment hosted by a PugmarkActivityHost. goBack forwards to the host
 * activity's back handling. openInstantArticle logs a pugmark tap and bookmarks the news card now
 * shown on the home screen. The analytics and controller fields are package-private so an injector
 * in this package can assign them.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.app.Activity;
import android.content.Context;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.base.ActivityViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;

public class InstantArticlePresenter extends ActivityViewModel<PugmarkActivityHost>
{
    AppPreferences controller;

    AnalyticsManager analytics;

    public InstantArticlePresenter(PugmarkActivityHost view, Context c, Activity a)
    {
        super(view, c, a);

        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void goBack()
    {
        view.getHostActivity().onBackPressed();
    }

    /**
     * Needs analytics to be assigned and the host activity to be a HomeActivity, or the cast
     * throws; a current card that is not a NewsCardPresenter, null included, is skipped.
     */
    public void openInstantArticle()
    {
        analytics.trackPugmarkTapped("instant_article");
        PugmarkActivityHost hostActivity = view;
        HomeActivity homeActivity = (HomeActivity) hostActivity.getHostActivity();
        CardPresenter cardPresenter = homeActivity.getCurrentCard();
        if (cardPresenter instanceof NewsCardPresenter) {
            ((NewsCardPresenter)cardPresenter).bookmarkNews();
        }
    }
}
