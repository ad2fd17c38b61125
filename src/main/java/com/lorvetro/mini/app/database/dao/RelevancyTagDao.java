/*
 * Maps RelevancyTag objects to rows of RELEVANCY_TAG for greenDAO. bindValues writes an entity
 * into 1-based statement parameters, and the readEntity pair reads a cursor row back in the same
 * column order, so createTable, Properties, bind positions and cursor offsets must change
 * together. Unlike plain DAOs, it keeps the DaoSession and hands it to every entity it attaches.
 * TAG and TENANT are NOT NULL and unique as a pair; the two flags are nullable Booleans stored as
 * 1, 0 or NULL.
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
 * DAO for table "RELEVANCY_TAG". The tag value is the entity's label, LABEL its keyword,
 * QUESTION its pattern, TENANT its color, RELEVANCY its icon name, VERSION its rank, SYNC_TIME
 * its createdAt, UPDATE_REQUIRED its enabled flag and SYNC_REQUIRED its pinned flag. Loaded
 * entities are attached to the session so that update(), delete() and getEntries() work.
 */
public class RelevancyTagDao extends AbstractDao<RelevancyTag, Long> {

    public static final String TABLENAME = "RELEVANCY_TAG";

    /**
     * Properties of entity RelevancyTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: Tenant at 4 is bind parameter 5 and cursor
         * column offset + 4. Property names follow the columns, not RelevancyTag's fields, so a
         * query on the entity's label goes through Tag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property Label = new Property(2, String.class, "label", false, "LABEL");
        public final static Property Question = new Property(3, String.class, "question", false, "QUESTION");
        public final static Property Tenant = new Property(4, String.class, "tenant", false, "TENANT");
        public final static Property Relevancy = new Property(5, String.class, "relevancy", false, "RELEVANCY");
        public final static Property Version = new Property(6, Integer.class, "version", false, "VERSION");
        public final static Property SyncTime = new Property(7, Long.class, "syncTime", false, "SYNC_TIME");
        public final static Property UpdateRequired = new Property(8, Boolean.class, "updateRequired", false, "UPDATE_REQUIRED");
        public final static Property SyncRequired = new Property(9, Boolean.class, "syncRequired", false, "SYNC_REQUIRED");
    }

    /**
     * Kept so that attachEntity can give each entity the session it needs for getEntries, update
     * and delete.
     */
    private DaoSession daoSession;

    public RelevancyTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, an alias of SQLite's rowid, and SQLite assigns it when it is
        // left unbound. The unique index below allows one row per TAG and TENANT, so the same tag
        // may exist once for each tenant, and a second insert of the same pair violates it.
        db.execSQL("CREATE TABLE " + constraint + "\"RELEVANCY_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TAG\" TEXT NOT NULL ," + // 1: tag
                "\"LABEL\" TEXT," + // 2: label
                "\"QUESTION\" TEXT," + // 3: question
                "\"TENANT\" TEXT NOT NULL ," + // 4: tenant
                "\"RELEVANCY\" TEXT," + // 5: relevancy
                "\"VERSION\" INTEGER," + // 6: version
                "\"SYNC_TIME\" INTEGER," + // 7: syncTime
                "\"UPDATE_REQUIRED\" INTEGER," + // 8: updateRequired
                "\"SYNC_REQUIRED\" INTEGER);"); // 9: syncRequired
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_RELEVANCY_TAG_TAG_TENANT ON \"RELEVANCY_TAG\"" +
                " (\"TAG\",\"TENANT\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELEVANCY_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RelevancyTag entity) {
        // Statements are reused, so clearing first leaves every skipped nullable parameter NULL
        // rather than the previous tag's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The label feeds the NOT NULL TAG column, so it is bound without a null check.
        stmt.bindString(2, entity.getLabel());

        String label = entity.getKeyword();
        if (label != null) {
            stmt.bindString(3, label);
        }

        String question = entity.getPattern();
        if (question != null) {
            stmt.bindString(4, question);
        }

        // The color feeds the NOT NULL TENANT column and is likewise bound unconditionally.
        stmt.bindString(5, entity.getColor());

        String relevancy = entity.getIconName();
        if (relevancy != null) {
            stmt.bindString(6, relevancy);
        }

        Integer version = entity.getRank();
        if (version != null) {
            stmt.bindLong(7, version);
        }

        Long syncTime = entity.getCreatedAt();
        if (syncTime != null) {
            stmt.bindLong(8, syncTime);
        }

        Boolean updateRequired = entity.isEnabled();
        if (updateRequired != null) {
            // Flags are stored as 1 for true and 0 for false; a null flag stays NULL, giving three
            // states that readEntity restores.
            stmt.bindLong(9, updateRequired ? 1L: 0L);
        }

        Boolean syncRequired = entity.isPinned();
        if (syncRequired != null) {
            stmt.bindLong(10, syncRequired ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RelevancyTag entity) {
        // Mirrors the DatabaseStatement overload for Android's own statement type; both must
        // change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getLabel());

        String label = entity.getKeyword();
        if (label != null) {
            stmt.bindString(3, label);
        }

        String question = entity.getPattern();
        if (question != null) {
            stmt.bindString(4, question);
        }

        stmt.bindString(5, entity.getColor());

        String relevancy = entity.getIconName();
        if (relevancy != null) {
            stmt.bindString(6, relevancy);
        }

        Integer version = entity.getRank();
        if (version != null) {
            stmt.bindLong(7, version);
        }

        Long syncTime = entity.getCreatedAt();
        if (syncTime != null) {
            stmt.bindLong(8, syncTime);
        }

        Boolean updateRequired = entity.isEnabled();
        if (updateRequired != null) {
            stmt.bindLong(9, updateRequired ? 1L: 0L);
        }

        Boolean syncRequired = entity.isPinned();
        if (syncRequired != null) {
            stmt.bindLong(10, syncRequired ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(RelevancyTag entity) {
        // After the base hook runs, the entity gets this DAO's session, which also sets its myDao;
        // without it, update, delete and getEntries throw DaoException.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which is nonzero when a query
        // selects other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RelevancyTag readEntity(Cursor cursor, int offset) {
        // The NOT NULL TAG and TENANT columns are read directly. Every other column is tested with
        // isNull so NULL maps to a Java null rather than 0 or false, and a flag reads any nonzero
        // value as true.
        RelevancyTag entity = new RelevancyTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // tag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // label
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // question
            cursor.getString(offset + 4), // tenant
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // relevancy
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // version
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // syncTime
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // updateRequired
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // syncRequired
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RelevancyTag entity, int offset) {
        // Refills an existing tag in place with the same mapping as the constructor call above;
        // the session set on it earlier is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabel(cursor.getString(offset + 1));
        entity.setKeyword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPattern(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColor(cursor.getString(offset + 4));
        entity.setIconName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRank(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreatedAt(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setEnabled(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setPinned(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RelevancyTag entity, long rowId) {
        // Storing the rowid makes hasKey true, so a later save updates this row instead of
        // inserting a second one, which the TAG/TENANT index would reject.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RelevancyTag entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RelevancyTag entity) {
        // greenDAO's save chooses update when this is true and insert otherwise.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
