package com.lorvetro.mini.app.customcard.data;

import c.b.b_2;
import c.b.j_2;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.Feed;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DigestLocalSource {

    private final AppDatabase database;

    public DigestLocalSource(AppDatabase database) {
        this.database = database;
    }

    public j_2<Feed> loadDigest(String digestId) {
        return j_2.b(() -> database.languageDb.findDigest(digestId));
    }

    /**
     * Runs the query directly on the calling thread, unlike loadDigest, which wraps it in a
     * lambda.
     */
    public Feed getDigest(String digestId) {
        return database.languageDb.findDigest(digestId);
    }

    public j_2<List<Feed>> loadDigests() {
        return j_2.b(() -> database.languageDb.findAllDigests());
    }

    public b_2 saveDigest(Feed digest) {
        return b_2.a((Runnable) () -> database.languageDb.insert(digest));
    }

    /**
     * The value passed is TimeUnit.DAYS.toMillis(1), which is 86,400,000 ms.
     */
    public b_2 deleteOldDigests() {
        return b_2.a((Runnable) () -> database.languageDb.deleteOlderThan(TimeUnit.DAYS.toMillis(1)));
    }
}
