/*
 * Maps Tracker objects to rows of READ for greenDAO, one row per hash id and type. bindValues
 * turns an entity into 1-based statement parameters, and the readEntity pair rebuilds or refills a
 * Tracker from a cursor in the same column order, so createTable, Properties, bind positions and
 * cursor offsets must stay in step. The flagged state is a nullable Boolean stored as 1, 0 or
 * NULL. A new entity gets its id from SQLite's rowid through updateKeyAfterInsert.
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
 * DAO for table "READ". Read markers are stored as Tracker entities: the hash id is the
 * tracker's name, TYPE ("NEWS" or "CUSTOM_CARD") its alias, SESSION_ID its rank, SYNCED its
 * flagged state, SYNC_TIME its createdAt and FEED_TIME its modifiedAt.
 */
public class ReadDao extends AbstractDao<Tracker, Long> {

    public static final String TABLENAME = "READ";

    /**
     * Properties of entity Tracker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: SessionId at 3 is bind parameter 4 and cursor
         * column offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HashId = new Property(1, String.class, "hashId", false, "HASH_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property SessionId = new Property(3, Long.class, "sessionId", false, "SESSION_ID");
        public final static Property Synced = new Property(4, Boolean.class, "synced", false, "SYNCED");
        public final static Property SyncTime = new Property(5, Long.class, "syncTime", false, "SYNC_TIME");
        public final static Property FeedTime = new Property(6, Long.class, "feedTime", false, "FEED_TIME");
    }

    public ReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, an alias of the rowid, so SQLite assigns it when the
        // parameter is left unbound; only HASH_ID is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"READ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HASH_ID\" TEXT NOT NULL ," + // 1: hashId
                "\"TYPE\" TEXT," + // 2: type
                "\"SESSION_ID\" INTEGER," + // 3: sessionId
                "\"SYNCED\" INTEGER," + // 4: synced
                "\"SYNC_TIME\" INTEGER," + // 5: syncTime
                "\"FEED_TIME\" INTEGER);"); // 6: feedTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_READ_SESSION_ID ON \"READ\"" +
                " (\"SESSION_ID\");");
        // Indexing SYNCED lets queries filter on the stored 1/0 flag without scanning the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_READ_SYNCED ON \"READ\"" +
                " (\"SYNCED\");");
        // One row per HASH_ID and TYPE pair: the same hash id may appear once as "NEWS" and once
        // as "CUSTOM_CARD", but a second ("x", "NEWS") insert violates the index. SQLite treats
        // NULLs as distinct here, so rows with a NULL TYPE never conflict with each other.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_READ_HASH_ID_TYPE ON \"READ\"" +
                " (\"HASH_ID\",\"TYPE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Tracker entity) {
        // Statements are reused, so clearing first leaves each skipped nullable parameter NULL
        // instead of the previous tracker's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The name is bound without a null check because HASH_ID is NOT NULL.
        stmt.bindString(2, entity.getName());

        String type = entity.getAlias();
        if (type != null) {
            stmt.bindString(3, type);
        }

        Long sessionId = entity.getRank();
        if (sessionId != null) {
            stmt.bindLong(4, sessionId);
        }

        Boolean synced = entity.isFlagged();
        if (synced != null) {
            // true is stored as 1 and false as 0; a null flag stays NULL, so the column has three
            // states.
            stmt.bindLong(5, synced ? 1L: 0L);
        }

        Long syncTime = entity.getCreatedAt();
        if (syncTime != null) {
            stmt.bindLong(6, syncTime);
        }

        Long feedTime = entity.getModifiedAt();
        if (feedTime != null) {
            stmt.bindLong(7, feedTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Tracker entity) {
        // Mirrors the DatabaseStatement overload for Android's own statement type; both must
        // change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getName());

        String type = entity.getAlias();
        if (type != null) {
            stmt.bindString(3, type);
        }

        Long sessionId = entity.getRank();
        if (sessionId != null) {
            stmt.bindLong(4, sessionId);
        }

        Boolean synced = entity.isFlagged();
        if (synced != null) {
            stmt.bindLong(5, synced ? 1L: 0L);
        }

        Long syncTime = entity.getCreatedAt();
        if (syncTime != null) {
            stmt.bindLong(6, syncTime);
        }

        Long feedTime = entity.getModifiedAt();
        if (feedTime != null) {
            stmt.bindLong(7, feedTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which is nonzero when a query
        // selects other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Tracker readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull so NULL maps to a Java null, not 0 or false.
        // SYNCED reads any nonzero value as true, so a stored 1 becomes true.
        Tracker entity = new Tracker( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // hashId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // sessionId
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // synced
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // syncTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // feedTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Tracker entity, int offset) {
        // Refills an existing Tracker with the same mapping as the constructor call above, so an
        // instance already held elsewhere picks up the stored values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRank(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFlagged(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setModifiedAt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Tracker entity, long rowId) {
        // Storing the rowid makes hasKey true, so a later save updates this row instead of
        // inserting a duplicate, which the HASH_ID/TYPE index would reject.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Tracker entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Tracker entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
