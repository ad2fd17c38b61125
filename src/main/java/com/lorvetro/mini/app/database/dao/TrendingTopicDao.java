/*
 * Maps TrendingTopic objects to the ten-column TRENDING_TOPIC table for greenDAO. Each property's
 * ordinal ties it to a cursor offset and, plus one, to a bind index. createTable adds the table
 * and four indexes, one of them unique over tag, tenant and region. bindValues writes entities,
 * readEntity and readKey load them, and updateKeyAfterInsert copies the new row id back. The
 * untyped overrides forward library calls to the typed methods by cast.
 */
package com.lorvetro.mini.app.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "TRENDING_TOPIC".
 */
public class TrendingTopicDao extends org.greenrobot.greendao.AbstractDao {

    public static final String TABLENAME = "TRENDING_TOPIC";

    /**
     * Properties of entity TrendingTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 for Id to 9 for NightImageUrl; for example, Tenant at 6 is read from
         * offset+6 and bound at index 7.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        /**
         * Tag is the one required column besides the key: createTable declares it NOT NULL, and
         * neither reads nor writes check it for null.
         */
        public final static org.greenrobot.greendao.Property Tag = new org.greenrobot.greendao.Property(1, String.class, "tag", false, "TAG");
        public final static org.greenrobot.greendao.Property Label = new org.greenrobot.greendao.Property(2, String.class, "label", false, "LABEL");
        public final static org.greenrobot.greendao.Property Type = new org.greenrobot.greendao.Property(3, String.class, "type", false, "TYPE");
        public final static org.greenrobot.greendao.Property Source = new org.greenrobot.greendao.Property(4, String.class, "source", false, "SOURCE");
        public final static org.greenrobot.greendao.Property Priority = new org.greenrobot.greendao.Property(5, Integer.class, "priority", false, "PRIORITY");
        public final static org.greenrobot.greendao.Property Tenant = new org.greenrobot.greendao.Property(6, String.class, "tenant", false, "TENANT");
        public final static org.greenrobot.greendao.Property Region = new org.greenrobot.greendao.Property(7, String.class, "region", false, "REGION");
        public final static org.greenrobot.greendao.Property ImageUrl = new org.greenrobot.greendao.Property(8, String.class, "imageUrl", false, "IMAGE_URL");
        public final static org.greenrobot.greendao.Property NightImageUrl = new org.greenrobot.greendao.Property(9, String.class, "nightImageUrl", false, "NIGHT_IMAGE_URL");
    }


    public TrendingTopicDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Untyped library hooks, delegating to the typed implementations below.
    @Override
    public Object getKey(Object entity) {
        return getKey((TrendingTopic) entity);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((TrendingTopic) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (TrendingTopic) entity);
    }

    @Override
    protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (TrendingTopic) entity);
    }

    @Override
    protected boolean hasKey(Object entity) {
        return hasKey((TrendingTopic) entity);
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (TrendingTopic) entity, offset);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes on the table and every index. With ifNotExists true, a rerun skips
        // whatever already exists; with false, an existing table or index makes the call throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes _id SQLite's rowid alias, which updateKeyAfterInsert
        // relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"TRENDING_TOPIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TAG\" TEXT NOT NULL ," + // 1: tag
                "\"LABEL\" TEXT," + // 2: label
                "\"TYPE\" TEXT," + // 3: type
                "\"SOURCE\" TEXT," + // 4: source
                "\"PRIORITY\" INTEGER," + // 5: priority
                "\"TENANT\" TEXT," + // 6: tenant
                "\"REGION\" TEXT," + // 7: region
                "\"IMAGE_URL\" TEXT," + // 8: imageUrl
                "\"NIGHT_IMAGE_URL\" TEXT);"); // 9: nightImageUrl
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRENDING_TOPIC_PRIORITY" +
                " ON \"TRENDING_TOPIC\"" +
                " (\"PRIORITY\");");
        // These single-column indexes let SQLite filter or sort on priority, tenant or region
        // without scanning the whole table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRENDING_TOPIC_TENANT" +
                " ON \"TRENDING_TOPIC\" (\"TENANT\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRENDING_TOPIC_REGION" +
                " ON \"TRENDING_TOPIC\" (\"REGION\");");
        // Rejects a second row with the same tag, tenant and region, so a plain insert of such a
        // duplicate fails with a constraint error. SQLite treats NULLs as distinct in unique
        // indexes, so two rows with tag "x" and a null tenant do not conflict.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TRENDING_TOPIC_TAG_TENANT_REGION" +
                " ON \"TRENDING_TOPIC\" (\"TAG\",\"TENANT\",\"REGION\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Dropping the table also removes the four indexes createTable built on it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRENDING_TOPIC\"";
        db.execSQL(sql);
    }

    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, TrendingTopic entity) {
        // Statements are reused, so clearing first leaves each skipped nullable index as NULL
        // instead of the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound _id inserts NULL into the INTEGER PRIMARY KEY column, so SQLite assigns a
        // fresh row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a check because TAG is NOT NULL; every stored entity must carry a tag.
        stmt.bindString(2, entity.getTag());

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            // The Integer widens to long for binding, and readEntity reads it back with getInt.
            stmt.bindLong(6, priority);
        }

        String tenant = entity.getTenant();
        if (tenant != null) {
            stmt.bindString(7, tenant);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(8, region);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(9, imageUrl);
        }

        String nightImageUrl = entity.getNightImageUrl();
        if (nightImageUrl != null) {
            stmt.bindString(10, nightImageUrl);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, TrendingTopic entity) {
        // Same bindings as the DatabaseStatement form above, for the platform statement type; the
        // two forms must keep the same index order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for null, so an
        // entity without a tag fails here before SQLite sees the row.
        stmt.bindString(2, entity.getTag());

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(6, priority);
        }

        String tenant = entity.getTenant();
        if (tenant != null) {
            stmt.bindString(7, tenant);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(8, region);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(9, imageUrl);
        }

        String nightImageUrl = entity.getNightImageUrl();
        if (nightImageUrl != null) {
            stmt.bindString(10, nightImageUrl);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key is at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public TrendingTopic readEntity(Cursor cursor, int offset) {
        // The tag at offset+1 is read without isNull because its column is NOT NULL; each other
        // column maps NULL to null, and priority comes back through getInt.
        TrendingTopic entity = new TrendingTopic(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // tag
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // label
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // source
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // priority
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tenant
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // region
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imageUrl
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // nightImageUrl
        );
        return entity;
    }

    public void readEntity(Cursor cursor, TrendingTopic entity, int offset) {
        // Refreshes an existing object in place, overwriting every field, including those that are
        // NULL in the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPriority(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTenant(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRegion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImageUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNightImageUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    protected final Long updateKeyAfterInsert(TrendingTopic entity, long rowId) {
        // Since _id aliases the rowid, the insert's row id is the new _id, and writing it back
        // gives the entity its key.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(TrendingTopic entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(TrendingTopic entity) {
        // Unlike getKey, this throws NullPointerException for a null entity; a null id counts as
        // having no key.
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
