package com.lorvetro.mini.app.customcard.data;

import c.b.b_2;
import c.b.j_2;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.SyncRecord;

import java.util.List;

/**
 * Each method wraps one bookmarkDb call and returns at once; the database is touched only when the
 * wrapped lambda runs.
 */
public class LocalCardSource {

    private final AppDatabase database;

    public LocalCardSource(AppDatabase database) {
        this.database = database;
    }

    public b_2 updateFlag(String title, boolean isBookmarked) {
        return b_2.a((Runnable) () -> database.bookmarkDb.setBookmarked(title, isBookmarked));
    }

    public j_2<List<SyncRecord>> loadCardsByType(int type) {
        return j_2.b(() -> database.bookmarkDb.getBookmarksToBeSynced(type));
    }

    /**
     * The titles are passed on as the hash ids of getBookmarksByHashIds.
     */
    public j_2<List<SyncRecord>> loadCardsByIds(List<String> titles) {
        return j_2.b(() -> database.bookmarkDb.getBookmarksByHashIds(titles));
    }

    public b_2 saveCards(List<SyncRecord> bookmarks) {
        return b_2.a((Runnable) () -> database.bookmarkDb.saveBookmarks(bookmarks));
    }

    public b_2 clearCards() {
        return b_2.a(DatabaseActionTask.create(database.bookmarkDb));
    }

    public b_2 deleteCardsByType(int type) {
        return b_2.a((Runnable) () -> database.bookmarkDb.deleteOldSyncedBookmarks(type));
    }

}
