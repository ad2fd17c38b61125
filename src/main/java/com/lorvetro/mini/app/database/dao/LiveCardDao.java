/*
 * Persists LiveCard entities in the LIVE_CARD table: a required card id, optional tenant, type and
 * name, day and night image URLs with their heights and widths, and a rank. The greenDAO base
 * class calls the untyped overrides, which cast to LiveCard and forward to typed methods that bind
 * the twelve columns for writes and read them back from a cursor at an offset. Integer fields are
 * written with bindLong and read with getInt. Column order is shared by createTable, the bind
 * indexes 1 to 12, the cursor offsets 0 to 11 and the Properties ordinals, so adding a column
 * means updating all four in step.
 */
package com.lorvetro.mini.app.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class LiveCardDao extends org.greenrobot.greendao.AbstractDao {

    public static final String TABLENAME = "LIVE_CARD";

    public LiveCardDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Untyped entry points of the base DAO; each one delegates to its typed counterpart below.
    @Override
    public Object getKey(Object entity) {
        return getKey((LiveCard) entity);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((LiveCard) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (LiveCard) entity);
    }

    @Override
    protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (LiveCard) entity);
    }

    @Override
    protected boolean hasKey(Object entity) {
        return hasKey((LiveCard) entity);
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (LiveCard) entity, offset);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, the table and all four indexes are created with plain CREATE, so
        // running this against an existing schema fails on the table statement.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_CARD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CARD_ID\" TEXT NOT NULL ," + // 1: cardId
                "\"TENANT\" TEXT," + // 2: tenant
                "\"TYPE\" TEXT," + // 3: type
                "\"NAME\" TEXT," + // 4: name
                "\"DAY_IMAGE_URL\" TEXT," + // 5: dayImageUrl
                "\"NIGHT_IMAGE_URL\" TEXT," + // 6: nightImageUrl
                "\"DAY_IMAGE_HEIGHT\" INTEGER," + // 7: dayImageHeight
                "\"DAY_IMAGE_WIDTH\" INTEGER," + // 8: dayImageWidth
                "\"NIGHT_IMAGE_HEIGHT\" INTEGER," + // 9: nightImageHeight
                "\"NIGHT_IMAGE_WIDTH\" INTEGER," + // 10: nightImageWidth
                "\"RANK\" INTEGER);"); // 11: rank
        // Tenant, type and rank each get their own index, so queries that filter or order on one
        // of them can use it instead of scanning the whole table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_LIVE_CARD_TENANT ON \"LIVE_CARD\"" +
                " (\"TENANT\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_LIVE_CARD_TYPE ON \"LIVE_CARD\"" +
                " (\"TYPE\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_LIVE_CARD_RANK ON \"LIVE_CARD\"" +
                " (\"RANK\");");
        // The unique pair (CARD_ID, TENANT) lets a card id appear once per tenant; because SQLite
        // treats NULLs as distinct here, rows with the same card id and a null tenant never
        // collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LIVE_CARD_CARD_ID_TENANT ON \"LIVE_CARD\"" +
                " (\"CARD_ID\",\"TENANT\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_CARD\"";
        db.execSQL(sql);
    }

    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, LiveCard entity) {
        // Clearing first is what lets every optional field below be skipped when null: an unbound
        // parameter is NULL, so no value survives from the previously bound card.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id for SQLite to assign on insert; updateKey then copies the new row
        // id into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // cardId is bound with no null check because CARD_ID is NOT NULL; with Android's
        // SQLiteStatement, bindString throws IllegalArgumentException for null.
        stmt.bindString(2, entity.getCardId());

        String tenant = entity.getTenant();
        if (tenant != null) {
            stmt.bindString(3, tenant);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String dayImageUrl = entity.getDayImageUrl();
        if (dayImageUrl != null) {
            stmt.bindString(6, dayImageUrl);
        }

        // The day and night URLs are bound independently, so either may be NULL while the other is
        // set.
        String nightImageUrl = entity.getNightImageUrl();
        if (nightImageUrl != null) {
            stmt.bindString(7, nightImageUrl);
        }

        // The four image sizes and the rank are Integer objects; null ones are skipped and stay
        // NULL, and the others widen to long for bindLong.
        Integer dayImageHeight = entity.getDayImageHeight();
        if (dayImageHeight != null) {
            stmt.bindLong(8, dayImageHeight);
        }

        Integer dayImageWidth = entity.getDayImageWidth();
        if (dayImageWidth != null) {
            stmt.bindLong(9, dayImageWidth);
        }

        Integer nightImageHeight = entity.getNightImageHeight();
        if (nightImageHeight != null) {
            stmt.bindLong(10, nightImageHeight);
        }

        Integer nightImageWidth = entity.getNightImageWidth();
        if (nightImageWidth != null) {
            stmt.bindLong(11, nightImageWidth);
        }

        Integer rank = entity.getRank();
        if (rank != null) {
            // rank is the last parameter, index 12, matching column 11 in createTable and the
            // Properties.Rank ordinal 11.
            stmt.bindLong(12, rank);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, LiveCard entity) {
        // Same binding as the DatabaseStatement overload above, for Android's statement type; the
        // two must stay identical so both paths write the same row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCardId());

        String tenant = entity.getTenant();
        if (tenant != null) {
            stmt.bindString(3, tenant);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String dayImageUrl = entity.getDayImageUrl();
        if (dayImageUrl != null) {
            stmt.bindString(6, dayImageUrl);
        }

        String nightImageUrl = entity.getNightImageUrl();
        if (nightImageUrl != null) {
            stmt.bindString(7, nightImageUrl);
        }

        Integer dayImageHeight = entity.getDayImageHeight();
        if (dayImageHeight != null) {
            stmt.bindLong(8, dayImageHeight);
        }

        Integer dayImageWidth = entity.getDayImageWidth();
        if (dayImageWidth != null) {
            stmt.bindLong(9, dayImageWidth);
        }

        Integer nightImageHeight = entity.getNightImageHeight();
        if (nightImageHeight != null) {
            stmt.bindLong(10, nightImageHeight);
        }

        Integer nightImageWidth = entity.getNightImageWidth();
        if (nightImageWidth != null) {
            stmt.bindLong(11, nightImageWidth);
        }

        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(12, rank);
        }
    }

    @SuppressWarnings("Duplicates")
    public Long readKey(Cursor cursor, int offset) {
        // The primary key is the column at offset itself; a NULL _id gives null, never 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads twelve consecutive columns starting at offset into a new LiveCard; with offset 0,
     * column 7 is dayImageHeight and column 11 is rank.
     */
    public LiveCard readEntity(Cursor cursor, int offset) {
        LiveCard entity = new LiveCard( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // cardId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tenant
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dayImageUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nightImageUrl
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dayImageHeight
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dayImageWidth
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // nightImageHeight
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // nightImageWidth
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // rank
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing LiveCard, the path the untyped readEntity override
     * takes; a NULL cell resets its field to null rather than leaving the old value.
     */
    public void readEntity(Cursor cursor, LiveCard entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCardId(cursor.getString(offset + 1));
        entity.setTenant(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDayImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNightImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDayImageHeight(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDayImageWidth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setNightImageHeight(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setNightImageWidth(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRank(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    /**
     * Called after insert with the SQLite row id, which becomes the entity's id so later key-based
     * updates and deletes find the row.
     */
    protected final Long updateKey(LiveCard entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Tolerates a null entity, unlike hasKey below, which dereferences the entity directly.
     */
    public Long getKey(LiveCard entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity has a key only when id is set; the unique card id and tenant pair is not
     * consulted.
     */
    public boolean hasKey(LiveCard entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity LiveCard.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 match the cursor offsets and are one less than the bind indexes; only
         * Id is flagged as primary key, on the _id column.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property CardId = new org.greenrobot.greendao.Property(1, String.class, "cardId", false, "CARD_ID");
        public final static org.greenrobot.greendao.Property Tenant = new org.greenrobot.greendao.Property(2, String.class, "tenant", false, "TENANT");
        public final static org.greenrobot.greendao.Property Type = new org.greenrobot.greendao.Property(3, String.class, "type", false, "TYPE");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(4, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property DayImageUrl = new org.greenrobot.greendao.Property(5, String.class, "dayImageUrl", false, "DAY_IMAGE_URL");
        public final static org.greenrobot.greendao.Property NightImageUrl = new org.greenrobot.greendao.Property(6, String.class, "nightImageUrl", false, "NIGHT_IMAGE_URL");
        public final static org.greenrobot.greendao.Property DayImageHeight = new org.greenrobot.greendao.Property(7, Integer.class, "dayImageHeight", false, "DAY_IMAGE_HEIGHT");
        public final static org.greenrobot.greendao.Property DayImageWidth = new org.greenrobot.greendao.Property(8, Integer.class, "dayImageWidth", false, "DAY_IMAGE_WIDTH");
        public final static org.greenrobot.greendao.Property NightImageHeight = new org.greenrobot.greendao.Property(9, Integer.class, "nightImageHeight", false, "NIGHT_IMAGE_HEIGHT");
        public final static org.greenrobot.greendao.Property NightImageWidth = new org.greenrobot.greendao.Property(10, Integer.class, "nightImageWidth", false, "NIGHT_IMAGE_WIDTH");
        public final static org.greenrobot.greendao.Property Rank = new org.greenrobot.greendao.Property(11, Integer.class, "rank", false, "RANK");
    }
}
