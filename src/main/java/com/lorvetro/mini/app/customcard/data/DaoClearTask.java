/*
 * Runnable that holds a NewsLikeDb and calls deleteSyncedUnlikes when run;
 * ArticleLocalSource.clearItems passes it to Completable.fromRunnable.
 */
package com.lorvetro.mini.app.customcard.data;

import com.lorvetro.mini.app.database.NewsLikeDb;

final class DaoClearTask implements Runnable {

    private final NewsLikeDb dao;

    private DaoClearTask(NewsLikeDb dao) {
        this.dao = dao;
    }

    static Runnable of(NewsLikeDb dao) {
        return new DaoClearTask(dao);
    }

    @Override
    public void run() {
        dao.deleteSyncedUnlikes();
    }
}
