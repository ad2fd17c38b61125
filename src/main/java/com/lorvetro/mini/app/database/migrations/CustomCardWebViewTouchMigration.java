/*
 * Adds the WEBVIEW_CONSUME_TOUCHES INTEGER column to CUSTOM_CARD when upgrading a database from
 * below version 38.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class CustomCardWebViewTouchMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "WEBVIEW_CONSUME_TOUCHES", "INTEGER"));
    }
}
