/*
 * Stores KeyValue2 entities in the KEY_VALUE table, one row per distinct key, with an optional
 * text value and a numeric TIME column. The greenDAO base class drives all work through the
 * untyped overrides, which forward to typed methods that bind the four columns for writes and read
 * them back from a cursor at an offset. The entity's rowId and updatedAt accessors back the _id
 * and TIME columns, while Properties calls them Id and Time. The ordinal order 0 to 3 is shared by
 * createTable, the bind indexes and the cursor offsets.
 */
package com.lorvetro.mini.app.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class KeyValueDao extends org.greenrobot.greendao.AbstractDao {

    public static final String TABLENAME = "KEY_VALUE";

    public KeyValueDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Untyped entry points of the base DAO; each one delegates to its typed counterpart below.
    @Override
    public Object getKey(Object entity) {
        return getKey((KeyValue2) entity);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((KeyValue2) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (KeyValue2) entity);
    }

    @Override
    protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (KeyValue2) entity);
    }

    @Override
    protected boolean hasKey(Object entity) {
        return hasKey((KeyValue2) entity);
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (KeyValue2) entity, offset);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY is NOT NULL UNIQUE, so a plain insert of a second row with an existing key fails
        // with a constraint error; no separate index is created because SQLite already builds one
        // for a UNIQUE column.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_VALUE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT NOT NULL UNIQUE ," + // 1: key
                "\"VALUE\" TEXT," + // 2: value
                "\"TIME\" INTEGER);"); // 3: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_VALUE\"";
        db.execSQL(sql);
    }

    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, KeyValue2 entity) {
        // Clearing bindings lets a skipped null value or time stay NULL in the reused statement
        // instead of carrying the previous row's value.
        stmt.clearBindings();

        // The entity's rowId fills _id; when it is null, SQLite assigns a row id on insert and
        // updateKey stores it back.
        Long id = entity.getRowId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }

        // The Long updatedAt is bound whole through bindLong into TIME; a null leaves TIME NULL.
        Long time = entity.getUpdatedAt();
        if (time != null) {
            stmt.bindLong(4, time);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, KeyValue2 entity) {
        stmt.clearBindings();

        Long id = entity.getRowId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }

        Long time = entity.getUpdatedAt();
        if (time != null) {
            stmt.bindLong(4, time);
        }
    }

    @SuppressWarnings("Duplicates")
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a KeyValue2 from four columns starting at offset; key is read without a null check
     * because its column cannot hold NULL, while value and time become null for NULL cells.
     */
    public KeyValue2 readEntity(Cursor cursor, int offset) {
        KeyValue2 entity = new KeyValue2( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // time
        );
        return entity;
    }

    /**
     * Refills an existing entity through its setters, in the same column order as the constructor
     * path above.
     */
    public void readEntity(Cursor cursor, KeyValue2 entity, int offset) {
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdatedAt(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /**
     * The row id SQLite assigned on insert becomes the entity's rowId and is returned as its key.
     */
    protected final Long updateKey(KeyValue2 entity, long rowId) {
        entity.setRowId(rowId);
        return rowId;
    }

    public Long getKey(KeyValue2 entity) {
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    public boolean hasKey(KeyValue2 entity) {
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity KeyValue2.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property Key = new org.greenrobot.greendao.Property(1, String.class, "key", false, "KEY");
        public final static org.greenrobot.greendao.Property Value = new org.greenrobot.greendao.Property(2, String.class, "value", false, "VALUE");
        public final static org.greenrobot.greendao.Property Time = new org.greenrobot.greendao.Property(3, Long.class, "time", false, "TIME");
    }
}
