/*
 * Maps NewsRecentSearch objects to and from the NEWS_RECENT_SEARCH table for the AbstractDao base
 * class, which drives inserts, loads and updates through these overrides. Writes go through
 * bindValues, which fills statement parameters 1 to 3 in column order. Reads go through readKey
 * and readEntity, which take columns from a cursor starting at a given offset. After an insert,
 * the base class passes the new row id to updateKeyAfterInsert so the entity carries its key.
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
 * DAO for table "NEWS_RECENT_SEARCH": one row per distinct search text, with the time it was
 * last searched.
 */
public class NewsRecentSearchDao extends AbstractDao<NewsRecentSearch, Long> {

    public static final String TABLENAME = "NEWS_RECENT_SEARCH";

    /**
     * Properties of entity NewsRecentSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the cursor offsets used in readEntity, and ordinal plus one gives
         * the parameter index used in bindValues; the Text property maps to the entity's query
         * field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }

    public NewsRecentSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT is UNIQUE, so inserting a second row with the same text fails with a constraint
        // error unless the existing row is updated instead; an INTEGER PRIMARY KEY _id is the
        // SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_RECENT_SEARCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEXT\" TEXT NOT NULL UNIQUE ," + // 1: text
                "\"TIME\" INTEGER);"); // 2: time
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_RECENT_SEARCH_TIME ON \"NEWS_RECENT_SEARCH\"" +
                " (\"TIME\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_RECENT_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsRecentSearch entity) {
        // Statements are reused across entities, so clearing first makes a null id or time bind as
        // NULL instead of keeping the previous entity's value; a NULL _id lets SQLite pick the
        // next rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bound unconditionally because the TEXT column is NOT NULL.
        stmt.bindString(2, entity.getQuery());

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsRecentSearch entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getQuery());

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewsRecentSearch readEntity(Cursor cursor, int offset) {
        // The offset lets the row start at any column: with offset 3, id, text and time come from
        // columns 3, 4 and 5. A NULL id or time becomes null, while text is read as is.
        NewsRecentSearch entity = new NewsRecentSearch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // text
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsRecentSearch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuery(cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewsRecentSearch entity, long rowId) {
        // Stores the SQLite rowid as the entity key, so later updates and deletes address the same
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewsRecentSearch entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsRecentSearch entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
