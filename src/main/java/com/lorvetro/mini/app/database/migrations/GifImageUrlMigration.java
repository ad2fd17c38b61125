/*
 * Adds a GIF_IMAGE_URL TEXT column to METADATA, NEWS and CUSTOM_CARD for databases below version
 * 44. Each add swallows its own failure, so the later ones still run.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class GifImageUrlMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("METADATA", "GIF_IMAGE_URL", "TEXT"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("NEWS", "GIF_IMAGE_URL", "TEXT"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "GIF_IMAGE_URL", "TEXT"));
    }
}
