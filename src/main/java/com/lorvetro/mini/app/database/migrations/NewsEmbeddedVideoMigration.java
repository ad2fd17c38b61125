/*
 * Adds an EMBEDDED_VIDEO_URL TEXT column to NEWS when upgrading a database from below version 28.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class NewsEmbeddedVideoMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("NEWS", "EMBEDDED_VIDEO_URL", "TEXT"));
    }
}
