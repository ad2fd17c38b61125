/*
 * Stores one bookmark sync record per news hash id and moves it through a local-change then
 * server-sync cycle. setBookmarked marks a record unsynced, getBookmarksToBeSynced picks the
 * newest unsynced ones, saveBookmarks writes records back, and the two delete methods prune synced
 * rows. Every method catches exceptions and logs them, then returns an empty list, null or a flag
 * instead of throwing.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.BookmarkDao;
import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.SyncRecord;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDb {

    BookmarkDao bookmarkDao;

    public BookmarkDb(DaoSession daoSession){
        bookmarkDao = daoSession.getBookmarkDao();
    }

    /**
     * The existing row is reused when there is one, so insertOrReplace overwrites it by its key
     * rather than adding a second row for the same newsId. In both cases the record is marked
     * unsynced and stamped with the current time.
     */
    public void setBookmarked(String newsId, boolean bookmarked) {
        try {
            long now = System.currentTimeMillis();
            SyncRecord bookmark = getBookmark(newsId);
            if (bookmark == null){
                bookmark = new SyncRecord(null, newsId, bookmarked, now, false);
            } else {
                bookmark.setEnabled(bookmarked);
                bookmark.setSynced(false);
                bookmark.setTimestamp(now);
            }
            bookmarkDao.insertOrReplace(bookmark);
        } catch (Exception e) {
            Logger.logErrorWithCause("BookmarkDb", "exception in setNewsBookmarked", e);
        }
    }

    /**
     * Returns at most size unsynced records, newest Time first, so the most recent local changes
     * are picked before older ones. Returns an empty list on failure.
     */
    public List<SyncRecord> getBookmarksToBeSynced(int size) {
        List<SyncRecord> bookmarks = new ArrayList<SyncRecord>();
        try {
            bookmarks = bookmarkDao
                    .queryBuilder()
                    .where(BookmarkDao.Properties.Synced.eq(false))
                    .orderDesc(BookmarkDao.Properties.Time)
                    .limit(size)
                    .list();
        } catch (Exception e) {
            Logger.logErrorWithCause("BookmarkDb", "exception in getBookmarksToBeSynced", e);
        }
        return bookmarks;
    }

    /**
     * Returns true when the transactional write threw and false when it succeeded.
     */
    public boolean saveBookmarks(List<SyncRecord> bookmarkList) {
        boolean exceptionInSave = false;
        try {
            bookmarkDao.insertOrReplaceInTx(bookmarkList);
        } catch (Exception e) {
            exceptionInSave = true;
            Logger.logErrorWithCause("BookmarkDb", "exception in save", e);
        }

        return exceptionInSave;
    }

    /**
     * greenDAO's unique() throws when more than one row matches. A duplicate hash id therefore
     * ends up here as a logged error and a null result, the same as a missing row.
     */
    public SyncRecord getBookmark(String newsId) {
        SyncRecord bookmark;
        try {
            bookmark = bookmarkDao.queryBuilder()
                    .where(BookmarkDao.Properties.HashId.eq(newsId))
                    .unique();
        } catch (Exception e) {
            bookmark = null;
            Logger.logErrorWithCause("BookmarkDb", "exception in getBookmark", e);
        }
        return bookmark;
    }

    public List<SyncRecord> getBookmarksByHashIds(List<String> hashIds) {
        List<SyncRecord> bookmarks = new ArrayList<SyncRecord>();
        try {
            // A list of 800 or more ids is split into IN queries of 800 ids each, and the results
            // are concatenated.
            bookmarks = AppDatabase.queryInChunks(() -> bookmarkDao.queryBuilder(), BookmarkDao.Properties.HashId, hashIds);
        } catch (Exception e) {
            Logger.logErrorWithCause("BookmarkDb", "exception in getBookmarkByHashIds", e);
        }
        return bookmarks;
    }

    /**
     * Deletes only records that have Bookmarked false and Synced true. Unsynced removals are kept,
     * so getBookmarksToBeSynced can still pick them up.
     */
    public void deleteSyncedUnBookmarks() {
        try {
            List<SyncRecord> bookmarks = bookmarkDao
                    .queryBuilder()
                    .where(BookmarkDao.Properties.Bookmarked.eq(false))
                    .where(BookmarkDao.Properties.Synced.eq(true))
                    .list();
            if (!Utilities.isEmpty(bookmarks)) {
                bookmarkDao.deleteInTx(bookmarks);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("BookmarkDb", "exception in deleteSyncedUnBookmarks", e);
        }
    }

    /**
     * The trim runs only when the count of all rows, synced or not, exceeds maxCacheSize. It then
     * skips the maxCacheSize newest synced rows and deletes up to 1000 synced rows after them.
     * Example: 1500 synced rows with maxCacheSize 1000 loses its 500 oldest; 3000 rows would lose
     * 1000 and leave the rest for a later call.
     */
    public void deleteOldSyncedBookmarks(int maxCacheSize){

        try{
            int totalBookmarks = (int) bookmarkDao.count();
            if (totalBookmarks > maxCacheSize) {
                List<SyncRecord> oldSyncedBookmarks =  bookmarkDao.queryBuilder()
                        .where(BookmarkDao.Properties.Synced.eq(true))
                        .orderDesc(BookmarkDao.Properties.Time)
                        .offset(maxCacheSize)
                        .limit(1000)
                        .list();
                if (!Utilities.isEmpty(oldSyncedBookmarks)){
                    bookmarkDao.deleteInTx(oldSyncedBookmarks);
                }
            }
        } catch (Exception e){
            Logger.logErrorWithCause("BookmarkDb", "exception in deleteOldSyncedBookmarks", e);
        }
    }
}
