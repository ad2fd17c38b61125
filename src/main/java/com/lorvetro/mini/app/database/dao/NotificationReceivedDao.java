/*
 * Stores received pushes for greenDAO by mapping Feed objects onto NOTIFICATION_RECEIVED rows.
 * Writes go through bindValues, which turns each nullable Feed field into a statement parameter.
 * Reads go through readEntity, which turns columns back into fields at a cursor offset, and
 * updateKeyAfterInsert puts the new row id into the Feed. The two Boolean flags are stored as 0 or
 * 1, and on reading any non-zero value means true. Columns keep one order everywhere: Properties
 * position, CREATE statement, bind index minus one, and cursor offset.
 */
package com.lorvetro.mini.app.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_RECEIVED", one row per received push. Rows are stored as Feed
 * entities: the push id is the entity's name, the ACKNOWLEDGED flag its clicked state, the
 * NOTIFICATION_TAG its group key, VISIBLE its pinned flag and SHOWN_COUNT its count.
 */
public class NotificationReceivedDao extends AbstractDao<Feed, Long> {

    public static final String TABLENAME = "NOTIFICATION_RECEIVED";

    /**
     * Properties of entity Feed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PushId = new Property(1, String.class, "pushId", false, "PUSH_ID");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        /**
         * Acknowledged and Visible are Boolean properties over INTEGER columns that hold 1, 0 or
         * NULL.
         */
        public final static Property Acknowledged = new Property(3, Boolean.class, "acknowledged", false, "ACKNOWLEDGED");
        public final static Property NotificationTag = new Property(4, String.class, "notificationTag", false, "NOTIFICATION_TAG");
        public final static Property NotificationId = new Property(5, String.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property Visible = new Property(6, Boolean.class, "visible", false, "VISIBLE");
        public final static Property ShownCount = new Property(7, Integer.class, "shownCount", false, "SHOWN_COUNT");
    }

    public NotificationReceivedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PUSH_ID is NOT NULL UNIQUE, so each push id is stored at most once; all other columns
        // allow NULL, which the reads map back to null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_RECEIVED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PUSH_ID\" TEXT NOT NULL UNIQUE ," + // 1: pushId
                "\"TIME\" INTEGER," + // 2: time
                "\"ACKNOWLEDGED\" INTEGER," + // 3: acknowledged
                "\"NOTIFICATION_TAG\" TEXT," + // 4: notificationTag
                "\"NOTIFICATION_ID\" TEXT," + // 5: notificationId
                "\"VISIBLE\" INTEGER," + // 6: visible
                "\"SHOWN_COUNT\" INTEGER);"); // 7: shownCount
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_NOTIFICATION_RECEIVED_TIME ON \"NOTIFICATION_RECEIVED\"" +
                " (\"TIME\");");
        // The indexes on TIME and ACKNOWLEDGED let queries that filter or sort on those columns
        // avoid a full table scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_NOTIFICATION_RECEIVED_ACKNOWLEDGED ON \"NOTIFICATION_RECEIVED\"" +
                " (\"ACKNOWLEDGED\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_RECEIVED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Feed entity) {
        // Clearing all bindings first means every null field below stays SQL NULL instead of
        // keeping a value bound for an earlier Feed.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The Feed's name is bound without a null check, so it must be non-null; a name already in
        // the table makes a plain insert fail on the UNIQUE constraint.
        stmt.bindString(2, entity.getName());

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }

        // Three states survive the round trip: true is written as 1, false as 0, and null is left
        // unbound so the column is NULL.
        Boolean acknowledged = entity.getClicked();
        if (acknowledged != null) {
            stmt.bindLong(4, acknowledged ? 1L: 0L);
        }

        String notificationTag = entity.getGroupKey();
        if (notificationTag != null) {
            stmt.bindString(5, notificationTag);
        }

        String notificationId = entity.getNotificationId();
        if (notificationId != null) {
            stmt.bindString(6, notificationId);
        }

        Boolean visible = entity.isPinned();
        if (visible != null) {
            stmt.bindLong(7, visible ? 1L: 0L);
        }

        // The count is widened to long for binding; readEntity narrows it back with getInt.
        Integer shownCount = entity.getCount();
        if (shownCount != null) {
            stmt.bindLong(8, shownCount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Feed entity) {
        // Same column mapping as the DatabaseStatement overload; both must change together, or
        // rows written by one path read back differently.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getName());

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }

        Boolean acknowledged = entity.getClicked();
        if (acknowledged != null) {
            stmt.bindLong(4, acknowledged ? 1L: 0L);
        }

        String notificationTag = entity.getGroupKey();
        if (notificationTag != null) {
            stmt.bindString(5, notificationTag);
        }

        String notificationId = entity.getNotificationId();
        if (notificationId != null) {
            stmt.bindString(6, notificationId);
        }

        Boolean visible = entity.isPinned();
        if (visible != null) {
            stmt.bindLong(7, visible ? 1L: 0L);
        }

        Integer shownCount = entity.getCount();
        if (shownCount != null) {
            stmt.bindLong(8, shownCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Feed readEntity(Cursor cursor, int offset) {
        // Booleans come back through getShort and a non-zero test, so a stored 1 reads as true, 0
        // as false and NULL as null; PUSH_ID skips the null check because the column is NOT NULL.
        Feed entity = new Feed( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // pushId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // acknowledged
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // notificationTag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notificationId
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // visible
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // shownCount
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Feed and sets fields to null where the column is NULL,
     * so nothing from the object's earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, Feed entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setClicked(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setGroupKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNotificationId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPinned(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Feed entity, long rowId) {
        // Stores the row id SQLite assigned, so hasKey becomes true and later updates or deletes
        // address this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Feed entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Feed entity) {
        // Unlike getKey, this does not guard against a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
