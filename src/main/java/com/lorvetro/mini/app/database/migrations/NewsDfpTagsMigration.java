/*
 * Adds a DFP_TAGS TEXT column to NEWS when upgrading a database from below version 39.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class NewsDfpTagsMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("NEWS", "DFP_TAGS", "TEXT"));
    }
}
