/*
 * Adds a SOURCE TEXT column to TRENDING_TOPIC when upgrading a database from below version 52.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class TrendingTopicSourceMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("TRENDING_TOPIC", "SOURCE", "TEXT"));
    }
}
