package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

/**
 * Empty marker base. Each subclass declares its own migrate method.
 */
public abstract class Migration {

    /**
     * Applies this step to db. MigrationHelper.onUpgrade calls it once per step; DatabaseSchema,
     * which is run through createAll instead, keeps this no-op.
     */
    public void migrate(Database db, MigrationHelper migrationHelper) {
    }
}
