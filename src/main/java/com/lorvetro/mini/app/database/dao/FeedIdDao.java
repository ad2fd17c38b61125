/*
 * Maps FeedId entities to the FEED_ID SQLite table for greenDAO's base DAO, which calls the
 * untyped overrides and gets each call back in a typed method here. Writes go through bindValues,
 * which fills four statement parameters in column order. Reads go through readEntity, which takes
 * the same columns from a cursor starting at an offset, and updateKeyAfterInsert copies the new
 * row id back into the entity. The createTable column order, the bind indexes, the cursor offsets
 * and the Properties ordinals must agree, so a new column has to be added to all four.
 */
package com.lorvetro.mini.app.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class FeedIdDao extends org.greenrobot.greendao.AbstractDao {

    public static final String TABLENAME = "FEED_ID";

    public FeedIdDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Untyped entry points of the base DAO; each one delegates to its typed counterpart below.
    @Override
    public Object getKey(Object entity) {
        return getKey((FeedId) entity);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((FeedId) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (FeedId) entity);
    }

    @Override
    protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (FeedId) entity);
    }

    @Override
    protected boolean hasKey(Object entity) {
        return hasKey((FeedId) entity);
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (FeedId) entity, offset);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An empty constraint gives plain CREATE statements, which fail if the table or an index
        // already exists; "IF NOT EXISTS " is applied to the table and to each of the four indexes
        // alike.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FEED_ID\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FEED_ID\" TEXT NOT NULL ," + // 1: feedId
                "\"TENANT\" TEXT," + // 2: tenant
                "\"REGION\" TEXT);"); // 3: region
        db.execSQL("CREATE INDEX " + constraint + "IDX_FEED_ID_FEED_ID ON \"FEED_ID\"" +
                " (\"FEED_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_FEED_ID_TENANT ON \"FEED_ID\"" +
                " (\"TENANT\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_FEED_ID_REGION ON \"FEED_ID\"" +
                " (\"REGION\");");
        // SQLite treats NULLs as distinct in a unique index, so two rows ("abc", null, null) can
        // both be stored; only rows whose three values are all non-null and equal collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FEED_ID_FEED_ID_TENANT_REGION ON \"FEED_ID\"" +
                " (\"FEED_ID\",\"TENANT\",\"REGION\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEED_ID\"";
        db.execSQL(sql);
    }

    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, FeedId entity) {
        // Clearing first matters because the statement is reused: a parameter skipped below for a
        // null value stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite's INTEGER PRIMARY KEY picks the row id on insert
        // and updateKey writes it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // feedId is bound with no null check since its column is NOT NULL; Android's
        // SQLiteStatement.bindString throws IllegalArgumentException for null.
        stmt.bindString(2, entity.getFeedId());

        String tenant = entity.getTenant();
        if (tenant != null) {
            stmt.bindString(3, tenant);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(4, region);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, FeedId entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getFeedId());

        String tenant = entity.getTenant();
        if (tenant != null) {
            stmt.bindString(3, tenant);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(4, region);
        }
    }

    @SuppressWarnings("Duplicates")
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the offset itself; a NULL cell yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from four consecutive columns starting at offset; with offset 4, feedId
     * comes from column 5 and region from column 7.
     */
    public FeedId readEntity(Cursor cursor, int offset) {
        FeedId entity = new FeedId( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // feedId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tenant
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // region
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, the path the untyped readEntity override
     * takes; NULL cells set fields to null, not to empty strings.
     */
    public void readEntity(Cursor cursor, FeedId entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.getString(offset + 1));
        entity.setTenant(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    protected final Long updateKey(FeedId entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key; hasKey below has no such check and expects a non-null
     * entity.
     */
    public Long getKey(FeedId entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(FeedId entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity FeedId.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset and is one less than the bind index used above;
         * the true flag marks Id as the primary key on _id.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property FeedId = new org.greenrobot.greendao.Property(1, String.class, "feedId", false, "FEED_ID");
        public final static org.greenrobot.greendao.Property Tenant = new org.greenrobot.greendao.Property(2, String.class, "tenant", false, "TENANT");
        public final static org.greenrobot.greendao.Property Region = new org.greenrobot.greendao.Property(3, String.class, "region", false, "REGION");
    }
}
