/*
 * Exposes the bookmark rows in newsLikeDb as RxJava streams. Reads come back as Observables that
 * emit one list, and writes and deletes come back as Completables. Clearing runs DaoClearTask,
 * which calls deleteSyncedUnlikes, instead of an inline lambda.
 */
package com.lorvetro.mini.app.customcard.data;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.Bookmark;

import java.util.List;

/**
 * Each method wraps one newsLikeDb call; the database is touched only when the wrapped lambda runs.
 */
public class ArticleLocalSource {

    private final AppDatabase database;

    public ArticleLocalSource(AppDatabase database) {
        this.database = database;
    }

    public Observable<List<Bookmark>> loadItems(int type) {
        // Emits one list and then completes; fromCallable runs on the subscribing thread, so
        // callers choose the thread with subscribeOn.
        return Observable.fromCallable(() -> database.newsLikeDb.getNewsLikedToBeSynced(type));
    }

    public Observable<List<Bookmark>> loadItemsByIds(List<String> uids) {
        return Observable.fromCallable(() -> database.newsLikeDb.getNewsLikedList(uids));
    }

    public Completable saveItems(List<Bookmark> items) {
        return Completable.fromRunnable(() -> database.newsLikeDb.storeNewsLiked(items));
    }

    public Completable clearItems() {
        return Completable.fromRunnable(DaoClearTask.of(database.newsLikeDb));
    }

    public Completable deleteItems(int number) {
        return Completable.fromRunnable(() -> database.newsLikeDb.deleteOldSyncedLikes(number));
    }
}
