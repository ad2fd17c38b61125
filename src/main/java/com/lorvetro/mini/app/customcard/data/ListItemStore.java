/*
 * Stores and queries Metadata rows through metadataDb, keyed by language, country, feed type and
 * the fetch-time string. Each method defers its DAO call until something subscribes.
 */
package com.lorvetro.mini.app.customcard.data;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.Metadata;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;

import java.util.List;

public class ListItemStore {

    private final AppDatabase database;

    public ListItemStore(AppDatabase database) {
        this.database = database;
    }

    public Completable replaceItems(final List<Metadata> items,
                            final Language language,
                            final Country country,
                            final FeedType type,
                            final String apiFetchedTime) {
        // Passes all four keys along with the list, so replaceMetadata decides which rows are
        // replaced.
        return Completable.fromRunnable(() -> database.metadataDb.replaceMetadata(items, language, country, type, apiFetchedTime));
    }

    public Observable<List<Metadata>> loadItemsByQuery(Language language,
                                                Country country,
                                                FeedType type,
                                                String apiFetchedTime) {
        return Observable.fromCallable(() -> database.metadataDb.getMetadataFull(language, country, type, apiFetchedTime));
    }

    /**
     * Runs fillNewsItems and then emits the same list it was given, not a reloaded one, so
     * subscribers see whatever fillNewsItems did to those objects.
     */
    public Observable<List<Metadata>> cacheItems(final List<Metadata> items) {
        return Observable.fromCallable(() -> {
            database.metadataDb.fillNewsItems(items);
            return items;
        });
    }

    public Completable deleteItems(List<String> ids) {
        return Completable.fromRunnable(() -> database.metadataDb.deleteMetadataWithFeedIds(ids));
    }
}
