package com.lorvetro.mini.app.customcard.data;

import c.b.b_2;
import c.b.j_2;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.Bookmark;

import java.util.List;

/**
 * Each method wraps one articleDb call; the database is touched only when the wrapped lambda runs.
 */
public class ArticleLocalSource {

    private final AppDatabase database;

    public ArticleLocalSource(AppDatabase database) {
        this.database = database;
    }

    public j_2<List<Bookmark>> loadItems(int type) {
        return j_2.b(() -> database.articleDb.getNewsLikedToBeSynced(type));
    }

    public j_2<List<Bookmark>> loadItemsByIds(List<String> uids) {
        return j_2.b(() -> database.articleDb.getNewsLikedList(uids));
    }

    public b_2 saveItems(List<Bookmark> items) {
        return b_2.a((Runnable) () -> database.articleDb.storeNewsLiked(items));
    }

    /**
     * Goes through DaoClearTask, which deletes only synced unlikes, not every stored item.
     */
    public b_2 clearItems() {
        return b_2.a(DaoClearTask.of(database.articleDb));
    }

    public b_2 deleteItems(int number) {
        return b_2.a((Runnable) () -> database.articleDb.deleteOldSyncedLikes(number));
    }
}
