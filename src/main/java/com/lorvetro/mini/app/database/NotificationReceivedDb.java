/*
 * Stores notification-received records as Feed entities through a greenDAO NotificationReceivedDao
 * taken from the session. It offers lookup by push id, upsert and age-based pruning, and each
 * method catches exceptions, logs them under the NrDb tag and falls back instead of throwing.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.Feed;
import com.lorvetro.mini.app.database.dao.NotificationReceivedDao;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class NotificationReceivedDb {
    NotificationReceivedDao notificationDao;

    public NotificationReceivedDb(DaoSession newsSession) {
        notificationDao = newsSession.getNotificationReceivedDao();
    }

    public List<Feed> getNotificationsReceived() {
        List<Feed> currentNotifications = new ArrayList<>();
        try {
            // Loads the whole table, and on failure the empty list created above is returned.
            currentNotifications = notificationDao.loadAll();
        } catch (Exception ex) {
            Logger.logErrorWithCause("NrDb", "exception in getNotificationReceived()", ex);
        }
        return currentNotifications;
    }

    public Feed findDigest(String pushId) {
        Feed received = null;
        try {
            QueryBuilder<Feed> qb = notificationDao.queryBuilder();
            qb.where(NotificationReceivedDao.Properties.PushId.eq(pushId));
            // No match, several matches and an error all end as Feed.EMPTY.
            received = qb.unique();
        } catch (Exception ex) {
            Logger.logErrorWithCause("NrDb", "exception in getNotificationReceived()", ex);
        }
        return Utilities.orDefault(received, Feed.EMPTY);
    }

    /**
     * Returns true only when the write threw.
     */
    public boolean updateNotificationReceived(Feed notificationReceived) {
        boolean saveFailed = false;
        try {
            notificationDao.insertOrReplace(notificationReceived);
        } catch (Exception ex) {
            saveFailed = true;
            Logger.logErrorWithCause("NrDb", "exception in updateNotificationReceived", ex);
        }
        return saveFailed;
    }

    public void removeNotificationReceivedOlderThan(long maxAge) {
        try {
            QueryBuilder<Feed> qb = notificationDao.queryBuilder();
            // maxAge is subtracted from the current epoch milliseconds, so Time is compared in
            // milliseconds. With now at 10000 and maxAge 3000, rows with Time below 7000 are
            // deleted.
            qb.where(NotificationReceivedDao.Properties.Time.lt(System.currentTimeMillis() - maxAge));
            List<Feed> receivedList = qb.list();
            if (!Utilities.isEmpty(receivedList)) {
                notificationDao.deleteInTx(receivedList);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("NrDb", "exception in removeNotificationReceived", ex);
        }
    }
}
