/*
 * For databases below version 32, adds TRACKERS to NEWS and SHARE_EVENT_NAME,
 * DYNAMIC_CLICK_HEIGHT, SHARE_IMAGE_URL and SHARE_TEXT to CUSTOM_CARD, all as TEXT. Existing rows
 * get NULL in each column, and a column already present is skipped.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class ShareColumnsMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("NEWS", "TRACKERS", "TEXT"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "SHARE_EVENT_NAME", "TEXT"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "DYNAMIC_CLICK_HEIGHT", "TEXT"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "SHARE_IMAGE_URL", "TEXT"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "SHARE_TEXT", "TEXT"));
    }
}
