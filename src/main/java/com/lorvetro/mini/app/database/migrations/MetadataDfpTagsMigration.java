/*
 * Adds a DFP_TAGS TEXT column to METADATA when upgrading a database from below version 36.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class MetadataDfpTagsMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("METADATA", "DFP_TAGS", "TEXT"));
    }
}
