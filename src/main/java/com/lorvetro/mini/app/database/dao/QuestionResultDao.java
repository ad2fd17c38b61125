/*
 * Stores the latest result for each poll question in QUESTION_RESULT by mapping PageConfig objects
 * to rows for greenDAO. bindValues turns the nullable result fields into statement parameters,
 * readEntity rebuilds a PageConfig from a cursor at a column offset, and updateKeyAfterInsert
 * records the new row id on the object. The STABLE flag is kept as 1 or 0, and the percentages and
 * counts as plain integers. The eight columns share one order across Properties, the CREATE
 * statement, bind indexes 1 to 8 and cursor offsets 0 to 7.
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
 * DAO for table "QUESTION_RESULT": the latest poll result per question. The question id is
 * the PageConfig's label.
 */
public class QuestionResultDao extends AbstractDao<PageConfig, Long> {

    public static final String TABLENAME = "QUESTION_RESULT";

    /**
     * Properties of entity PageConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        /**
         * Stable is a Boolean over an INTEGER column; the percent and count properties are
         * Integers, read back with getInt.
         */
        public final static Property Stable = new Property(2, Boolean.class, "stable", false, "STABLE");
        public final static Property PercentYes = new Property(3, Integer.class, "percentYes", false, "PERCENT_YES");
        public final static Property PercentNo = new Property(4, Integer.class, "percentNo", false, "PERCENT_NO");
        public final static Property UpdateTime = new Property(5, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CountYes = new Property(6, Integer.class, "countYes", false, "COUNT_YES");
        public final static Property CountNo = new Property(7, Integer.class, "countNo", false, "COUNT_NO");
    }

    public QuestionResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // QUESTION_ID is NOT NULL UNIQUE, so a question keeps one result row; a newer result must
        // update or replace it, because a plain insert of the same id fails.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"QUESTION_ID\" TEXT NOT NULL UNIQUE ," + // 1: questionId
                "\"STABLE\" INTEGER," + // 2: stable
                "\"PERCENT_YES\" INTEGER," + // 3: percentYes
                "\"PERCENT_NO\" INTEGER," + // 4: percentNo
                "\"UPDATE_TIME\" INTEGER," + // 5: updateTime
                "\"COUNT_YES\" INTEGER," + // 6: countYes
                "\"COUNT_NO\" INTEGER);"); // 7: countNo
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_RESULT_STABLE ON \"QUESTION_RESULT\"" +
                " (\"STABLE\");");
        // The indexes on STABLE and UPDATE_TIME let queries that filter on finality or sort by
        // update time skip a full scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_RESULT_UPDATE_TIME ON \"QUESTION_RESULT\"" +
                " (\"UPDATE_TIME\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PageConfig entity) {
        // Clearing first turns each null field skipped below into SQL NULL, not a value left from
        // an earlier PageConfig.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The label is bound without a null check, so it must be set; PageConfig.EMPTY, whose
        // label is null, can't be written through this DAO.
        stmt.bindString(2, entity.getLabel());

        // isStable returns the wrapper, so true becomes 1, false becomes 0 and null stays NULL.
        Boolean stable = entity.isStable();
        if (stable != null) {
            stmt.bindLong(3, stable ? 1L: 0L);
        }

        // Percentages and counts are widened to long and stored as given, with no range check.
        Integer percentYes = entity.getYesPercent();
        if (percentYes != null) {
            stmt.bindLong(4, percentYes);
        }

        Integer percentNo = entity.getNoPercent();
        if (percentNo != null) {
            stmt.bindLong(5, percentNo);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }

        Integer countYes = entity.getYesCount();
        if (countYes != null) {
            stmt.bindLong(7, countYes);
        }

        Integer countNo = entity.getNoCount();
        if (countNo != null) {
            stmt.bindLong(8, countNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PageConfig entity) {
        // Same mapping as the DatabaseStatement overload; the two must be kept in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getLabel());

        Boolean stable = entity.isStable();
        if (stable != null) {
            stmt.bindLong(3, stable ? 1L: 0L);
        }

        Integer percentYes = entity.getYesPercent();
        if (percentYes != null) {
            stmt.bindLong(4, percentYes);
        }

        Integer percentNo = entity.getNoPercent();
        if (percentNo != null) {
            stmt.bindLong(5, percentNo);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }

        Integer countYes = entity.getYesCount();
        if (countYes != null) {
            stmt.bindLong(7, countYes);
        }

        Integer countNo = entity.getNoCount();
        if (countNo != null) {
            stmt.bindLong(8, countNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PageConfig readEntity(Cursor cursor, int offset) {
        // Every column except QUESTION_ID is tested with isNull first, so NULL comes back as null
        // rather than 0; with offset 1, stable is read from column 3 and the no count from column
        // 8.
        PageConfig entity = new PageConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // stable
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // percentYes
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // percentNo
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // updateTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // countYes
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // countNo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PageConfig entity, int offset) {
        // Overwrites all eight fields of an existing PageConfig, nulls included; calling it on
        // PageConfig.EMPTY would change the instance every caller shares.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabel(cursor.getString(offset + 1));
        entity.setStable(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setYesPercent(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNoPercent(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setYesCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setNoCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PageConfig entity, long rowId) {
        // Copies the new row id into the PageConfig, so hasKey becomes true and later updates
        // reach this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PageConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PageConfig entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
