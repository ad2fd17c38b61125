/*
 * Maps KeyValue entities to rows of CUSTOM_CARD_STATUS through greenDAO's AbstractDao. createTable
 * and dropTable manage the table and its index on CACHED_FILE_NAME. bindValues copies an entity
 * into statement positions 1 to 5, and readKey and the readEntity methods read the same columns
 * back from a cursor, starting at a given offset. The Property ordinals, the bind positions
 * (ordinal plus one) and the cursor offsets all follow one column order, so adding or moving a
 * column means changing all three together. After an insert, updateKeyAfterInsert writes the new
 * row id back into the entity.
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
 * DAO for table "CUSTOM_CARD_STATUS". Statuses are stored as KeyValue entities: the card id is
 * the key, CACHED_FILE_NAME the value, DELETED the enabled flag and CACHED_VERSION the version.
 */
public class CustomCardStatusDao extends AbstractDao<KeyValue, Long> {

    public static final String TABLENAME = "CUSTOM_CARD_STATUS";

    /**
     * Properties of entity KeyValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Each ordinal is the cursor offset of its column and one
         * less than its bind position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column is NOT NULL UNIQUE, so a second row with the same card id violates the
         * constraint.
         */
        public final static Property CardId = new Property(1, String.class, "cardId", false, "CARD_ID");
        public final static Property CachedFileName = new Property(2, String.class, "cachedFileName", false, "CACHED_FILE_NAME");
        public final static Property Deleted = new Property(3, Boolean.class, "deleted", false, "DELETED");
        public final static Property CachedVersion = new Property(4, Integer.class, "cachedVersion", false, "CACHED_VERSION");
    }

    public CustomCardStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards the index as well, so calling with true on an existing schema
        // changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid alias: a row inserted with
        // a NULL id gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_CARD_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CARD_ID\" TEXT NOT NULL UNIQUE ," + // 1: cardId
                "\"CACHED_FILE_NAME\" TEXT," + // 2: cachedFileName
                "\"DELETED\" INTEGER," + // 3: deleted
                "\"CACHED_VERSION\" INTEGER);"); // 4: cachedVersion
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOM_CARD_STATUS_CACHED_FILE_NAME ON \"CUSTOM_CARD_STATUS\"" +
                " (\"CACHED_FILE_NAME\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_CARD_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyValue entity) {
        // Clearing first matters because the null checks below skip positions; without it, a
        // reused statement would keep the previous entity's value there instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // There is no null check here, so the key must be set: the column is NOT NULL and
        // Android's bindString rejects null.
        stmt.bindString(2, entity.getKey());

        String cachedFileName = entity.getValue();
        if (cachedFileName != null) {
            stmt.bindString(3, cachedFileName);
        }

        Boolean deleted = entity.getEnabled();
        if (deleted != null) {
            // Stored as 1 or 0; a null flag leaves the column NULL.
            stmt.bindLong(4, deleted ? 1L: 0L);
        }

        Integer cachedVersion = entity.getVersion();
        if (cachedVersion != null) {
            stmt.bindLong(5, cachedVersion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyValue entity) {
        // The same bindings as the DatabaseStatement overload above; the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getKey());

        String cachedFileName = entity.getValue();
        if (cachedFileName != null) {
            stmt.bindString(3, cachedFileName);
        }

        Boolean deleted = entity.getEnabled();
        if (deleted != null) {
            stmt.bindLong(4, deleted ? 1L: 0L);
        }

        Integer cachedVersion = entity.getVersion();
        if (cachedVersion != null) {
            stmt.bindLong(5, cachedVersion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column, and the other columns follow it in order.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KeyValue readEntity(Cursor cursor, int offset) {
        // CARD_ID is read without an isNull check because the column is NOT NULL. DELETED counts
        // any nonzero value as true, so a stored 2 reads as true and NULL stays null.
        KeyValue entity = new KeyValue( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // cardId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cachedFileName
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // deleted
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // cachedVersion
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, KeyValue entity, int offset) {
        // KeyValue has no setters for key and version; they are fixed by its constructor,
        // so only the id, value and enabled flag are refreshed here.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(KeyValue entity, long rowId) {
        // Because _id aliases the rowid, the row id from the insert is the primary key itself.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(KeyValue entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyValue entity) {
        // The id comes from the caller or from updateKeyAfterInsert; until then this returns
        // false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for this entity.
        return true;
    }
    
}
