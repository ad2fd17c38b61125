/*
 * Writes poll questions into the QUESTION table and reads them back as Section objects for
 * greenDAO. Because the Section getters and the column names differ, the mapping itself lives in
 * bindValues and readEntity: each Section field goes to one fixed column by bind index and comes
 * back from the matching cursor offset. After an insert, the new row id is copied into the
 * Section, and getKey and hasKey report it. The thirteen columns keep the same order in
 * Properties, the CREATE statement, bind indexes 1 to 13 and cursor offsets 0 to 12.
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
 * DAO for table "QUESTION". Poll questions are stored as Section entities: the question id is
 * the section's title, the question text its subtitle, IMAGE its description, the yes/no tags
 * its image url and color hex, the yes/no labels its icon and banner url, TENANT its short name,
 * HEADER its slug, TIME and EXPIRY_TIME its start and end time, and SHARE_SHOW_TITLE its enabled
 * flag. The attached status and result are not stored here.
 */
public class QuestionDao extends AbstractDao<Section, Long> {

    public static final String TABLENAME = "QUESTION";

    /**
     * Properties of entity Section.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property positions 0 to 12 are the cursor offsets readEntity uses, and bind indexes are
         * these plus one, so Tenant at position 8 is bound at index 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        public final static Property Question = new Property(2, String.class, "question", false, "QUESTION");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property TagYes = new Property(4, String.class, "tagYes", false, "TAG_YES");
        public final static Property LabelYes = new Property(5, String.class, "labelYes", false, "LABEL_YES");
        public final static Property TagNo = new Property(6, String.class, "tagNo", false, "TAG_NO");
        public final static Property LabelNo = new Property(7, String.class, "labelNo", false, "LABEL_NO");
        public final static Property Tenant = new Property(8, String.class, "tenant", false, "TENANT");
        public final static Property Header = new Property(9, String.class, "header", false, "HEADER");
        public final static Property Time = new Property(10, Long.class, "time", false, "TIME");
        public final static Property ExpiryTime = new Property(11, Long.class, "expiryTime", false, "EXPIRY_TIME");
        /**
         * ShareShowTitle is a Boolean over an INTEGER column that holds 1, 0 or NULL.
         */
        public final static Property ShareShowTitle = new Property(12, Boolean.class, "shareShowTitle", false, "SHARE_SHOW_TITLE");
    }

    public QuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // QUESTION_ID is the only NOT NULL column and is UNIQUE, so each question id has one row;
        // every other column may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"QUESTION_ID\" TEXT NOT NULL UNIQUE ," + // 1: questionId
                "\"QUESTION\" TEXT," + // 2: question
                "\"IMAGE\" TEXT," + // 3: image
                "\"TAG_YES\" TEXT," + // 4: tagYes
                "\"LABEL_YES\" TEXT," + // 5: labelYes
                "\"TAG_NO\" TEXT," + // 6: tagNo
                "\"LABEL_NO\" TEXT," + // 7: labelNo
                "\"TENANT\" TEXT," + // 8: tenant
                "\"HEADER\" TEXT," + // 9: header
                "\"TIME\" INTEGER," + // 10: time
                "\"EXPIRY_TIME\" INTEGER," + // 11: expiryTime
                "\"SHARE_SHOW_TITLE\" INTEGER);"); // 12: shareShowTitle
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_TIME ON \"QUESTION\"" +
                " (\"TIME\");");
        // TIME and EXPIRY_TIME are indexed, so queries that compare a moment against a question's
        // start or end can use an index instead of scanning the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_EXPIRY_TIME ON \"QUESTION\"" +
                " (\"EXPIRY_TIME\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Section entity) {
        // Clearing first turns every field skipped below because it is null into SQL NULL, not a
        // value left over from the previous Section.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The title holds the question id and is bound without a null check, so it must be
        // non-null; a title already stored makes a plain insert fail on UNIQUE.
        stmt.bindString(2, entity.getTitle());

        // The question text lives in the Section's subtitle and the IMAGE column in its
        // description; null values are skipped and stay NULL.
        String question = entity.getSubtitle();
        if (question != null) {
            stmt.bindString(3, question);
        }

        String image = entity.getDescription();
        if (image != null) {
            stmt.bindString(4, image);
        }

        // The local names follow the columns, not the getters: the image url goes to TAG_YES at
        // index 5, whatever the Section calls it.
        String tagYes = entity.getImageUrl();
        if (tagYes != null) {
            stmt.bindString(5, tagYes);
        }

        String labelYes = entity.getIconUrl();
        if (labelYes != null) {
            stmt.bindString(6, labelYes);
        }

        // TAG_NO comes from the color hex and LABEL_NO from the banner url; changing an index here
        // moves data between columns without any error.
        String tagNo = entity.getColorHex();
        if (tagNo != null) {
            stmt.bindString(7, tagNo);
        }

        String labelNo = entity.getBannerUrl();
        if (labelNo != null) {
            stmt.bindString(8, labelNo);
        }

        String tenant = entity.getShortName();
        if (tenant != null) {
            stmt.bindString(9, tenant);
        }

        String header = entity.getSlug();
        if (header != null) {
            stmt.bindString(10, header);
        }

        // The start and end times map to TIME and EXPIRY_TIME and are bound as longs in whatever
        // unit the Section holds.
        Long time = entity.getStartTime();
        if (time != null) {
            stmt.bindLong(11, time);
        }

        Long expiryTime = entity.getEndTime();
        if (expiryTime != null) {
            stmt.bindLong(12, expiryTime);
        }

        Boolean shareShowTitle = entity.isEnabled();
        if (shareShowTitle != null) {
            // The enabled flag is written as 1 or 0 and left NULL when unset.
            stmt.bindLong(13, shareShowTitle ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Section entity) {
        // Same mapping as the DatabaseStatement overload above; a change to one must be made to
        // the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getTitle());

        String question = entity.getSubtitle();
        if (question != null) {
            stmt.bindString(3, question);
        }

        String image = entity.getDescription();
        if (image != null) {
            stmt.bindString(4, image);
        }

        String tagYes = entity.getImageUrl();
        if (tagYes != null) {
            stmt.bindString(5, tagYes);
        }

        String labelYes = entity.getIconUrl();
        if (labelYes != null) {
            stmt.bindString(6, labelYes);
        }

        String tagNo = entity.getColorHex();
        if (tagNo != null) {
            stmt.bindString(7, tagNo);
        }

        String labelNo = entity.getBannerUrl();
        if (labelNo != null) {
            stmt.bindString(8, labelNo);
        }

        String tenant = entity.getShortName();
        if (tenant != null) {
            stmt.bindString(9, tenant);
        }

        String header = entity.getSlug();
        if (header != null) {
            stmt.bindString(10, header);
        }

        Long time = entity.getStartTime();
        if (time != null) {
            stmt.bindLong(11, time);
        }

        Long expiryTime = entity.getEndTime();
        if (expiryTime != null) {
            stmt.bindLong(12, expiryTime);
        }

        Boolean shareShowTitle = entity.isEnabled();
        if (shareShowTitle != null) {
            stmt.bindLong(13, shareShowTitle ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Section readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, because the primitive getters cannot
        // return null; with offset 2, the question id is read at column 3 and the end time at
        // column 13.
        Section entity = new Section( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // question
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tagYes
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // labelYes
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tagNo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // labelNo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tenant
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // header
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // time
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // expiryTime
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // shareShowTitle
        );
        return entity;
    }
     
    /**
     * Refreshes an existing Section in place, overwriting all thirteen fields, nulls included.
     */
    @Override
    public void readEntity(Cursor cursor, Section entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIconUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setColorHex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBannerUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShortName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSlug(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStartTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setEndTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setEnabled(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Section entity, long rowId) {
        // Puts the row id SQLite assigned into the Section, so later updates and deletes target
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Section entity) {
        // Returns null both for a null entity and for one never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Section entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
