/*
 * Maps PageDetail objects to rows of QUESTION_STATUS for greenDAO. bindValues writes fields into
 * an insert or update statement by 1-based parameter, and the readEntity pair reads a cursor row
 * back in the same column order, so createTable, Properties, the bind positions and the cursor
 * offsets must change together. A new entity has a null id until insert, when updateKeyAfterInsert
 * stores the rowid SQLite assigned.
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
 * DAO for table "QUESTION_STATUS": the user's answer to a poll question. The question id is
 * the PageDetail's key, CHOICE its answer and SESSION its count.
 */
public class QuestionStatusDao extends AbstractDao<PageDetail, Long> {

    public static final String TABLENAME = "QUESTION_STATUS";

    /**
     * Properties of entity PageDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: the bind parameter is position plus 1 and the
         * cursor column is offset plus position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        public final static Property Choice = new Property(2, String.class, "choice", false, "CHOICE");
        public final static Property Session = new Property(3, Integer.class, "session", false, "SESSION");
    }

    public QuestionStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, an alias of SQLite's rowid, so SQLite assigns it when it is
        // left unbound. The UNIQUE QUESTION_ID allows one stored row per question id, and a second
        // insert for the same id violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"QUESTION_ID\" TEXT NOT NULL UNIQUE ," + // 1: questionId
                "\"CHOICE\" TEXT," + // 2: choice
                "\"SESSION\" INTEGER);"); // 3: session
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_STATUS_SESSION ON \"QUESTION_STATUS\"" +
                " (\"SESSION\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PageDetail entity) {
        // Statements are reused, so clearing first leaves every skipped nullable parameter NULL
        // rather than the previous entity's value; a null answer bound after one with "yes" stores
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bound without a null check since the column is NOT NULL.
        stmt.bindString(2, entity.getKey());

        String choice = entity.getAnswer();
        if (choice != null) {
            stmt.bindString(3, choice);
        }

        Integer session = entity.getCount();
        if (session != null) {
            stmt.bindLong(4, session);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PageDetail entity) {
        // Same bindings as the overload above, for Android's own statement type; both must change
        // together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getKey());

        String choice = entity.getAnswer();
        if (choice != null) {
            stmt.bindString(3, choice);
        }

        Integer session = entity.getCount();
        if (session != null) {
            stmt.bindLong(4, session);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which is nonzero when a query
        // selects other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PageDetail readEntity(Cursor cursor, int offset) {
        // isNull is checked first so SQL NULL becomes a Java null instead of 0; QUESTION_ID is
        // read directly because the schema forbids NULL there.
        PageDetail entity = new PageDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // choice
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // session
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PageDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setAnswer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PageDetail entity, long rowId) {
        // Writing the rowid back makes hasKey true, so a later save updates this row instead of
        // inserting another.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PageDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PageDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
