/*
 * Adds IS_TO_BE_CACHED and CACHED_FILE_NAME columns to CUSTOM_CARD when upgrading a database from
 * below version 29. A column that already exists is skipped without error.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class CustomCardCacheMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "IS_TO_BE_CACHED", "INTEGER"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "CACHED_FILE_NAME", "TEXT"));
    }
}
