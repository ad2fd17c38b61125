/*
 * Manages Bookmark rows keyed by a news hash, each carrying liked, synced and time fields, through
 * NewsLikedDao. Unsynced rows are read in batches for syncing; once synced, unliked rows, rows for
 * given hashes and the oldest rows beyond a kept count are deleted. Reads return null rather than
 * an empty list on failure, and writes log and swallow errors.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.Bookmark;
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
     * Returns null both when no row has the hash and when the query fails, including when several
     * rows share it.
     */
    public Bookmark getNewsLiked(String hash) {
        Bookmark newsLiked;
        try {
            newsLiked = (Bookmark) newsLikedDao.queryBuilder()
                    .where(NewsLikedDao.Properties.HashId.eq(hash))
                    .unique();
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in getNewsLiked", ex);
            newsLiked = null;
        }
        return newsLiked;
    }

    /**
     * Matches are gathered through AppDatabase.queryInChunks; a failure yields null, so callers
     * must check before iterating.
     */
    public List<Bookmark> getNewsLikedList(List<String> hashList) {
        List<Bookmark> newsLikedList;
        try {
            newsLikedList = AppDatabase.queryInChunks(() -> newsLikedDao.queryBuilder(), NewsLikedDao.Properties.HashId, hashList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in getNewsLiked", ex);
            newsLikedList = null;
        }
        return newsLikedList;
    }

    /**
     * Returns at most size rows whose synced flag is null or false; the trailing empty array
     * supplies no further OR conditions.
     */
    public List<Bookmark> getNewsLikedToBeSynced(int size) {
        List<Bookmark> newsLikedList;
        try {
            // synced is null or false
            newsLikedList = newsLikedDao.queryBuilder()
                    .whereOr(NewsLikedDao.Properties.Synced.isNull(), NewsLikedDao.Properties.Synced.eq(false),
                            new org.greenrobot.greendao.query.WhereCondition[0])
                    .limit(size)
                    .list();
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in getNewsLikedToBeSynced", ex);
            newsLikedList = null;
        }
        return newsLikedList;
    }

    public void storeNewsLiked(List<Bookmark> newsLikedList) {
        try {
            if (!Utilities.isEmpty(newsLikedList)) {
                newsLikedDao.insertOrReplaceInTx(newsLikedList);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in storeNewsLiked", ex);
        }
    }

    /**
     * Only rows that are both unliked and already synced are removed, so a pending unlike survives
     * until it has been synced.
     */
    public void deleteSyncedUnlikes() {
        try {
            List<Bookmark> newsLikedList =
                    newsLikedDao.queryBuilder()
                            .where(NewsLikedDao.Properties.Liked.eq(false))
                            .where(NewsLikedDao.Properties.Synced.eq(true))
                            .list();
            if (!Utilities.isEmpty(newsLikedList)) {
                newsLikedDao.deleteInTx(newsLikedList);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in deleteSyncedUnlikes", ex);
        }
    }

    /**
     * The base query restricts matches to synced rows, so unsynced changes for the listed hashes
     * are kept.
     */
    public void removeLikeRecordsForNews(List<String> hashList) {
        try {
            List<Bookmark> newsLikedList = AppDatabase.queryInChunks(() -> newsLikedDao.queryBuilder().where(NewsLikedDao.Properties.Synced.eq(true)), NewsLikedDao.Properties.HashId, hashList);
            if (!Utilities.isEmpty(newsLikedList)) {
                newsLikedDao.deleteInTx(newsLikedList);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in removeLikeRecordsForNews", ex);
        }
    }

    /**
     * Keeps the newest count synced rows by time and deletes at most 1000 older ones per call; the
     * threshold uses the total row count, synced or not. Example: count 500 with 1700 synced rows
     * deletes rows 501 to 1500 in time order, leaving 200 for a later call.
     */
    public void deleteOldSyncedLikes(int count) {
        try {
            long recordCount = newsLikedDao.count();
            if ((int) recordCount > count) {
                List<Bookmark> newsLikedList =
                        newsLikedDao.queryBuilder()
                                .where(NewsLikedDao.Properties.Synced.eq(true))
                                .orderDesc(NewsLikedDao.Properties.Time)
                                .offset(count)
                                .limit(1000)
                                .list();

                if (!Utilities.isEmpty(newsLikedList)) {
                    newsLikedDao.deleteInTx(newsLikedList);
                }
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("LikeDb", "exception in deleteOldSyncedLikes", ex);
        }
    }

}
