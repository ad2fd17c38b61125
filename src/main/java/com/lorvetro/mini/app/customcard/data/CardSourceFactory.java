package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.AppDatabase;

import javax.inject.Provider;

/**
 * Dagger factory for DocumentRepository.
 */
public final class CardSourceFactory implements Factory<DocumentRepository> {
    private final Provider<AppDatabase> databaseProvider;

    @SuppressWarnings("unused")
    public CardSourceFactory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public DocumentRepository get() {
        return provideInstance(databaseProvider);
    }

    /**
     * Calls databaseProvider.get() and constructs a new DocumentRepository on every call. Nothing is
     * cached, so get() never returns the same instance twice.
     */
    public static DocumentRepository provideInstance(Provider<AppDatabase> databaseProvider) {
        return new DocumentRepository(databaseProvider.get());
    }

    @SuppressWarnings("unused")
    public static CardSourceFactory create(Provider<AppDatabase> databaseProvider) {
        return new CardSourceFactory(databaseProvider);
    }
}
