/*
 * Maps RelevancyTag2 objects to the six-column RELEVANCY_TAG_OPTION table for greenDAO. On writes,
 * bindValues copies id, name, code, description, enabled and sortOrder into _id, TYPE, MESSAGE,
 * LABEL, DISABLED and TAG_ID, in that order. Both readEntity forms fill the matching setters from
 * the same positions, so this pairing has to change on both sides together. The untyped overrides
 * forward library calls to the typed methods by cast. findByTagId builds one cached query on first
 * use and runs a per-thread copy of it.
 */
package com.lorvetro.mini.app.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

/**
 * DAO for table "RELEVANCY_TAG_OPTION".
 */
public class RelevancyTagOptionDao extends org.greenrobot.greendao.AbstractDao {

    public static final String TABLENAME = "RELEVANCY_TAG_OPTION";

    /**
     * Kept so attachEntity can hand this session to each entity the library attaches.
     */
    private DaoSession daoSession;

    /**
     * Built on the first findByTagId call and then shared by every later call.
     */
    private org.greenrobot.greendao.query.Query<RelevancyTag2> tagIdQuery;

    /**
     * Properties of entity RelevancyTag2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 5 match the cursor offsets in readEntity and, plus one, the bind
         * indexes in bindValues; for example, TagId at 5 is read from offset+5 and bound at index
         * 6.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property Type = new org.greenrobot.greendao.Property(1, String.class, "type", false, "TYPE");
        public final static org.greenrobot.greendao.Property Message = new org.greenrobot.greendao.Property(2, String.class, "message", false, "MESSAGE");
        public final static org.greenrobot.greendao.Property Label = new org.greenrobot.greendao.Property(3, String.class, "label", false, "LABEL");
        public final static org.greenrobot.greendao.Property Disabled = new org.greenrobot.greendao.Property(4, Boolean.class, "disabled", false, "DISABLED");
        /**
         * Declared with primitive long, matching the NOT NULL TAG_ID column and its unchecked
         * cursor read.
         */
        public final static org.greenrobot.greendao.Property TagId = new org.greenrobot.greendao.Property(5, long.class, "tagId", false, "TAG_ID");
    }


    public RelevancyTagOptionDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    // Untyped library hooks, delegating to the typed implementations below.
    @Override
    public Object getKey(Object entity) {
        return getKey((RelevancyTag2) entity);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((RelevancyTag2) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (RelevancyTag2) entity);
    }

    @Override
    protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (RelevancyTag2) entity);
    }

    @Override
    protected boolean hasKey(Object entity) {
        return hasKey((RelevancyTag2) entity);
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (RelevancyTag2) entity, offset);
    }

    @Override
    protected void attachEntity(Object entity) {
        attachEntity((RelevancyTag2) entity);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is declared INTEGER PRIMARY KEY, it is SQLite's rowid alias. IF NOT EXISTS
        // skips creation whenever a table of that name exists, without comparing its columns.
        db.execSQL("CREATE TABLE " + constraint + "\"RELEVANCY_TAG_OPTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"MESSAGE\" TEXT," + // 2: message
                "\"LABEL\" TEXT," + // 3: label
                "\"DISABLED\" INTEGER," + // 4: disabled
                "\"TAG_ID\" INTEGER NOT NULL );"); // 5: tagId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELEVANCY_TAG_OPTION\"";
        db.execSQL(sql);
    }

    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, RelevancyTag2 entity) {
        // Statements are reused across rows, so clearing first makes each index skipped below read
        // as NULL instead of keeping the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving _id unbound inserts NULL into the INTEGER PRIMARY KEY column, so SQLite assigns
        // a new row id, which updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getName();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String message = entity.getCode();
        if (message != null) {
            stmt.bindString(3, message);
        }

        String label = entity.getDescription();
        if (label != null) {
            stmt.bindString(4, label);
        }

        Boolean disabled = entity.getEnabled();
        if (disabled != null) {
            // Stored as 1 or 0. readEntity turns any nonzero value back into true, so true
            // survives a round trip and a null stays NULL.
            stmt.bindLong(5, disabled ? 1l : 0l);
        }
        // Bound without a null check, matching the NOT NULL TAG_ID column.
        stmt.bindLong(6, entity.getSortOrder());
    }

    protected final void bindValues(SQLiteStatement stmt, RelevancyTag2 entity) {
        // Same bindings as the DatabaseStatement form above, for the platform statement type; the
        // two forms must keep the same index order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getName();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String message = entity.getCode();
        if (message != null) {
            stmt.bindString(3, message);
        }

        String label = entity.getDescription();
        if (label != null) {
            stmt.bindString(4, label);
        }

        Boolean disabled = entity.getEnabled();
        if (disabled != null) {
            stmt.bindLong(5, disabled ? 1l : 0l);
        }
        stmt.bindLong(6, entity.getSortOrder());
    }

    protected final void attachEntity(RelevancyTag2 entity) {
        super.attachEntity(entity);
        // Runs after the library's own attach so the entity receives the session this DAO was
        // built with.
        entity.setSource(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; _id sits at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public RelevancyTag2 readEntity(Cursor cursor, int offset) {
        // TAG_ID at offset+5 is read with getLong without isNull because the column is NOT NULL;
        // each other column maps NULL to null.
        RelevancyTag2 entity = new RelevancyTag2(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // label
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // disabled
                cursor.getLong(offset + 5) // tagId
        );
        return entity;
    }

    public void readEntity(Cursor cursor, RelevancyTag2 entity, int offset) {
        // Overwrites every field of an existing object in place, including those that are NULL in
        // the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setSortOrder(cursor.getLong(offset + 5));
    }

    protected final Long updateKeyAfterInsert(RelevancyTag2 entity, long rowId) {
        // Since _id aliases the rowid, the row id from the insert is the stored _id, and writing
        // it back gives the entity its key.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(RelevancyTag2 entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(RelevancyTag2 entity) {
        // Unlike getKey, this throws NullPointerException for a null entity.
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Returns all entities that belong to the given tag id. */
    public List<RelevancyTag2> findByTagId(long tagId) {
        // Synchronized so that concurrent first calls build the query only once.
        synchronized (this) {
            if (tagIdQuery == null) {
                org.greenrobot.greendao.query.QueryBuilder<RelevancyTag2> queryBuilder = queryBuilder();
                // The null passed to eq is only a placeholder; setParameter below replaces
                // parameter 0 with the real tag id on every call.
                queryBuilder.where(Properties.TagId.eq((Object) null), new org.greenrobot.greendao.query.WhereCondition[0]);
                tagIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter cannot alter a
        // query another thread is running.
        org.greenrobot.greendao.query.Query<RelevancyTag2> query = tagIdQuery.forCurrentThread();
        query.setParameter(0, tagId);
        // Example: findByTagId(7) lists every row whose TAG_ID is 7, or returns an empty list when
        // none match.
        return query.list();
    }

}
