/*
 * Maps NewsSync objects to rows of the NEWS_SYNC table for greenDAO and back. createTable and
 * dropTable manage the schema, the two bindValues overloads fill an insert or update statement,
 * and the readEntity methods rebuild an object from a cursor row starting at a given column
 * offset. After an insert, updateKeyAfterInsert writes SQLite's row id into the object, and getKey
 * and hasKey let the framework tell stored objects from new ones. The column order must stay the
 * same in Properties, the CREATE statement, the bind indexes and the cursor offsets.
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
 * DAO for table "NEWS_SYNC": one row per news hash id with the time the item was last
 * touched.
 */
public class NewsSyncDao extends AbstractDao<NewsSync, Long> {

    public static final String TABLENAME = "NEWS_SYNC";

    /**
     * Properties of entity NewsSync.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: the cursor offset 0 to 2 in readEntity, and
         * one less than the bind index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HashId = new Property(1, String.class, "hashId", false, "HASH_ID");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }

    public NewsSyncDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS goes on both the table and the TIME index, so running this on an existing
        // schema leaves it unchanged instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_SYNC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HASH_ID\" TEXT NOT NULL UNIQUE ," + // 1: hashId
                "\"TIME\" INTEGER);"); // 2: time
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_SYNC_TIME ON \"NEWS_SYNC\"" +
                " (\"TIME\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_SYNC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsSync entity) {
        // Clearing first turns every skipped parameter into SQL NULL rather than a value from the
        // previous entity; a null id then lets SQLite pick the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // No null check here: the hash id must be set, as the column is NOT NULL, and inserting
        // one that is already stored breaks the UNIQUE constraint.
        stmt.bindString(2, entity.getHashId());

        Long time = entity.getCreatedAt();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsSync entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getHashId());

        Long time = entity.getCreatedAt();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewsSync readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 3 the id comes from column 3, the
        // hash id from 4 and the time from 5.
        NewsSync entity = new NewsSync( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // hashId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsSync entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHashId(cursor.getString(offset + 1));
        entity.setCreatedAt(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewsSync entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewsSync entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsSync entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
