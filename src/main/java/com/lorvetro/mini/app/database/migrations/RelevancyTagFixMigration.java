/*
 * For databases below version 51, rewrites RELEVANCY_TAG rows marked YELLOW to UNKNOWN, but only
 * where SYNC_TIME is NULL or 0. Synced rows keep YELLOW.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class RelevancyTagFixMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        updateRelevancy(db);
    }

    private void updateRelevancy(Database db) {
        db.execSQL("UPDATE RELEVANCY_TAG SET RELEVANCY = \"UNKNOWN\" WHERE RELEVANCY = \"YELLOW\" AND (SYNC_TIME IS NULL OR SYNC_TIME = 0)");
    }
}
