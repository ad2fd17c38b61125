/*
 * Adds an INTEGER column named IMAGE_FOR_REPRESENTATION to the existing NEWS table by passing one
 * column definition to the helper.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class AddNewsImageMigration extends Migration {

    public void migrate(Database db, MigrationHelper migrationHelper) {
        migrationHelper.addColumn(db,
                new MigrationHelper.ColumnDefinition("NEWS", "IMAGE_FOR_REPRESENTATION", "INTEGER"));
    }
}
