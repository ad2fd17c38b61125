/*
 * Exposes the SyncRecord bookmarks in bookmarkDb as deferred RxJava streams: flag updates, lookups
 * by type or by a list of hash ids, bulk saves and deletes. Each DAO call runs only when something
 * subscribes.
 */
package com.lorvetro.mini.app.customcard.data;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.SyncRecord;

import java.util.List;

public class LocalCardSource {

    private final AppDatabase database;

    public LocalCardSource(AppDatabase database) {
        this.database = database;
    }

    public Completable updateFlag(String title, boolean isBookmarked) {
        return Completable.fromRunnable(() -> database.bookmarkDb.setBookmarked(title, isBookmarked));
    }

    /**
     * Emits one list and completes; the int type goes unchanged to getBookmarksToBeSynced.
     */
    public Observable<List<SyncRecord>> loadCardsByType(int type) {
        return Observable.fromCallable(() -> database.bookmarkDb.getBookmarksToBeSynced(type));
    }

    public Observable<List<SyncRecord>> loadCardsByIds(List<String> titles) {
        return Observable.fromCallable(() -> database.bookmarkDb.getBookmarksByHashIds(titles));
    }

    public Completable saveCards(List<SyncRecord> bookmarks) {
        return Completable.fromRunnable(() -> database.bookmarkDb.saveBookmarks(bookmarks));
    }

    public Completable clearCards() {
        // Runs the Runnable that DatabaseActionTask.create builds for bookmarkDb, so what it does
        // is set in that class, not here.
        return Completable.fromRunnable(DatabaseActionTask.create(database.bookmarkDb));
    }

    public Completable deleteCardsByType(int type) {
        return Completable.fromRunnable(() -> database.bookmarkDb.deleteOldSyncedBookmarks(type));
    }

}
