/*
 * Adds a WEBVIEW_LINK_HANDLER TEXT column to NEWS, METADATA and CUSTOM_CARD for databases below
 * version 37. Existing rows get NULL, and a column already present is skipped.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class WebViewLinkHandlerMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("NEWS", "WEBVIEW_LINK_HANDLER", "TEXT"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("METADATA", "WEBVIEW_LINK_HANDLER", "TEXT"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "WEBVIEW_LINK_HANDLER", "TEXT"));
    }
}
