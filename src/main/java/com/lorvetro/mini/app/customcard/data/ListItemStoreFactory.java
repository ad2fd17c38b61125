/*
 * Dagger factory for ListItemStore: get() delegates to provideInstance, which reads the
 * AppDatabase provider and wraps the result, while create() only stores the provider for later
 * get() calls.
 */
package com.lorvetro.mini.app.customcard.data;

import dagger.internal.Factory;

import com.lorvetro.mini.app.database.AppDatabase;

import javax.inject.Provider;

public final class ListItemStoreFactory implements Factory<ListItemStore> {
    private final Provider<AppDatabase> databaseProvider;

    @SuppressWarnings("unused")
    public ListItemStoreFactory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ListItemStore get() {
        return provideInstance(databaseProvider);
    }

    /**
     * Returns a new ListItemStore on every call; nothing is cached here.
     */
    public static ListItemStore provideInstance(Provider<AppDatabase> databaseProvider) {
        return new ListItemStore(databaseProvider.get());
    }

    @SuppressWarnings("unused")
    public static ListItemStoreFactory create(Provider<AppDatabase> databaseProvider) {
        return new ListItemStoreFactory(databaseProvider);
    }
}
