/*
 * Assigns WidgetService's package-private prefs and newsRepository fields, which onGetViewFactory
 * passes to every factory it creates.
 */
package com.lorvetro.mini.app.ui.widget;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.NewsRepository2;

public final class WidgetServiceInjector {
    public static void setPrefs(WidgetService instance, AppPreferences prefs) {
        instance.prefs = prefs;
    }

    public static void setNewsRepository(WidgetService instance, NewsRepository2 newsRepository) {
        instance.newsRepository = newsRepository;
    }
}
