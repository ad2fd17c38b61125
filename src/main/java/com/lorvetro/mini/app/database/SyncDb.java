/*
 * Stores one sync row per news hash id and supports single and chunked lookups, bulk upsert,
 * deletion by id and trimming to the newest rows by Time. Errors are logged, and the lookups then
 * return null.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.NewsSync;
import com.lorvetro.mini.app.database.dao.NewsSyncDao;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.util.List;

public class SyncDb {

    NewsSyncDao newsSyncDao;

    public SyncDb(DaoSession daoSession){

        newsSyncDao = daoSession.getNewsSyncDao();
    }

    /**
     * unique() throws when several rows share the hash id, so that case comes back as null, the
     * same as no row.
     */
    public NewsSync getNewsSync(String newsId) {
        NewsSync sync;
        try {
            sync = newsSyncDao.queryBuilder()
                    .where(NewsSyncDao.Properties.HashId.eq(newsId))
                    .unique();
        } catch (Exception e) {
            sync = null;
            Logger.logErrorWithCause("SyncDb", "exception in getNewsSync", e);
        }
        return sync;
    }

    /**
     * Returns null rather than an empty list on failure, so callers must check for null. Ids are
     * queried in chunks of 800 when there are 800 or more.
     */
    public List<NewsSync> getNewsSyncs(List<String> newsIds) {
        List<NewsSync> newsSyncList;
        try {
            newsSyncList = AppDatabase.queryInChunks(() -> newsSyncDao.queryBuilder(), NewsSyncDao.Properties.HashId, newsIds);
        } catch (Exception e) {
            newsSyncList = null;
            Logger.logErrorWithCause("SyncDb", "exception in getNewsSync", e);
        }
        return newsSyncList;
    }

    public void storeNewsSync(List<NewsSync> newsSyncList) {
        try {
            // A null or empty list does nothing.
            if (!Utilities.isEmpty(newsSyncList)) {
                newsSyncDao.insertOrReplaceInTx(newsSyncList);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("SyncDb", "exception in storeNewsSync", e);
        }
    }

    public void removeSyncForNews(List<String> newsIds){
        try {
            // Uses the same chunked lookup as getNewsSyncs, with the builder supplied by
            // NewsSyncQueryFactory. The matching rows are deleted in one transaction.
            List<NewsSync> testing = AppDatabase.queryInChunks(NewsSyncQueryFactory.create(newsSyncDao), NewsSyncDao.Properties.HashId, newsIds);
            if (!Utilities.isEmpty(testing)){
                newsSyncDao.deleteInTx(testing);
            }
        } catch (Exception e){
            Logger.logErrorWithCause("SyncDb", "exception in removeSyncForNews", e);
        }
    }

    /**
     * Keeps the maxCacheSize newest rows by Time and deletes at most 5000 older rows per call.
     * Example: 12000 rows with maxCacheSize 5000 skips 5000, deletes the next 5000 and leaves 2000
     * excess rows for a later call.
     */
    public void removeOldSyncRecords(int maxCacheSize) {
        try{
            int totalEntries = (int) newsSyncDao.count();
            if (totalEntries > maxCacheSize){
                List<NewsSync> oldEntries = newsSyncDao.queryBuilder()
                        .orderDesc(NewsSyncDao.Properties.Time)
                        .offset(maxCacheSize)
                        .limit(5000)
                        .list();
                if (!Utilities.isEmpty(oldEntries)){
                    newsSyncDao.deleteInTx(oldEntries);
                }
            }
        } catch (Exception e){
            Logger.logErrorWithCause("SyncDb", "exception in removeOldSyncRecords", e);
        }
    }
}
