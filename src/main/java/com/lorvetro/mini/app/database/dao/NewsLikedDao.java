/*
 * Keeps per-item like state for Bookmark entities in the NEWS_LIKED table, keyed by a unique hash
 * id, with a liked flag, a like id, a numeric TIME and a synced flag. The greenDAO base class
 * calls the untyped overrides, which cast to Bookmark and forward to typed methods that bind the
 * six columns for writes and read them from a cursor at an offset. Boolean fields are stored as
 * INTEGER 1 or 0 and read back as true for any nonzero value, while a null Boolean stays NULL, so
 * each flag has three states. Indexes on LIKED, TIME and SYNCED back queries on those columns.
 */
package com.lorvetro.mini.app.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class NewsLikedDao extends org.greenrobot.greendao.AbstractDao {

    public static final String TABLENAME = "NEWS_LIKED";

    public NewsLikedDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Untyped entry points of the base DAO; each one delegates to its typed counterpart below.
    @Override
    public Object getKey(Object entity) {
        return getKey((Bookmark) entity);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((Bookmark) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Bookmark) entity);
    }

    @Override
    protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (Bookmark) entity);
    }

    @Override
    protected boolean hasKey(Object entity) {
        return hasKey((Bookmark) entity);
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (Bookmark) entity, offset);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // HASH_ID is NOT NULL UNIQUE, so a plain insert of a second row with the same hash id
        // fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_LIKED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HASH_ID\" TEXT NOT NULL UNIQUE ," + // 1: hashId
                "\"LIKED\" INTEGER," + // 2: liked
                "\"LIKE_ID\" TEXT," + // 3: likeId
                "\"TIME\" INTEGER," + // 4: time
                "\"SYNCED\" INTEGER);"); // 5: synced
        db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_LIKED_LIKED ON \"NEWS_LIKED\"" +
                " (\"LIKED\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_LIKED_TIME ON \"NEWS_LIKED\"" +
                " (\"TIME\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_LIKED_SYNCED ON \"NEWS_LIKED\"" +
                " (\"SYNCED\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_LIKED\"";
        db.execSQL(sql);
    }

    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Bookmark entity) {
        // Clearing bindings lets each null field below stay NULL instead of inheriting a value
        // from the previously bound Bookmark.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id for SQLite to assign; updateKey copies the new row id into the
        // entity after insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // hashId is required, so it is bound without a null check; Android's
        // SQLiteStatement.bindString throws IllegalArgumentException for null.
        stmt.bindString(2, entity.getHashId());

        Boolean liked = entity.getLiked();
        if (liked != null) {
            // true becomes 1 and false 0; for example liked = false is stored as 0, which reads
            // back as false through getShort(...) != 0.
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
            // synced uses the same 1/0 encoding as liked.
            stmt.bindLong(6, synced ? 1L: 0L);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, Bookmark entity) {
        // Mirrors the DatabaseStatement overload above for Android's statement type; the bind
        // indexes 1 to 6 must stay identical in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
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

    @SuppressWarnings("Duplicates")
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a Bookmark from six columns starting at offset; the flags at offset + 2 and offset +
     * 5 decode as true for any nonzero integer, so a stored 2 also reads as true.
     */
    public Bookmark readEntity(Cursor cursor, int offset) {
        Bookmark entity = new Bookmark( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // hashId
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // liked
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // likeId
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // time
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // synced
        );
        return entity;
    }

    public void readEntity(Cursor cursor, Bookmark entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHashId(cursor.getString(offset + 1));
        entity.setLiked(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setLikeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRead(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    /**
     * The SQLite row id assigned on insert becomes the Bookmark's id and is returned as its key.
     */
    protected final Long updateKey(Bookmark entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(Bookmark entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null Bookmark, unlike getKey, and ignores hashId: an entity has a key only
     * when id is set.
     */
    public boolean hasKey(Bookmark entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity NewsLiked.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 equal the cursor offsets used above and are one less than the bind
         * indexes; Liked and Synced are Boolean properties backed by INTEGER columns.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property HashId = new org.greenrobot.greendao.Property(1, String.class, "hashId", false, "HASH_ID");
        public final static org.greenrobot.greendao.Property Liked = new org.greenrobot.greendao.Property(2, Boolean.class, "liked", false, "LIKED");
        public final static org.greenrobot.greendao.Property LikeId = new org.greenrobot.greendao.Property(3, String.class, "likeId", false, "LIKE_ID");
        public final static org.greenrobot.greendao.Property Time = new org.greenrobot.greendao.Property(4, Long.class, "time", false, "TIME");
        public final static org.greenrobot.greendao.Property Synced = new org.greenrobot.greendao.Property(5, Boolean.class, "synced", false, "SYNCED");
    }
}
