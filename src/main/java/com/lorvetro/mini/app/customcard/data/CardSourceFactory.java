package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.AppDatabase;

import javax.inject.Provider;

/**
 * Dagger factory for CardSource.
 */
public final class CardSourceFactory implements Factory<CardSource> {
    private final Provider<AppDatabase> databaseProvider;

    @SuppressWarnings("unused")
    public CardSourceFactory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CardSource get() {
        return provideInstance(databaseProvider);
    }

    /**
     * Calls databaseProvider.get() and constructs a new CardSource on every call. Nothing is
     * cached, so get() never returns the same instance twice.
     */
    public static CardSource provideInstance(Provider<AppDatabase> databaseProvider) {
        return new CardSource(databaseProvider.get());
    }

    @SuppressWarnings("unused")
    public static CardSourceFactory create(Provider<AppDatabase> databaseProvider) {
        return new CardSourceFactory(databaseProvider);
    }
}
