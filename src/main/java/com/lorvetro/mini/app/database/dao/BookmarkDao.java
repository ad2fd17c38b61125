/*
 * Maps SyncRecord objects to and from BOOKMARK rows for greenDAO's AbstractDao. The schema, the
 * Properties ordinals, the statement bind indexes (ordinal plus one) and the cursor positions
 * (offset plus ordinal) all follow one column order, so a column change must touch every one of
 * them. The id is SQLite's row id: it is left unbound when null, assigned on insert, and copied
 * back into the record.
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
 * DAO for table "BOOKMARK". Bookmarks are stored as SyncRecord entities: the hash id is the
 * record's value, BOOKMARKED its enabled flag and TIME its timestamp.
 */
public class BookmarkDao extends AbstractDao<SyncRecord, Long> {

    public static final String TABLENAME = "BOOKMARK";

    /**
     * Properties of entity SyncRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Query conditions on Bookmarked or Time match the record's enabled flag and timestamp,
         * since those are the values bound to these columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HashId = new Property(1, String.class, "hashId", false, "HASH_ID");
        public final static Property Bookmarked = new Property(2, Boolean.class, "bookmarked", false, "BOOKMARKED");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
        public final static Property Synced = new Property(4, Boolean.class, "synced", false, "SYNCED");
    }

    public BookmarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is applied to the three indexes too, so running this again with
        // ifNotExists true leaves an existing schema untouched; with false, an existing table
        // makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HASH_ID is NOT NULL UNIQUE, so one hash id has at most one row; inserting a second
        // record with the same value fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOKMARK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HASH_ID\" TEXT NOT NULL UNIQUE ," + // 1: hashId
                "\"BOOKMARKED\" INTEGER," + // 2: bookmarked
                "\"TIME\" INTEGER," + // 3: time
                "\"SYNCED\" INTEGER);"); // 4: synced
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BOOKMARK_BOOKMARKED ON \"BOOKMARK\"" +
                " (\"BOOKMARKED\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_BOOKMARK_TIME ON \"BOOKMARK\"" +
                " (\"TIME\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_BOOKMARK_SYNCED ON \"BOOKMARK\"" +
                " (\"SYNCED\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes together with it, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOKMARK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncRecord entity) {
        // Clearing first makes every null field below go in as NULL, rather than as a value left
        // bound from the previous entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, and SQLite then assigns the next row id, which
        // updateKeyAfterInsert copies into the record.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bound without a null check to match the NOT NULL column, so the value must be set before
        // an insert or update.
        stmt.bindString(2, entity.getValue());

        Boolean bookmarked = entity.getEnabled();
        if (bookmarked != null) {
            // Booleans are stored as 1 or 0; a null flag stays NULL and is read back as null, not
            // false.
            stmt.bindLong(3, bookmarked ? 1L: 0L);
        }

        Long time = entity.getTimestamp();
        if (time != null) {
            stmt.bindLong(4, time);
        }

        Boolean synced = entity.getSynced();
        if (synced != null) {
            stmt.bindLong(5, synced ? 1L: 0L);
        }
    }

    /**
     * Same binding for Android's own statement type; the two versions must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getValue());

        Boolean bookmarked = entity.getEnabled();
        if (bookmarked != null) {
            stmt.bindLong(3, bookmarked ? 1L: 0L);
        }

        Long time = entity.getTimestamp();
        if (time != null) {
            stmt.bindLong(4, time);
        }

        Boolean synced = entity.getSynced();
        if (synced != null) {
            stmt.bindLong(5, synced ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SyncRecord readEntity(Cursor cursor, int offset) {
        // The hash id is read without a null check because its column is NOT NULL. A flag reads as
        // true for any nonzero value, so a stored 1 gives true and 0 gives false.
        SyncRecord entity = new SyncRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // hashId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // bookmarked
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // synced
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SyncRecord entity, int offset) {
        // SyncRecord has no setter for its value (the hash id); it is fixed by the
        // constructor, so only the other columns are refreshed here.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnabled(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSynced(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SyncRecord entity, long rowId) {
        // The row id SQLite assigned becomes the record's id, so later updates and deletes find
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SyncRecord entity) {
        // Null-safe, unlike hasKey, which dereferences the entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
