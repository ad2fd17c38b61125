package com.lorvetro.mini.app.database.migrations;

import org.a.a.a.a_2;

public class AddNewsImageMigration extends Migration {

    /**
     * Only adds the column; rows already in NEWS get no value written here.
     */
    public void migrate(a_2 db, MigrationHelper migrationHelper) {
        migrationHelper.addColumn(db,
                new MigrationHelper.ColumnDefinition("NEWS", "IMAGE_FOR_REPRESENTATION", "INTEGER"));
    }
}
