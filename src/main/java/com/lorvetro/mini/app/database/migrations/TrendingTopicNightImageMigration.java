/*
 * Adds NIGHT_IMAGE_URL to TRENDING_TOPIC below version 41; the version-42 table rebuild then
 * resets it to NULL.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class TrendingTopicNightImageMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("TRENDING_TOPIC", "NIGHT_IMAGE_URL", "TEXT"));
    }
}
