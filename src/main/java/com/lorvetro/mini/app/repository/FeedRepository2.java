/*
 * Wraps a local digest store and a remote poll client behind one repository of Feed records. Most
 * methods hand straight through to one of the two sources, while addIfAbsent and markUnread each
 * pair a local read with a local write. No state is kept beyond the two sources.
 */
package com.lorvetro.mini.app.repository;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.customcard.data.DigestLocalSource;
import com.lorvetro.mini.app.api.facade.GcmPollClient;
import com.lorvetro.mini.app.database.dao.Feed;
import com.lorvetro.mini.app.network.models.parse.GcmPollResponse;

import java.util.List;

public class FeedRepository2 {
    private final DigestLocalSource localSource;
    private final GcmPollClient remoteSource;

    public FeedRepository2(DigestLocalSource localSource, GcmPollClient remoteSource) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
    }

    public Observable<Feed> observeItem(String name) {
        return localSource.loadDigest(name);
    }

    public Feed findByPushId(String name) {
        return localSource.getDigest(name);
    }

    public Observable<List<Feed>> observeAll() {
        return localSource.loadDigests();
    }

    public Completable saveItem(Feed feed) {
        return localSource.saveDigest(feed);
    }

    public Completable clearItems() {
        return localSource.deleteOldDigests();
    }

    public Observable<List<GcmPollResponse>> fetchGcmPolls() {
        return remoteSource.fetchGcmPolls();
    }

    /**
     * Scans each list emitted by observeAll for an exact name match. A hit emits false; a miss
     * saves a Feed that carries only the name and then emits true. The check runs again for every
     * later list the stream emits.
     */
    public Observable<Boolean> addIfAbsent(String name) {
        return observeAll().flatMap(items -> {
            for (Feed item : items) {
                if (item.getName().equals(name)) return Observable.just(false);
            }
            return saveItem(new Feed(null, name, null, null, null, null, null, null))
                    .andThen(Observable.just(true));
        });
    }

    public Completable markUnread(String name) {
        // A null or empty name completes at once without touching the store.
        if (TextUtils.isEmpty(name)) return Completable.complete();

        return observeItem(name)
                .filter(item -> !Feed.isNameEmpty(item)).flatMapCompletable(item -> {
                    item.setPinned(false);
                    return localSource.saveDigest(item);
                });
    }
}
