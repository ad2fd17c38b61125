/*
 * Adds new columns to QUESTION and QUESTION_RESULT and fills them for the rows already stored.
 * migrate handles QUESTION first, then QUESTION_RESULT. Within each step the columns are added
 * through the helper before any raw SQL runs, because that SQL names the new columns and would
 * fail without them.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class AddQuestionColumnsMigration extends Migration {

    /**
     * Works out to 1,728,000,000 ms; the L suffix makes the last multiplication long arithmetic.
     */
    private static final long DEFAULT_QUESTION_TIME_LIMIT_MILLIS = 20 * 24 * 60 * 60 * 1000L; // 20 days

    @Override
    public void migrate(Database db, MigrationHelper migrationHelper) {
        addQuestionColumns(db, migrationHelper);
        addQuestionResultColumns(db, migrationHelper);
    }

    private void addQuestionColumns(Database db, MigrationHelper migrationHelper) {
        migrationHelper.addColumn(db,
            new MigrationHelper.ColumnDefinition("QUESTION", "EXPIRY_TIME", "INTEGER"));
        migrationHelper.addColumn(db,
            new MigrationHelper.ColumnDefinition("QUESTION", "SHARE_SHOW_TITLE", "INTEGER"));
        db.execSQL("CREATE INDEX IDX_QUESTION_EXPIRY_TIME ON \"QUESTION\" (\"EXPIRY_TIME\");");
        // There is no WHERE clause, so every existing question gets the same deadline, computed
        // once at migration time: a run at time T sets EXPIRY_TIME to T + 1,728,000,000.
        db.execSQL("UPDATE \"QUESTION\" "
            + "SET \"EXPIRY_TIME\" = "
            + (System.currentTimeMillis() + DEFAULT_QUESTION_TIME_LIMIT_MILLIS));
    }

    private void addQuestionResultColumns(Database db, MigrationHelper migrationHelper) {
        migrationHelper.addColumn(db,
            new MigrationHelper.ColumnDefinition("QUESTION_RESULT", "COUNT_YES", "INTEGER"));
        migrationHelper.addColumn(db,
            new MigrationHelper.ColumnDefinition("QUESTION_RESULT", "COUNT_NO", "INTEGER"));

        // initialize as 0's
        db.execSQL("UPDATE \"QUESTION_RESULT\" SET \"COUNT_YES\" = 0");
        db.execSQL("UPDATE \"QUESTION_RESULT\" SET \"COUNT_NO\" = 0");
    }
}
