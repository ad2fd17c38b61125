/*
 * Adds the WEBVIEW_CONSUME_VERTICAL_TOUCHES and WEBVIEW_CONSUME_HORIZONTAL_TOUCHES INTEGER columns
 * to CUSTOM_CARD for databases below version 50. The existing WEBVIEW_CONSUME_TOUCHES column is
 * left in place.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class WebViewTouchColumnsMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "WEBVIEW_CONSUME_VERTICAL_TOUCHES", "INTEGER"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "WEBVIEW_CONSUME_HORIZONTAL_TOUCHES", "INTEGER"));
    }
}
