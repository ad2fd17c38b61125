/*
 * Stores string values under string keys in the KeyValueDao table, with an update time per row.
 * Lookups go through getKeyValue, which never returns null, so getValue and storeKeyValue detect a
 * missing key with KeyValue2.isKeyEmpty. The notification hashes are kept as one comma-joined
 * value under the NOTIFICATION_HASHES key.
 */
package com.lorvetro.mini.app.database;

import android.text.TextUtils;

import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.KeyValue2;
import com.lorvetro.mini.app.database.dao.KeyValueDao;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.util.List;

public class KeyValueDb {

    KeyValueDao keyValueDao;

    public KeyValueDb(DaoSession daoSession) {
        keyValueDao = daoSession.getKeyValueDao();
    }

    /**
     * Falls back to KeyValue2.EMPTY when the key is absent or the query fails, including when more
     * than one row matches and unique() throws.
     */
    public KeyValue2 getKeyValue(String key) {
        KeyValue2 keyValue;
        try {
            keyValue = (KeyValue2) keyValueDao.queryBuilder()
                    .where(KeyValueDao.Properties.Key.eq(key))
                    .unique();
        } catch (Exception ex) {
            Logger.logErrorWithCause("KeyValueDb", "exception in getKeyValue", ex);
            keyValue = null;
        }
        return Utilities.defaultIfNull(keyValue, KeyValue2.EMPTY);
    }

    private String getValue(String key) {
        KeyValue2 keyValue = getKeyValue(key);
        return !KeyValue2.isKeyEmpty(keyValue) ? keyValue.getValue() : null;
    }

    /**
     * Reusing the found row keeps its primary key, so insertOrReplace updates it in place instead
     * of adding a second row for the same key.
     */
    public void storeKeyValue(String key, String value, Long lastModified) {
        try {
            KeyValue2 keyValue = getKeyValue(key);

            if (KeyValue2.isKeyEmpty(keyValue)) {
                // A null id lets the DAO assign one on insert.
                keyValue = new KeyValue2(null, key, value, lastModified);
            } else {
                keyValue.setValue(value);
                keyValue.setUpdatedAt(lastModified);
            }
            keyValueDao.insertOrReplace(keyValue);
        } catch (Exception ex) {
            Logger.logErrorWithCause("KeyValueDb", "exception in storeKeyValueValue", ex);
        }
    }

    public void storeValue(String key, String value) {
        storeKeyValue(key, value, System.currentTimeMillis());
    }

    public String[] getNotificationHashes() {
        String[] notificationHashes = new String[0];
        try {
            // With nothing stored, the empty-string fallback splits into a one-element array
            // holding an empty string, not an empty array.
            notificationHashes = Utilities.defaultIfNull(getValue("NOTIFICATION_HASHES"), "").split(",");
        } catch (Exception ex) {
            Logger.logErrorWithCause("KeyValueDb", "caught exception in getNotificationHashes", ex);
        }
        return notificationHashes;
    }

    public void storeNotificationHashes(List<String> notificationHashes) {
        try {
            storeValue("NOTIFICATION_HASHES", TextUtils.join(",", notificationHashes));
        } catch (Exception ex) {
            Logger.logErrorWithCause("KeyValueDb", "caught exception in storeNotificationHashes", ex);
        }
    }

}
