/*
 * Binds the widget's stack view to its data. onCreate injects prefs and the repository, then each
 * onGetViewFactory builds a NewsRemoteViewsFactory from the binding intent, which carries the
 * widget id.
 */
package com.lorvetro.mini.app.ui.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.NewsRepository2;

public class WidgetService extends RemoteViewsService {

    AppPreferences prefs;
    NewsRepository2 newsRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new NewsRemoteViewsFactory(this.getApplicationContext(), intent, prefs, newsRepository);
    }
}
