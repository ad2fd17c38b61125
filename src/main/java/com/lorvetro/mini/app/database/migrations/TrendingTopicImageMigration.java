/*
 * Adds an IMAGE_URL TEXT column to TRENDING_TOPIC when upgrading a database from below version 40.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class TrendingTopicImageMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("TRENDING_TOPIC", "IMAGE_URL", "TEXT"));
    }
}
