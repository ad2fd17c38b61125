/*
 * Adds relevancy data to the schema: two new columns on NEWS and three tables, RELEVANCY_TAG,
 * RELEVANCY_TAG_OPTION and NEWS_RELEVANCY. Each table is built by a TableDefinition subclass, and
 * its create method runs a fixed sequence: create the table if it is missing, pass every non-key
 * column to the helper, then create indexes. Only RELEVANCY_TAG defines an index; the other two
 * subclasses leave that step empty. The tables are linked only by TAG_ID columns, and no foreign
 * keys are declared.
 */
package com.lorvetro.mini.app.database.migrations;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class AddRelevancyMigration extends Migration {

    @Override
    public void migrate(Database db, MigrationHelper migrationHelper) {
        migrationHelper.addColumn(db,
            new MigrationHelper.ColumnDefinition("NEWS", "RELEVANCY_TAGS", "TEXT"));
        migrationHelper.addColumn(db,
            new MigrationHelper.ColumnDefinition("NEWS", "RELEVANCY_DISABLED", "INTEGER"));

        // The three tables are created independently, and none declares a foreign key, so the
        // schema does not require this order.
        new RelevancyTagTable().create(db, migrationHelper);
        new RelevancyTagOptionTable().create(db, migrationHelper);
        new NewsRelevancyTable().create(db, migrationHelper);
    }

    /**
     * Template for building one table: subclasses supply the SQL and the column lists, and create
     * fixes the order in which they run.
     */
    private static abstract class TableDefinition {

        public void create(Database db, MigrationHelper migrationHelper) {
            // Always passes true, so a table that already exists is left in place instead of
            // raising an error.
            createTable(db, true);
            // Runs after the table exists, so the columns have a table to go into. Each subclass
            // lists the same non-key columns as its CREATE TABLE statement, so a change to one
            // must be made in the other.
            addColumns(db, migrationHelper);
            // Indexes come last because they name columns that must already exist, such as TAG and
            // TENANT.
            createIndexes(db, true);
        }

        protected abstract void createTable(Database db, boolean ifNotExists);

        protected abstract void addColumns(Database db, MigrationHelper migrationHelper);

        protected abstract void createIndexes(Database db, boolean ifNotExists);
    }

    static class RelevancyTagTable extends TableDefinition {

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"RELEVANCY_TAG\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"TAG\" TEXT NOT NULL ,"
                + "\"LABEL\" TEXT,"
                + "\"QUESTION\" TEXT,"
                + "\"TENANT\" TEXT NOT NULL ,"
                + "\"RELEVANCY\" TEXT,"
                + "\"VERSION\" INTEGER,"
                + "\"SYNC_TIME\" INTEGER,"
                + "\"UPDATE_REQUIRED\" INTEGER,"
                + "\"SYNC_REQUIRED\" INTEGER"
                + ");");
        }

        @Override
        protected void addColumns(Database db, MigrationHelper migrationHelper) {
            // Repeats the CREATE TABLE column list without _id; each pair holds a column name and
            // its SQL type and is turned into a definition for RELEVANCY_TAG below.
            List<Pair<String, String>> columns = Arrays.asList(
                Pair.create("TAG", "TEXT NOT NULL"),
                Pair.create("LABEL", "TEXT"),
                Pair.create("QUESTION", "TEXT"),
                Pair.create("TENANT", "TEXT NOT NULL"),
                Pair.create("RELEVANCY", "TEXT"),
                Pair.create("VERSION", "INTEGER"),
                Pair.create("SYNC_TIME", "INTEGER"),
                Pair.create("UPDATE_REQUIRED", "INTEGER"),
                Pair.create("SYNC_REQUIRED", "INTEGER"));
            List<MigrationHelper.ColumnDefinition> columnDefinitions = new ArrayList<>();
            for (Pair<String, String> column : columns) {
                columnDefinitions.add(new MigrationHelper.ColumnDefinition(
                    "RELEVANCY_TAG", column.first, column.second));
            }
            migrationHelper.addColumns(db, columnDefinitions);
        }

        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            // Uniqueness covers TAG and TENANT together: the same tag may appear under different
            // tenants, but a second row with an equal tag and tenant is rejected.
            db.execSQL("CREATE UNIQUE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "IDX_RELEVANCY_TAG_TAG_TENANT ON \"RELEVANCY_TAG\" (\"TAG\",\"TENANT\");");
        }
    }

    static class RelevancyTagOptionTable extends TableDefinition {

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"RELEVANCY_TAG_OPTION\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"TYPE\" TEXT,"
                + "\"MESSAGE\" TEXT,"
                + "\"LABEL\" TEXT,"
                + "\"DISABLED\" INTEGER,"
                + "\"TAG_ID\" INTEGER NOT NULL );");
        }

        @Override
        protected void addColumns(Database db, MigrationHelper migrationHelper) {
            List<Pair<String, String>> columns = Arrays.asList(
                Pair.create("TYPE", "TEXT"),
                Pair.create("MESSAGE", "TEXT"),
                Pair.create("LABEL", "TEXT"),
                Pair.create("DISABLED", "INTEGER"),
                Pair.create("TAG_ID", "INTEGER NOT NULL"));
            List<MigrationHelper.ColumnDefinition> columnDefinitions = new ArrayList<>();
            for (Pair<String, String> column : columns) {
                columnDefinitions.add(new MigrationHelper.ColumnDefinition(
                    "RELEVANCY_TAG_OPTION", column.first, column.second));
            }
            migrationHelper.addColumns(db, columnDefinitions);
        }

        /**
         * Left empty, so for this table create only builds it and adds columns.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
        }
    }

    static class NewsRelevancyTable extends TableDefinition {

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"NEWS_RELEVANCY\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"HASH_ID\" TEXT NOT NULL ,"
                + "\"RANK\" INTEGER NOT NULL ,"
                + "\"TAG_ID\" INTEGER NOT NULL );");
        }

        @Override
        protected void addColumns(Database db, MigrationHelper migrationHelper) {
            List<Pair<String, String>> columns = Arrays.asList(
                Pair.create("HASH_ID", "TEXT NOT NULL"),
                Pair.create("RANK", "INTEGER NOT NULL"),
                Pair.create("TAG_ID", "INTEGER NOT NULL"));
            List<MigrationHelper.ColumnDefinition> columnDefinitions = new ArrayList<>();
            for (Pair<String, String> column : columns) {
                columnDefinitions.add(new MigrationHelper.ColumnDefinition(
                    "NEWS_RELEVANCY", column.first, column.second));
            }
            migrationHelper.addColumns(db, columnDefinitions);
        }

        /**
         * Left empty: NEWS_RELEVANCY gets no index, not even on TAG_ID or HASH_ID.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
        }
    }
}
