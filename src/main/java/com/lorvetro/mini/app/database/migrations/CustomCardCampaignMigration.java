/*
 * Adds a CAMPAIGN TEXT column to CUSTOM_CARD when upgrading a database from below version 35.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class CustomCardCampaignMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "CAMPAIGN", "TEXT"));
    }
}
