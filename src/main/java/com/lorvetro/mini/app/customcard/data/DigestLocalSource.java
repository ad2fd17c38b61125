/*
 * Wraps the notificationReceivedDb DAO for Feed digests, returning deferred Observables and
 * Completables, plus one blocking lookup for callers that need the value directly.
 */
package com.lorvetro.mini.app.customcard.data;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.Feed;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DigestLocalSource {

    private final AppDatabase database;

    public DigestLocalSource(AppDatabase database) {
        this.database = database;
    }

    public Observable<Feed> loadDigest(String digestId) {
        return Observable.fromCallable(() -> database.notificationReceivedDb.findDigest(digestId));
    }

    /**
     * Synchronous: unlike loadDigest, it queries on the calling thread and blocks the caller until
     * the DAO returns.
     */
    public Feed getDigest(String digestId) {
        return database.notificationReceivedDb.findDigest(digestId);
    }

    public Observable<List<Feed>> loadDigests() {
        return Observable.fromCallable(() -> database.notificationReceivedDb.getNotificationsReceived());
    }

    public Completable saveDigest(Feed digest) {
        return Completable.fromRunnable(() -> database.notificationReceivedDb.updateNotificationReceived(digest));
    }

    public Completable deleteOldDigests() {
        // Passes 86,400,000, which is one day in milliseconds, to the DAO; the value is fixed here
        // and cannot be set by the caller.
        return Completable.fromRunnable(() -> database.notificationReceivedDb.removeNotificationReceivedOlderThan(TimeUnit.DAYS.toMillis(1)));
    }
}
