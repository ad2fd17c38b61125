package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.NewsLiked;
import com.lorvetro.mini.app.database.dao.NewsLikedDao;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.util.List;

public class NewsLikeDb {

    DaoSession daoSession;
    NewsLikedDao newsLikedDao;

    public NewsLikeDb(DaoSession daoSession) {
        this.daoSession = daoSession;
        newsLikedDao = daoSession.getNewsLikedDao();
    }

    /**
     * Gives null both when no row matches and when the query fails.
     */
    public NewsLiked getNewsLiked(String hash) {
        NewsLiked newsLiked;
        try {
            newsLiked = newsLikedDao.h()
                    .a(NewsLikedDao.Properties.HashId.a(hash))
                    .c();
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in getNewsLiked", ex);
            newsLiked = null;
        }
        return newsLiked;
    }

    public List<NewsLiked> getNewsLikedList(List<String> hashList) {
        List<NewsLiked> newsLikedList;
        try {
            // Unlike the other reads in this file, a failure gives null rather than an empty list,
            // so callers must null-check.
            newsLikedList = AppDatabase.queryInChunks(() -> newsLikedDao.h(), NewsLikedDao.Properties.HashId, hashList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in getNewsLiked", ex);
            newsLikedList = null;
        }
        return newsLikedList;
    }

    /**
     * Gives null on failure. size is passed to the query unchanged.
     */
    public List<NewsLiked> getNewsLikedToBeSynced(int size) {
        List<NewsLiked> newsLikedList;
        try {
            // synced is null or false
            newsLikedList = newsLikedDao.h()
                    .a(NewsLikedDao.Properties.Synced.a(), NewsLikedDao.Properties.Synced.a(false),
                            new org.a.a.d.h[0])
                    .a(size)
                    .b();
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in getNewsLikedToBeSynced", ex);
            newsLikedList = null;
        }
        return newsLikedList;
    }

    public void storeNewsLiked(List<NewsLiked> newsLikedList) {
        try {
            if (!Utilities.isEmpty(newsLikedList)) {
                newsLikedDao.a(newsLikedList);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in storeNewsLiked", ex);
        }
    }

    /**
     * The query filters on Liked false and Synced true, and the result is deleted in one call. An
     * empty result skips the delete.
     */
    public void deleteSyncedUnlikes() {
        try {
            List<NewsLiked> newsLikedList =
                    newsLikedDao.h()
                            .a(NewsLikedDao.Properties.Liked.a(false))
                            .a(NewsLikedDao.Properties.Synced.a(true))
                            .b();
            if (!Utilities.isEmpty(newsLikedList)) {
                newsLikedDao.b(newsLikedList);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in deleteSyncedUnlikes", ex);
        }
    }

    public void removeLikeRecordsForNews(List<String> hashList) {
        try {
            // The supplier's base query already carries the Synced true condition. The hash list
            // is combined with that condition, so unsynced rows for these hashes are not selected.
            List<NewsLiked> newsLikedList = AppDatabase.queryInChunks(() -> newsLikedDao.h().a(NewsLikedDao.Properties.Synced.a(true)), NewsLikedDao.Properties.HashId, hashList);
            if (!Utilities.isEmpty(newsLikedList)) {
                newsLikedDao.b(newsLikedList);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in removeLikeRecordsForNews", ex);
        }
    }

    public void deleteOldSyncedLikes(int count) {
        try {
            // recordCount has no Synced condition, so unsynced rows also count toward the
            // threshold. The int cast truncates counts above Integer.MAX_VALUE.
            long recordCount = newsLikedDao.j();
            if ((int) recordCount > count) {
                // The query is built from Synced true, Time, count and a fixed 1000, and whatever
                // it returns is deleted as a whole.
                List<NewsLiked> newsLikedList =
                        newsLikedDao.h()
                                .a(NewsLikedDao.Properties.Synced.a(true))
                                .b(NewsLikedDao.Properties.Time)
                                .b(count)
                                .a(1000)
                                .b();

                if (!Utilities.isEmpty(newsLikedList)) {
                    newsLikedDao.b(newsLikedList);
                }
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in deleteOldSyncedLikes", ex);
        }
    }

}
