/*
 * For databases below version 43, drops six tables if they are present and adds LIKE_DETAILS,
 * BOOKMARK_DETAILS and LIKE_COUNT to METADATA. It then sets SYNCED to 0 on every NEWS_LIKED and
 * BOOKMARK row.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class SyncFlagResetMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.dropTable(db, "DEVICE_CONTACT");
        helper.dropTable(db, "FACEBOOK_USER");
        helper.dropTable(db, "NEWS_TOSSED");
        helper.dropTable(db, "TOSS_RECEIVED");
        helper.dropTable(db, "TOSS_SEEN");
        helper.dropTable(db, "FOLLOW_SYNC");

        helper.addColumn(db, new MigrationHelper.ColumnDefinition("METADATA", "LIKE_DETAILS", "INTEGER"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("METADATA", "BOOKMARK_DETAILS", "INTEGER"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("METADATA", "LIKE_COUNT", "INTEGER"));

        // Unlike the guarded drops and column adds above, these UPDATEs throw out of onUpgrade if
        // either table is missing.
        db.execSQL("UPDATE \"NEWS_LIKED\" SET \"SYNCED\" = 0");
        db.execSQL("UPDATE \"BOOKMARK\" SET \"SYNCED\" = 0");
    }
}
