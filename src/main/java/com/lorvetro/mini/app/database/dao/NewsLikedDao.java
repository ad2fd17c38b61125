package com.lorvetro.mini.app.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps NewsLiked entities to NEWS_LIKED. Boolean fields are stored as INTEGER 1 or 0, and a null
 * Boolean is stored as NULL, so each flag has three states.
 */
public class NewsLikedDao extends org.a.a.a_2 {

    public static final String TABLENAME = "NEWS_LIKED";

    public NewsLikedDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Untyped entry points of the base DAO; each one delegates to its typed counterpart below.
    @Override
    public Object a(Object entity) {
        return getKey((NewsLiked) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKey((NewsLiked) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (NewsLiked) entity);
    }

    @Override
    protected void a(org.a.a.a.c_2 stmt, Object entity) {
        bindValues(stmt, (NewsLiked) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // HASH_ID is NOT NULL UNIQUE, so each hashId has at most one row.
        db.a("CREATE TABLE " + constraint + "\"NEWS_LIKED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HASH_ID\" TEXT NOT NULL UNIQUE ," + // 1: hashId
                "\"LIKED\" INTEGER," + // 2: liked
                "\"LIKE_ID\" TEXT," + // 3: likeId
                "\"TIME\" INTEGER," + // 4: time
                "\"SYNCED\" INTEGER);"); // 5: synced
        // LIKED, TIME and SYNCED each get their own index. There is no unique index besides the
        // one on HASH_ID.
        db.a("CREATE INDEX " + constraint + "IDX_NEWS_LIKED_LIKED ON \"NEWS_LIKED\"" +
                " (\"LIKED\");");
        db.a("CREATE INDEX " + constraint + "IDX_NEWS_LIKED_TIME ON \"NEWS_LIKED\"" +
                " (\"TIME\");");
        db.a("CREATE INDEX " + constraint + "IDX_NEWS_LIKED_SYNCED ON \"NEWS_LIKED\"" +
                " (\"SYNCED\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_LIKED\"";
        db.a(sql);
    }

    protected final void bindValues(org.a.a.a.c_2 stmt, NewsLiked entity) {
        // Null fields below are skipped, so they rely on no earlier value remaining bound at their
        // position.
        stmt.d();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getHashId());

        Boolean liked = entity.getLiked();
        if (liked != null) {
            // true is stored as 1 and false as 0; null is left unbound.
            stmt.a(3, liked ? 1L: 0L);
        }

        String likeId = entity.getLikeId();
        if (likeId != null) {
            stmt.a(4, likeId);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.a(5, time);
        }

        Boolean synced = entity.getSynced();
        if (synced != null) {
            stmt.a(6, synced ? 1L: 0L);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, NewsLiked entity) {
        // Clearing first makes skipped null fields store NULL instead of the previous row's values
        // when the statement is reused.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bindString throws on null, so hashId must be set before insert.
        stmt.bindString(2, entity.getHashId());

        Boolean liked = entity.getLiked();
        if (liked != null) {
            stmt.bindLong(3, liked ? 1L: 0L);
        }

        String likeId = entity.getLikeId();
        if (likeId != null) {
            stmt.bindString(4, likeId);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }

        Boolean synced = entity.getSynced();
        if (synced != null) {
            stmt.bindLong(6, synced ? 1L: 0L);
        }
    }

    /**
     * offset is the cursor column holding this table's _id.
     */
    @SuppressWarnings("Duplicates")
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public NewsLiked readEntity(Cursor cursor, int offset) {
        // Flags are read as getShort != 0, so any non-zero stored value, such as 2, reads as true.
        // NULL stays a null Boolean, not false.
        NewsLiked entity = new NewsLiked( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // hashId
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // liked
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // likeId
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // time
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // synced
        );
        return entity;
    }

    /**
     * Copies the rowid from the insert into the entity's id.
     */
    protected final Long updateKey(NewsLiked entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    public Long getKey(NewsLiked entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean a() {
        return true;
    }

    /**
     * Properties of entity NewsLiked.
     */
    public static class Properties {
        /**
         * Liked and Synced are declared Boolean, matching the 1/0 encoding in bindValues and
         * readEntity.
         */
        public final static org.a.a.g_2 Id = new org.a.a.g_2(0, Long.class, "id", true, "_id");
        public final static org.a.a.g_2 HashId = new org.a.a.g_2(1, String.class, "hashId", false, "HASH_ID");
        public final static org.a.a.g_2 Liked = new org.a.a.g_2(2, Boolean.class, "liked", false, "LIKED");
        public final static org.a.a.g_2 LikeId = new org.a.a.g_2(3, String.class, "likeId", false, "LIKE_ID");
        public final static org.a.a.g_2 Time = new org.a.a.g_2(4, Long.class, "time", false, "TIME");
        public final static org.a.a.g_2 Synced = new org.a.a.g_2(5, Boolean.class, "synced", false, "SYNCED");
    }
}
