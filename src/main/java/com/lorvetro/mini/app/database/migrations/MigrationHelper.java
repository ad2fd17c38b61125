/*
 * Opens the greenDAO database and upgrades it in place by running schema steps chosen from the
 * stored version. onUpgrade checks oldVersion against a ladder of thresholds and runs each step
 * whose threshold exceeds it, lowest first. It passes itself to each step so the step can use the
 * table, index and column helpers below. Very old versions and any downgrade instead drop and
 * recreate every table.
 */
package com.lorvetro.mini.app.database.migrations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.dao.DaoMaster;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import java.util.List;

/**
 * Open helper that upgrades the greenDAO schema by running each pending migration step in order.
 */
public class MigrationHelper extends DaoMaster.DevOpenHelper {

    private Context context;
    private AppPreferences preferences;

    public MigrationHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, AppPreferences preferences) {
        super(context, name, factory);
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Logger.logInfo("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);

        // Below version 6 the schema is rebuilt from scratch and all data is lost. The return
        // keeps the incremental steps off the fresh tables.
        if (oldVersion < 6) {
            DaoMaster.dropAllTables(db, true);
            onCreate(db);

            return;
        }

        if (oldVersion < 17) {
            dropTable(db, "CONTACT_HASH");
            dropTable(db, "TOSS_RECEIVE");
            dropTable(db, "TOSS_SEEN");
        }

        if (oldVersion < 26) {
            new DatabaseSchema().createAll(db, this);
        }

        if (oldVersion < 27) {
            new NewsCardColumnsMigration().migrate(db, this);
        }

        if (oldVersion < 28) {
            new NewsEmbeddedVideoMigration().migrate(db, this);
        }

        if (oldVersion < 29) {
            new CustomCardCacheMigration().migrate(db, this);
        }

        if (oldVersion < 30) {
            new FollowSyncTimeMigration().migrate(db, this);
        }

        if (oldVersion < 31) {
            new CustomCardTrackersMigration().migrate(db, this);
        }

        if (oldVersion < 32) {
            new ShareColumnsMigration().migrate(db, this);
        }

        if (oldVersion < 33) {
            new NewsDatabaseMigrations(true).migrate(db, this);
        }

        if (oldVersion < 34) {
            new MetadataColumnsMigration().migrate(db, this);
        }

        if (oldVersion < 35) {
            new CustomCardCampaignMigration().migrate(db, this);
        }

        if (oldVersion < 36) {
            new MetadataDfpTagsMigration().migrate(db, this);
        }

        if (oldVersion < 37) {
            new WebViewLinkHandlerMigration().migrate(db, this);
        }

        if (oldVersion < 38) {
            new CustomCardWebViewTouchMigration().migrate(db, this);
        }

        if (oldVersion < 39) {
            new NewsDfpTagsMigration().migrate(db, this);
        }

        if (oldVersion < 40) {
            new TrendingTopicImageMigration().migrate(db, this);
        }

        if (oldVersion < 41) {
            new TrendingTopicNightImageMigration().migrate(db, this);
        }

        // This step must follow the version-40 and 41 steps, because its TRENDING_TOPIC rebuild
        // copies IMAGE_URL and recreates NIGHT_IMAGE_URL. SOURCE is added later, at 52, because a
        // column added before the rebuild would be lost by it.
        if (oldVersion < 42) {
            new FeedIdTableMigration().migrate(db, this);
        }

        if (oldVersion < 43) {
            new SyncFlagResetMigration().migrate(db, this);
        }

        if (oldVersion < 44) {
            new GifImageUrlMigration().migrate(db, this);
        }

        if (oldVersion < 45) {
            new CreateTablesMigration().migrate(db, this);
        }

        if (oldVersion < 46) {
            new AddQuestionColumnsMigration().migrate(db, this);
        }

        if (oldVersion < 47) {
            new AddNewsImageMigration().migrate(db, this);
        }

        if (oldVersion < 48) {
            new AddRelevancyMigration().migrate(db, this);
        }

        if (oldVersion < 49) {
            new ArticleUrls().migrate(db, this);
        }

        if (oldVersion < 50) {
            new WebViewTouchColumnsMigration().migrate(db, this);
        }

        if (oldVersion < 51) {
            new RelevancyTagFixMigration().migrate(db, this);
        }

        if (oldVersion < 52) {
            new TrendingTopicSourceMigration().migrate(db, this);
        }
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        DaoMaster.dropAllTables(new StandardDatabase(db), true);
        onCreate(db);
    }

    /**
     * Names go into double quotes exactly as given, so they must not contain a quote. IF EXISTS
     * turns a missing table into a no-op.
     */
    void dropTable(Database db, String table) {
        db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
    }

    void dropIndex(Database db, String index) {
        db.execSQL("DROP INDEX IF EXISTS \"" + index + "\"");
    }

    /**
     * There is no IF EXISTS guard, so a missing oldName or an existing newName throws out of the
     * calling step.
     */
    void renameTable(Database db, String oldName, String newName) {
        db.execSQL("ALTER TABLE \"" + oldName + "\" RENAME TO \"" + newName + "\"");
    }

    /**
     * Every SQLiteException is dropped, not only duplicate-column ones, so an absent table also
     * passes silently and the column is simply not added. For example, ("NEWS", "DFP_TAGS",
     * "TEXT") runs ALTER TABLE "NEWS" ADD COLUMN "DFP_TAGS" TEXT.
     */
    void addColumn(Database db, ColumnDefinition column) {
        try {
            db.execSQL(column.toSql());
        } catch (SQLiteException ignored) {
            // add column if not exists
        }
    }

    /**
     * Each column is added independently, and a list that Utilities.isEmpty reports as empty does
     * nothing.
     */
    void addColumns(Database db, List<ColumnDefinition> columns) {
        if (!Utilities.isEmpty(columns)) {
            for (ColumnDefinition column : columns) {
                addColumn(db, column);
            }
        }
    }

    /**
     * Holds a table, column and SQLite type. toSql renders them as one ALTER TABLE ADD COLUMN
     * statement, and toString gives a readable debug form.
     */
    static class ColumnDefinition {
        private String table;

        private String column;

        private String type;

        ColumnDefinition(String table, String column, String type) {
            this.table = table;
            this.column = column;
            this.type = type;
        }

        public String toSql() {
            return "ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" " + type;
        }

        @Override
        public String toString() {
            return "Column{" +
                    "table='" + table + '\'' +
                    ", column='" + column + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }
}
