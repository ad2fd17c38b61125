/*
 * Adds TRENDING_LABEL_LINK, BYLINE1, BYLINE2 and CTA_SHOW_SPONSORED to NEWS and READ_OVERRIDE to
 * CUSTOM_CARD for databases below version 27. Existing rows read NULL in each new column, and a
 * column already present is skipped.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class NewsCardColumnsMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("NEWS", "TRENDING_LABEL_LINK", "TEXT"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("NEWS", "BYLINE1", "TEXT"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("NEWS", "BYLINE2", "TEXT"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("NEWS", "CTA_SHOW_SPONSORED", "INTEGER"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD", "READ_OVERRIDE", "INTEGER"));
    }
}
