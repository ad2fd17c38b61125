/*
 * Sets IntentRouter's package-visible cardCache field, the NewsHelper that queues items not found
 * locally.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.cache.NewsHelper;

public final class IntentRouterInjector {
    public static void injectCardCache(IntentRouter intentRouter, NewsHelper cardCache) {
        intentRouter.cardCache = cardCache;
    }
}
