package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.Feed;
import com.lorvetro.mini.app.database.dao.NotificationReceivedDao;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import org.a.a.d.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores received push notifications as Feed rows looked up by push id. Every method logs and
 * swallows its own errors.
 */
public class NotificationReceivedDb {
    NotificationReceivedDao notificationDao;

    public NotificationReceivedDb(DaoSession newsSession) {
        notificationDao = newsSession.getNotificationReceivedDao();
    }

    /**
     * Returns an empty list if the query throws.
     */
    public List<Feed> getNotificationsReceived() {
        List<Feed> currentNotifications = new ArrayList<>();
        try {
            currentNotifications = notificationDao.f();
        } catch (Exception ex) {
            Logger.logErrorWithCause("NrDb", "exception in getNotificationReceived()", ex);
        }
        return currentNotifications;
    }

    /**
     * Returns Feed.EMPTY, not null, when no row matches the push id or the query fails.
     */
    public Feed getNotificationReceived2(String pushId) {
        Feed received = null;
        try {
            f_2<Feed> qb = notificationDao.h();
            qb.a(NotificationReceivedDao.Properties.PushId.a(pushId));
            received = qb.c();
        } catch (Exception ex) {
            Logger.logErrorWithCause("NrDb", "exception in getNotificationReceived()", ex);
        }
        return Utilities.orDefault(received, Feed.EMPTY);
    }

    /**
     * Returns true when the write threw and false on success.
     */
    public boolean updateNotificationReceived(Feed notificationReceived) {
        boolean saveFailed = false;
        try {
            notificationDao.e(notificationReceived);
        } catch (Exception ex) {
            saveFailed = true;
            Logger.logErrorWithCause("NrDb", "exception in updateNotificationReceived", ex);
        }
        return saveFailed;
    }

    public void removeNotificationReceivedOlderThan(long maxAge) {
        try {
            f_2<Feed> qb = notificationDao.h();
            // The cutoff is the current time minus maxAge in milliseconds, so Time must hold epoch
            // millis. For example, maxAge 86400000 compares each row against the instant one day
            // ago.
            qb.a(NotificationReceivedDao.Properties.Time.c(System.currentTimeMillis() - maxAge));
            List<Feed> receivedList = qb.b();
            if (!Utilities.isEmpty(receivedList)) {
                notificationDao.b(receivedList);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("NrDb", "exception in removeNotificationReceived", ex);
        }
    }
}
