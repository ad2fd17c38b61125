/*
 * Static setters that write the package-level dependency fields of a UserEvents instance.
 * prefetchAround reads preferences, collectUrls reads newsRepository and postPrefetch reads
 * eventBus, so each field must be set before those methods run.
 */
package com.lorvetro.mini.app.share;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.PollRepository;

public final class PrefetchInjector {
    public static void setNewsRepository(UserEvents userEvents, PollRepository newsRepository) {
        userEvents.newsRepository = newsRepository;
    }

    public static void setPreferences(UserEvents userEvents, AppPreferences preferences) {
        userEvents.preferences = preferences;
    }

    public static void setEventBus(UserEvents userEvents, RxBus eventBus) {
        userEvents.eventBus = eventBus;
    }
}
