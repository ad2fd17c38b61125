/*
 * Static hook that assigns NewsHelper to the view model's package-private analytics field.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.cache.NewsHelper;

public final class NewsLoadViewModelInjector {
    public static void injectAnalytics(NewsLoadViewModel impl, NewsHelper newsHelper){
        impl.analytics = newsHelper;
    }
}
