/*
 * Adds a TIME INTEGER column to FOLLOW_DATA_FOR_SYNC when upgrading from below version 30;
 * existing rows hold NULL.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class FollowSyncTimeMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("FOLLOW_DATA_FOR_SYNC", "TIME", "INTEGER"));
    }
}
