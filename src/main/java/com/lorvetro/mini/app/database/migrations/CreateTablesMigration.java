/*
 * Sets up storage for questions and live cards: it adds a QUESTION_ID column to the existing NEWS
 * table, indexes NEWS and NEWS_SYNC, and creates five new tables with their indexes. migrate calls
 * the steps in a fixed order, and each step issues raw SQL through db. The first two steps expect
 * NEWS and NEWS_SYNC to exist already. None of the CREATE statements uses IF NOT EXISTS, so the
 * new tables and indexes must not exist yet.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class CreateTablesMigration extends Migration {

    @Override
    public void migrate(Database db, MigrationHelper migrationHelper) {
        createNewsTable(db, migrationHelper);
        createNewsSyncTimeIndex(db, migrationHelper);
        createQuestionTable(db, migrationHelper);
        createQuestionStatusTable(db, migrationHelper);
        createQuestionResultTable(db, migrationHelper);
        createLiveCardTable(db, migrationHelper);
        createQuestionNotificationTable(db, migrationHelper);
    }

    /**
     * Despite its name, this step only alters NEWS; the column is added first because the index
     * below refers to it.
     */
    private void createNewsTable(Database db, MigrationHelper migrationHelper) {
        migrationHelper.addColumn(db,
            new MigrationHelper.ColumnDefinition("NEWS", "QUESTION_ID", "TEXT"));
        db.execSQL("CREATE INDEX IDX_NEWS_QUESTION_ID ON \"NEWS\" (\"QUESTION_ID\");");
    }

    private void createNewsSyncTimeIndex(Database db, MigrationHelper migrationHelper) {
        db.execSQL("CREATE INDEX IDX_NEWS_SYNC_TIME ON \"NEWS_SYNC\" (\"TIME\");");
    }

    private void createQuestionTable(Database db, MigrationHelper helper) {
        // QUESTION_ID is UNIQUE, so each question id can be stored only once, and inserting a
        // second row with the same id breaks the constraint.
        db.execSQL("CREATE TABLE \"QUESTION\" ("
            + "\"_id\" INTEGER PRIMARY KEY ,"
            + "\"QUESTION_ID\" TEXT NOT NULL UNIQUE ,"
            + "\"QUESTION\" TEXT,"
            + "\"IMAGE\" TEXT,"
            + "\"TAG_YES\" TEXT,"
            + "\"LABEL_YES\" TEXT,"
            + "\"TAG_NO\" TEXT,"
            + "\"LABEL_NO\" TEXT,"
            + "\"TENANT\" TEXT,"
            + "\"HEADER\" TEXT,"
            + "\"TIME\" INTEGER);");
        db.execSQL("CREATE INDEX IDX_QUESTION_TIME ON \"QUESTION\" (\"TIME\");");
    }

    /**
     * Holds at most one status row per question id, by the same UNIQUE rule as QUESTION, and
     * SESSION gets its own index.
     */
    private void createQuestionStatusTable(Database db, MigrationHelper helper) {
        db.execSQL("CREATE TABLE \"QUESTION_STATUS\" ("
            + "\"_id\" INTEGER PRIMARY KEY ,"
            + "\"QUESTION_ID\" TEXT NOT NULL UNIQUE ,"
            + "\"CHOICE\" TEXT,"
            + "\"SESSION\" INTEGER);");
        db.execSQL("CREATE INDEX IDX_QUESTION_STATUS_SESSION ON \"QUESTION_STATUS\" (\"SESSION\");");
    }

    private void createQuestionResultTable(Database db, MigrationHelper helper) {
        db.execSQL("CREATE TABLE \"QUESTION_RESULT\" ("
            + "\"_id\" INTEGER PRIMARY KEY ,"
            + "\"QUESTION_ID\" TEXT NOT NULL UNIQUE ,"
            + "\"STABLE\" INTEGER,"
            + "\"PERCENT_YES\" INTEGER,"
            + "\"PERCENT_NO\" INTEGER,"
            + "\"UPDATE_TIME\" INTEGER);");
        // Creates two separate single-column indexes, one on STABLE and one on UPDATE_TIME, rather
        // than one combined index.
        db.execSQL("CREATE INDEX IDX_QUESTION_RESULT_STABLE ON \"QUESTION_RESULT\" (\"STABLE\");");
        db.execSQL("CREATE INDEX IDX_QUESTION_RESULT_UPDATE_TIME"
            + " ON \"QUESTION_RESULT\" (\"UPDATE_TIME\");");
    }

    private void createLiveCardTable(Database db, MigrationHelper helper) {
        db.execSQL("CREATE TABLE \"LIVE_CARD\" ("
            + "\"_id\" INTEGER PRIMARY KEY ,"
            + "\"CARD_ID\" TEXT NOT NULL ,"
            + "\"TENANT\" TEXT,"
            + "\"TYPE\" TEXT,"
            + "\"NAME\" TEXT,"
            + "\"DAY_IMAGE_URL\" TEXT,"
            + "\"NIGHT_IMAGE_URL\" TEXT,"
            + "\"DAY_IMAGE_HEIGHT\" INTEGER,"
            + "\"DAY_IMAGE_WIDTH\" INTEGER,"
            + "\"NIGHT_IMAGE_HEIGHT\" INTEGER,"
            + "\"NIGHT_IMAGE_WIDTH\" INTEGER,"
            + "\"RANK\" INTEGER);");
        db.execSQL("CREATE INDEX IDX_LIVE_CARD_TENANT ON \"LIVE_CARD\" (\"TENANT\");");
        db.execSQL("CREATE INDEX IDX_LIVE_CARD_TYPE ON \"LIVE_CARD\" (\"TYPE\");");
        db.execSQL("CREATE INDEX IDX_LIVE_CARD_RANK ON \"LIVE_CARD\" (\"RANK\");");
        // The pair CARD_ID and TENANT must be unique, so a card id can repeat across tenants but
        // not within one tenant; unlike QUESTION_ID elsewhere, CARD_ID alone is not UNIQUE.
        db.execSQL("CREATE UNIQUE INDEX IDX_LIVE_CARD_CARD_ID_TENANT"
            + " ON \"LIVE_CARD\" (\"CARD_ID\",\"TENANT\");");
    }

    /**
     * Holds at most one notification row per question id, and TIME gets its own index.
     */
    private void createQuestionNotificationTable(Database db, MigrationHelper helper) {
        db.execSQL("CREATE TABLE \"QUESTION_NOTIFICATION\" ("
            + "\"_id\" INTEGER PRIMARY KEY ,"
            + "\"QUESTION_ID\" TEXT NOT NULL UNIQUE ,"
            + "\"TIME\" INTEGER);");
        db.execSQL("CREATE INDEX IDX_QUESTION_NOTIFICATION_TIME"
            + " ON \"QUESTION_NOTIFICATION\" (\"TIME\");");
    }
}
