/*
 * For databases below version 42, this step changes four parts of the schema, in this order. It
 * adds timestamp columns to READ and replaces METADATA's unique index with one that also covers
 * FEED_ID. It then creates the FEED_ID table and rebuilds TRENDING_TOPIC through a temporary
 * table. The rebuild copies TAG, LABEL, TYPE, PRIORITY, TENANT, REGION and IMAGE_URL, gives each
 * row a new _id and leaves NIGHT_IMAGE_URL NULL. It relies on IMAGE_URL having been added by the
 * earlier version-40 step.
 */
package com.lorvetro.mini.app.database.migrations;

import org.greenrobot.greendao.database.Database;

public class FeedIdTableMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        addReadSyncColumns(db, helper);
        addMetadataIndexes(db, helper);
        createFeedIdTable(db, helper);

        new TrendingTopicRebuild().run(db, helper);
    }

    /**
     * Existing rows get SYNC_TIME 0 only where SYNCED is 1, so unsynced rows keep NULL, while
     * FEED_TIME becomes 0 on every row. The UPDATEs run even when addColumn skipped a column that
     * already existed, so they overwrite its values.
     */
    private void addReadSyncColumns(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("READ", "SYNC_TIME", "INTEGER"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("READ", "FEED_TIME", "INTEGER"));

        db.execSQL("UPDATE READ SET \"SYNC_TIME\" = 0 WHERE \"SYNCED\" = 1");
        db.execSQL("UPDATE READ SET \"FEED_TIME\" = 0");
    }

    private void addMetadataIndexes(Database db, MigrationHelper helper) {
        // before modifying the metadata table - delete all category 6 metadata
        deleteMetadataCategory(db, helper);

        helper.addColumn(db, new MigrationHelper.ColumnDefinition("METADATA", "FEED_ID", "TEXT"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("METADATA", "BUCKET_ID", "INTEGER"));

        // The old unique index on (HASH_ID, CATEGORY, TYPE) has to go, or rows that differ only in
        // FEED_ID would collide. The new index needs FEED_ID to exist, so the column is added
        // first.
        helper.dropIndex(db, "IDX_METADATA_HASH_ID_CATEGORY_TYPE");

        db.execSQL("CREATE UNIQUE INDEX IDX_METADATA_HASH_ID_CATEGORY_TYPE_FEED_ID ON \"METADATA\" (\"HASH_ID\",\"CATEGORY\",\"TYPE\",\"FEED_ID\");");
    }

    private void createFeedIdTable(Database db, MigrationHelper helper) {
        // This is a plain CREATE TABLE without IF NOT EXISTS, so if a FEED_ID table already exists
        // it throws out of onUpgrade.
        db.execSQL("CREATE TABLE \"FEED_ID\" (\"_id\" INTEGER PRIMARY KEY ,\"FEED_ID\" TEXT NOT NULL ,\"TENANT\" TEXT,\"REGION\" TEXT);");
        db.execSQL("CREATE INDEX IDX_FEED_ID_FEED_ID ON \"FEED_ID\" (\"FEED_ID\");");
        db.execSQL("CREATE INDEX IDX_FEED_ID_TENANT ON \"FEED_ID\" (\"TENANT\");");
        db.execSQL("CREATE INDEX IDX_FEED_ID_REGION ON \"FEED_ID\" (\"REGION\");");
        // SQLite treats NULLs as distinct in a unique index, so rows that share a FEED_ID but have
        // a NULL TENANT or REGION are not rejected.
        db.execSQL("CREATE UNIQUE INDEX IDX_FEED_ID_FEED_ID_TENANT_REGION ON \"FEED_ID\" (\"FEED_ID\",\"TENANT\",\"REGION\");");
    }

    private void deleteMetadataCategory(Database db, MigrationHelper helper) {
        db.execSQL("DELETE FROM \"METADATA\" WHERE \"CATEGORY\" = 6");
    }

    /**
     * The phases only work in one order. migrateData reads TRENDING_TOPIC before dropOldTables
     * drops it. createIndexes targets the name that the rename restores, so the indexes land on
     * the rebuilt rows.
     */
    static class TrendingTopicRebuild extends NewsDatabaseMigrations.MigrationStep {

        @Override
        public void createSchema(Database db, MigrationHelper helper) {
            db.execSQL("CREATE TABLE " +
                    "\"TEMP_MIGRATE\" (" +
                    "\"_id\" INTEGER PRIMARY KEY ," +
                    "\"TAG\" TEXT NOT NULL ," +
                    "\"LABEL\" TEXT," +
                    "\"TYPE\" TEXT," +
                    "\"PRIORITY\" INTEGER," +
                    "\"TENANT\" TEXT," +
                    "\"REGION\" TEXT," +
                    "\"IMAGE_URL\" TEXT," +
                    "\"NIGHT_IMAGE_URL\" TEXT);");
        }

        @Override
        public void migrateData(Database db, MigrationHelper helper) {
            try {
                // Inserting NULL into the INTEGER PRIMARY KEY _id makes SQLite assign fresh row
                // ids. If the SELECT fails, for example because TRENDING_TOPIC lacks IMAGE_URL,
                // the exception is swallowed and TEMP_MIGRATE stays empty. TRENDING_TOPIC is then
                // empty after the swap.
                db.execSQL("INSERT INTO " +
                        "\"TEMP_MIGRATE\"  " +
                        "(\"_id\", " +
                        "\"TAG\", " +
                        "\"LABEL\", " +
                        "\"TYPE\", " +
                        "\"PRIORITY\", " +
                        "\"TENANT\", " +
                        "\"REGION\", " +
                        "\"IMAGE_URL\", " +
                        "\"NIGHT_IMAGE_URL\") " +
                        " SELECT NULL, " +
                        "\"TAG\", " +
                        "\"LABEL\", " +
                        "\"TYPE\", " +
                        "\"PRIORITY\", " +
                        "\"TENANT\", " +
                        "\"REGION\", " +
                        "\"IMAGE_URL\", NULL " +
                        " FROM \"TRENDING_TOPIC\"");
            } catch (Exception ignored) {
            }
        }

        @Override
        public void dropOldTables(Database db, MigrationHelper helper) {
            helper.dropTable(db, "TRENDING_TOPIC");
            helper.renameTable(db, "TEMP_MIGRATE", "TRENDING_TOPIC");
        }

        @Override
        public void createIndexes(Database db, MigrationHelper helper) {
            db.execSQL("CREATE INDEX " +
                    "IF NOT EXISTS " +
                    "IDX_TRENDING_TOPIC_PRIORITY ON \"TRENDING_TOPIC\" (\"PRIORITY\");");

            db.execSQL("CREATE INDEX " +
                    "IF NOT EXISTS " +
                    "IDX_TRENDING_TOPIC_TENANT ON \"TRENDING_TOPIC\" (\"TENANT\");");

            db.execSQL("CREATE INDEX " +
                    "IF NOT EXISTS " +
                    "IDX_TRENDING_TOPIC_REGION ON \"TRENDING_TOPIC\" (\"REGION\");");

            // This index is built after the copy, so it fails if the copied rows repeat a TAG,
            // TENANT and REGION triple that contains no NULLs.
            db.execSQL("CREATE UNIQUE INDEX " +
                    "IF NOT EXISTS " +
                    "IDX_TRENDING_TOPIC_TAG_TENANT_REGION ON \"TRENDING_TOPIC\" (\"TAG\",\"TENANT\",\"REGION\");");
        }
    }
}
