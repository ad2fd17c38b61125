package com.lorvetro.mini.app.repository;

import android.text.TextUtils;

import c.b.b_2;
import c.b.d.i;
import c.b.j_2;

import com.lorvetro.mini.app.customcard.data.DigestLocalSource;
import com.lorvetro.mini.app.api.facade.GcmPollClient;
import com.lorvetro.mini.app.database.dao.Feed;
import com.lorvetro.mini.app.network.models.parse.GcmPollResponse;

import java.util.List;

/**
 * Wraps a local digest store and a poll client. Only fetchGcmPolls reaches the remote source;
 * every other method works on the local store.
 */
public class FeedRepository2 {
    private final DigestLocalSource localSource;
    private final GcmPollClient remoteSource;

    public FeedRepository2(DigestLocalSource localSource, GcmPollClient remoteSource) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
    }

    public j_2<Feed> observeItem(String name) {
        return localSource.loadDigest(name);
    }

    public Feed getItem(String name) {
        return localSource.getDigest(name);
    }

    public j_2<List<Feed>> observeAll() {
        return localSource.loadDigests();
    }

    public b_2 saveItem(Feed feed) {
        return localSource.saveDigest(feed);
    }

    public b_2 clearItems() {
        return localSource.deleteOldDigests();
    }

    public j_2<List<GcmPollResponse>> fetchGcmPolls() {
        return remoteSource.fetchGcmPolls();
    }

    /**
     * Emits false if a feed with exactly this name (case-sensitive equals) is already in the
     * stored list. Otherwise it saves a feed that holds only the name and emits true.
     */
    public j_2<Boolean> addIfAbsent(String name) {
        return observeAll().b(items -> {
            for (Feed item : items) {
                if (item.getName().equals(name)) return j_2.b(false);
            }
            return saveItem(new Feed(null, name, null, null, null, null, null, null))
                    .a(j_2.b(true));
        });
    }

    /**
     * A null or empty name returns without touching the store. Items whose name is empty are
     * filtered out before the pinned flag is cleared and saved.
     */
    public b_2 markUnread(String name) {
        if (TextUtils.isEmpty(name)) return b_2.a();

        return observeItem(name)
                .a((i<Feed>) item -> !Feed.isNameEmpty(item)).c(item -> {
                    item.setPinned(false);
                    return localSource.saveDigest(item);
                });
    }
}
