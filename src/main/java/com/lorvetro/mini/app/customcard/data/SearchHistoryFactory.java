/*
 * Dagger factory for SearchHistory: get() and provideInstance read the AppDatabase provider and
 * build a new SearchHistory each time, while create() only wraps the provider for later use.
 */
package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.AppDatabase;

import javax.inject.Provider;

public final class SearchHistoryFactory implements Factory<SearchHistory> {
    private final Provider<AppDatabase> databaseProvider;

    @SuppressWarnings("unused")
    public SearchHistoryFactory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public SearchHistory get() {
        return provideInstance(databaseProvider);
    }

    /**
     * Nothing is cached, so two get() calls return two objects over whatever database the provider
     * returns.
     */
    public static SearchHistory provideInstance(Provider<AppDatabase> databaseProvider) {
        return new SearchHistory(databaseProvider.get());
    }

    @SuppressWarnings("unused")
    public static SearchHistoryFactory create(Provider<AppDatabase> databaseProvider) {
        return new SearchHistoryFactory(databaseProvider);
    }
}
