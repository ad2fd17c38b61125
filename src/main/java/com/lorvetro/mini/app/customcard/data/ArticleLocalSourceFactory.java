/*
 * Dagger factory for ArticleLocalSource: get() and the static provideInstance both take an
 * AppDatabase from the provider and wrap it, while create() only stores the provider.
 */
package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.AppDatabase;

import javax.inject.Provider;

public final class ArticleLocalSourceFactory implements Factory<ArticleLocalSource> {
    private final Provider<AppDatabase> databaseProvider;

    @SuppressWarnings("unused")
    public ArticleLocalSourceFactory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ArticleLocalSource get() {
        return provideInstance(databaseProvider);
    }

    /**
     * Builds a new ArticleLocalSource on every call; whether the database is shared is up to the
     * provider.
     */
    public static ArticleLocalSource provideInstance(Provider<AppDatabase> databaseProvider) {
        return new ArticleLocalSource(databaseProvider.get());
    }

    @SuppressWarnings("unused")
    public static ArticleLocalSourceFactory create(Provider<AppDatabase> databaseProvider) {
        return new ArticleLocalSourceFactory(databaseProvider);
    }
}
