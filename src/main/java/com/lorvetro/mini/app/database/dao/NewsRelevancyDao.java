/*
 * Maps NewsRelevancy objects to the NEWS_RELEVANCY table for AbstractDao. bindValues writes
 * parameters 1 to 4 in column order, readEntity builds or refills an entity from a cursor at a
 * given offset, and updateKeyAfterInsert copies the new rowid into the entity. The DAO keeps the
 * DaoSession passed at construction and hands it to every entity the base class attaches, which is
 * what lets NewsRelevancy.getTag look up the tag.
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
 * DAO for table "NEWS_RELEVANCY": links a news hash id (the entity's news key) to a relevancy
 * tag with a rank (the entity's score). Loaded entities are attached to the session so that
 * getTag() can resolve the tag.
 */
public class NewsRelevancyDao extends AbstractDao<NewsRelevancy, Long> {

    public static final String TABLENAME = "NEWS_RELEVANCY";

    /**
     * Properties of entity NewsRelevancy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Column names differ from the entity fields: HASH_ID stores the entity's newsKey and RANK
         * stores its score.
         */
        public final static Property HashId = new Property(1, String.class, "hashId", false, "HASH_ID");
        public final static Property Rank = new Property(2, int.class, "rank", false, "RANK");
        public final static Property TagId = new Property(3, long.class, "tagId", false, "TAG_ID");
    }

    /**
     * Kept separately so attachEntity can give each entity the session; set once in the
     * constructor.
     */
    private DaoSession daoSession;

    public NewsRelevancyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no UNIQUE constraint or index, so the same news key and tag pair may be stored
        // more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_RELEVANCY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HASH_ID\" TEXT NOT NULL ," + // 1: hashId
                "\"RANK\" INTEGER NOT NULL ," + // 2: rank
                "\"TAG_ID\" INTEGER NOT NULL );"); // 3: tagId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_RELEVANCY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsRelevancy entity) {
        // Clearing stops a previous entity's id from staying bound when this entity's id is null;
        // the other three values are always bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getNewsKey());

        // Score is an int and widens to a long for binding, then is read back with getInt.
        stmt.bindLong(3, entity.getScore());

        stmt.bindLong(4, entity.getTagId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsRelevancy entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getNewsKey());

        stmt.bindLong(3, entity.getScore());

        stmt.bindLong(4, entity.getTagId());
    }

    @Override
    protected final void attachEntity(NewsRelevancy entity) {
        // Base attachment runs first and the session is set after it, so an entity returned by a
        // load can call getTag straight away.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewsRelevancy readEntity(Cursor cursor, int offset) {
        // Columns are read from the offset onward in the order of Properties: id, hashId, rank,
        // tagId; only id can come back null.
        NewsRelevancy entity = new NewsRelevancy( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // hashId
            cursor.getInt(offset + 2), // rank
            cursor.getLong(offset + 3) // tagId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsRelevancy entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsKey(cursor.getString(offset + 1));
        entity.setScore(cursor.getInt(offset + 2));
        entity.setTagId(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewsRelevancy entity, long rowId) {
        // The rowid from the insert becomes the entity id, so binding the same object again sends
        // that id instead of NULL.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewsRelevancy entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsRelevancy entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
