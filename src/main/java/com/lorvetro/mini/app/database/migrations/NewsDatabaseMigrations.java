/*
 * Upgrades the news SQLite database to a new schema by running a fixed sequence of steps. Each
 * step is a MigrationStep whose run method calls createSchema, migrateData, dropOldTables and
 * createIndexes in that order. Steps that rebuild an existing table create a scratch table named
 * TEMP_MIGRATE, copy rows into it with INSERT ... SELECT, drop the old table and rename
 * TEMP_MIGRATE to the final name, which frees that name for the next step. Other steps create new
 * tables and fill them from flag columns of the old NEWS table, so they must run before
 * NewsMigration replaces NEWS. Failures while copying data are caught inside each migrateData,
 * while schema and index statements run without a catch.
 */
package com.lorvetro.mini.app.database.migrations;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.Logger;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked"})
public class NewsDatabaseMigrations extends Migration {
    // Passed on to MetadataMigration; when true, the newest English/India my_feed rows are also
    // placed in METADATA.
    private final boolean includeMyFeed;

    /**
     * News db migrations
     *
     * @param includeMyFeed whether the my_feed news are also migrated into the metadata table
     */
    public NewsDatabaseMigrations(boolean includeMyFeed) {
        super();
        this.includeMyFeed = includeMyFeed;
    }

    // Runs every step in sequence on the same database and helper. An exception from createSchema
    // or createIndexes of any step leaves migrate, so later steps and the final drops are not
    // reached. Exceptions inside migrateData are swallowed by each step and do not stop the
    // sequence. Each TEMP_MIGRATE-based step depends on the previous one having renamed
    // TEMP_MIGRATE away, because its CREATE TABLE has no IF NOT EXISTS.
    @Override
    public void migrate(Database database, MigrationHelper helper) {
        new CustomCardStatusMigration().run(database, helper);
        new CustomCardMigration().run(database, helper);
        new TossSeenMigration().run(database, helper);
        new TossReceiveMigration().run(database, helper);
        new FollowSyncMigration().run(database, helper);
        new TrendingTopicMigration().run(database, helper);
        new NewsRecentSearchMigration().run(database, helper);
        new NotificationReceivedMigration().run(database, helper);
        new DeviceContactMigration().run(database, helper);
        new FacebookUserMigration().run(database, helper);
        new ConfigurationMigration().run(database, helper);
        new NewsSyncMigration().run(database, helper);
        // This step and the four after it read flag columns of the old NEWS table (IS_TOSSED,
        // TOSS_READ_COUNT, IS_LIKED_BY_USER, BOOKMARK, READ, SCORE, MY_FEED) to fill their new
        // tables, so they must run before NewsMigration.
        new NewsTossedMigration().run(database, helper);
        new NewsLikedMigration().run(database, helper);
        new BookmarkMigration().run(database, helper);
        new ReadMigration().run(database, helper);
        new MetadataMigration(includeMyFeed).run(database, helper);
        // Runs last among the steps because its dropOldTables drops the old NEWS table and renames
        // the rebuilt copy into place. The new NEWS keeps none of the per-user flag columns read
        // by the steps above.
        new NewsMigration().run(database, helper);
        // Drop old tables
        helper.dropTable(database, "NEWS_CATEGORY");
        // No step in this class copies rows out of these three tables before they are dropped.
        helper.dropTable(database, "PENDING_CUSTOM_CARD_FETCH");
        helper.dropTable(database, "QUESTION");
    }

    // Only creates CUSTOM_CARD_STATUS and its index. Both statements use IF NOT EXISTS, so an
    // existing table keeps its rows and the statements do not fail. The other three phases do
    // nothing.
    static class CustomCardStatusMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            // The UNIQUE CARD_ID column gets SQLite's automatic index, so only CACHED_FILE_NAME
            // needs an explicit one.
            createTableQuery.append("CREATE TABLE ").append("IF NOT EXISTS ")
                    .append("\"CUSTOM_CARD_STATUS\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"CARD_ID\" TEXT NOT NULL UNIQUE ," + // 1: cardId
                            "\"CACHED_FILE_NAME\" TEXT," + // 2: cachedFileName
                            "\"DELETED\" INTEGER);"); // 3: deleted
            database.execSQL(createTableQuery.toString());
            // Create Indexes For New Table
            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_CUSTOM_CARD_STATUS_CACHED_FILE_NAME ON CUSTOM_CARD_STATUS (\"CACHED_FILE_NAME\");");
            database.execSQL(createIndexQuery.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            // nothing to migrate
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            // Nothing to drop
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            // already added
        }
    }

    // Rebuilds CUSTOM_CARD from scratch. The old table is dropped before the new one is created
    // and nothing is copied, so every stored card is discarded. The indexes are created inside
    // createSchema, which is why createIndexes is empty.
    static class CustomCardMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // Drop the old table
            helper.dropTable(database, "CUSTOM_CARD");
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            // CARD_ID is NOT NULL UNIQUE, so any later insert with a repeated or missing card id
            // conflicts.
            createTableQuery.append("CREATE TABLE ").append("IF NOT EXISTS ")
                    .append("\"CUSTOM_CARD\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"CARD_ID\" TEXT NOT NULL UNIQUE ," + // 1: cardId
                            "\"TENANT\" TEXT," + // 2: tenant
                            "\"REGION\" TEXT," + // 3: region
                            "\"VERSION\" INTEGER," + // 4: version
                            "\"FALLBACK_URL\" TEXT," + // 5: fallbackUrl
                            "\"EXPIRY_TIME\" INTEGER," + // 6: expiryTime
                            "\"CARD_TYPE\" TEXT," + // 7: cardType
                            "\"CARD_TITLE\" TEXT," + // 8: cardTitle
                            "\"CARD_TEXT\" TEXT," + // 9: cardText
                            "\"IMAGE_URL\" TEXT," + // 10: imageUrl
                            "\"CACHE\" INTEGER," + // 11: cache
                            "\"TRACKERS\" TEXT," + // 12: trackers
                            "\"SHARE_EVENT_NAME\" TEXT," + // 13: shareEventName
                            "\"DYNAMIC_CLICK_HEIGHT\" TEXT," + // 14: dynamicClickHeight
                            "\"SHARE_IMAGE_URL\" TEXT," + // 15: shareImageUrl
                            "\"SHARE_TEXT\" TEXT);"); // 16: shareText
            database.execSQL(createTableQuery.toString());
            // Create Indexes For New Table
            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_CUSTOM_CARD_TENANT ON CUSTOM_CARD (\"TENANT\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_CUSTOM_CARD_REGION ON CUSTOM_CARD (\"REGION\");");
            database.execSQL(createIndexQuery1.toString());

            StringBuilder createIndexQuery2 = new StringBuilder();
            createIndexQuery2.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_CUSTOM_CARD_EXPIRY_TIME ON CUSTOM_CARD (\"EXPIRY_TIME\");");
            database.execSQL(createIndexQuery2.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            //nothing to migrate
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            // Nothing to drop
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            //already added
        }
    }

    // Rebuilds TOSS_SEEN through TEMP_MIGRATE. The column READER_CONTACT is renamed to CONTACT,
    // and every row gets a fresh _id.
    static class TossSeenMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            // This is a plain CREATE TABLE, so TEMP_MIGRATE must not exist when this runs. That
            // holds as long as the previous TEMP_MIGRATE step renamed its own copy away.
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"").append("TEMP_MIGRATE").append("\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"HASH_ID\" TEXT," + // 1: hashId
                            "\"CONTACT\" TEXT," + // 2: contact
                            "\"CONTACT_TYPE\" INTEGER," + // 3: contactType
                            "\"TIMESTAMP\" INTEGER);"); // 4: timestamp
            database.execSQL(createTableQuery.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                // Migrate Old Table Data
                StringBuilder insertQuery = new StringBuilder();
                // Selecting NULL for _id lets SQLite assign a new rowid to each copied row,
                // because _id is INTEGER PRIMARY KEY. If TOSS_SEEN is missing or lacks a listed
                // column, the statement throws and the exception is swallowed. dropOldTables then
                // still runs and renames the empty TEMP_MIGRATE.
                insertQuery.append("INSERT INTO \"TEMP_MIGRATE\" ")
                        .append(" (\"_id\", \"HASH_ID\", \"CONTACT\", \"CONTACT_TYPE\", \"TIMESTAMP\") ")
                        .append(" SELECT NULL, \"HASH_ID\", \"READER_CONTACT\", \"CONTACT_TYPE\", \"TIMESTAMP\" ")
                        .append(" FROM \"").append("TOSS_SEEN").append("\"");
                database.execSQL(insertQuery.toString());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            // The drop must come before the rename, because the rename target is the name of the
            // table being dropped.
            helper.dropTable(database, "TOSS_SEEN");
            // Rename the table
            helper.renameTable(database, "TEMP_MIGRATE", "TOSS_SEEN");
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            // Runs after the rename, so these statements name TOSS_SEEN, the table's final name.
            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_TOSS_SEEN_HASH_ID ON TOSS_SEEN (\"HASH_ID\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_TOSS_SEEN_TIMESTAMP ON TOSS_SEEN (\"TIMESTAMP\");");
            database.execSQL(createIndexQuery1.toString());

            StringBuilder createIndexQuery2 = new StringBuilder();
            // Makes (HASH_ID, CONTACT, CONTACT_TYPE) a key over the rows already copied. If those
            // rows repeat a triple, this statement throws, and run does not catch it.
            createIndexQuery2.append("CREATE UNIQUE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_TOSS_SEEN_HASH_ID_CONTACT_CONTACT_TYPE ON TOSS_SEEN (\"HASH_ID\",\"CONTACT\",\"CONTACT_TYPE\");");
            database.execSQL(createIndexQuery2.toString());
        }
    }

    // Follows the same pattern as TossSeenMigration, but copies SENDER_CONTACT into CONTACT. The
    // rebuilt table gets the new name TOSS_RECEIVED, so no TOSS_RECEIVE table remains.
    static class TossReceiveMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            // TEMP_MIGRATE is free here because TossSeenMigration renamed its copy to TOSS_SEEN.
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"").append("TEMP_MIGRATE").append("\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"HASH_ID\" TEXT," + // 1: hashId
                            "\"CONTACT\" TEXT," + // 2: contact
                            "\"CONTACT_TYPE\" INTEGER," + // 3: contactType
                            "\"TIMESTAMP\" INTEGER);"); // 4: timestamp
            database.execSQL(createTableQuery.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                // Migrate Old Table Data
                StringBuilder insertQuery = new StringBuilder();
                insertQuery.append("INSERT INTO \"TEMP_MIGRATE\" ")
                        .append(" (\"_id\", \"HASH_ID\", \"CONTACT\", \"CONTACT_TYPE\", \"TIMESTAMP\") ")
                        .append(" SELECT NULL, \"HASH_ID\", \"SENDER_CONTACT\", \"CONTACT_TYPE\", \"TIMESTAMP\" ")
                        .append(" FROM \"").append("TOSS_RECEIVE").append("\"");
                database.execSQL(insertQuery.toString());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            // TOSS_RECEIVE and TOSS_RECEIVED are different names, so the drop and the rename touch
            // different tables. Code reading this data afterwards must use TOSS_RECEIVED.
            helper.dropTable(database, "TOSS_RECEIVE");
            // Rename the table
            helper.renameTable(database, "TEMP_MIGRATE", "TOSS_RECEIVED");
        }

        /**
         * Index names and the target table use TOSS_RECEIVED, the name given by the rename.
         */
        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_TOSS_RECEIVED_HASH_ID ON TOSS_RECEIVED (\"HASH_ID\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_TOSS_RECEIVED_TIMESTAMP ON TOSS_RECEIVED (\"TIMESTAMP\");");
            database.execSQL(createIndexQuery1.toString());

            StringBuilder createIndexQuery2 = new StringBuilder();
            createIndexQuery2.append("CREATE UNIQUE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_TOSS_RECEIVED_HASH_ID_CONTACT_CONTACT_TYPE ON TOSS_RECEIVED (\"HASH_ID\",\"CONTACT\",\"CONTACT_TYPE\");");
            database.execSQL(createIndexQuery2.toString());
        }
    }

    // Moves FOLLOW_DATA_FOR_SYNC into a new table named FOLLOW_SYNC, mapping IS_FOLLOW to FOLLOWED
    // and IS_SYNCED to SYNCED.
    static class FollowSyncMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            // FOLLOW_ID is NOT NULL UNIQUE. A plain INSERT ... SELECT stops at the first NULL or
            // repeated FOLLOW_ID and undoes the whole statement. Because that error is swallowed,
            // the table then holds no copied rows.
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"").append("TEMP_MIGRATE").append("\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"FOLLOW_ID\" TEXT NOT NULL UNIQUE ," + // 1: followId
                            "\"FOLLOWED\" INTEGER," + // 2: followed
                            "\"SYNCED\" INTEGER," + // 3: synced
                            "\"TIME\" INTEGER);"); // 4: time
            database.execSQL(createTableQuery.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                // Migrate Old Table Data
                StringBuilder insertQuery = new StringBuilder();
                // The column list and the SELECT list pair up by position. FOLLOWED receives
                // IS_FOLLOW, SYNCED receives IS_SYNCED, and TIME keeps its name.
                insertQuery.append("INSERT INTO \"TEMP_MIGRATE\" ")
                        .append(" (\"_id\", \"FOLLOW_ID\", \"FOLLOWED\", \"SYNCED\", \"TIME\") ")
                        .append(" SELECT NULL, \"FOLLOW_ID\", \"IS_FOLLOW\", \"IS_SYNCED\", \"TIME\" ")
                        .append(" FROM \"").append("FOLLOW_DATA_FOR_SYNC").append("\"");
                database.execSQL(insertQuery.toString());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            // Drops the source table and gives TEMP_MIGRATE the new name FOLLOW_SYNC.
            helper.dropTable(database, "FOLLOW_DATA_FOR_SYNC");
            // Rename the table
            helper.renameTable(database, "TEMP_MIGRATE", "FOLLOW_SYNC");
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_FOLLOW_SYNC_FOLLOWED ON FOLLOW_SYNC (\"FOLLOWED\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_FOLLOW_SYNC_SYNCED ON FOLLOW_SYNC (\"SYNCED\");");
            database.execSQL(createIndexQuery1.toString());
        }
    }

    // Copies TRENDING_TOPIC column for column into a fresh table of the same name; only the _id
    // values are regenerated.
    static class TrendingTopicMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            // TAG is NOT NULL UNIQUE, so a NULL or repeated TAG in the source aborts the whole
            // copy statement, as described for FOLLOW_ID.
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"").append("TEMP_MIGRATE").append("\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"TAG\" TEXT NOT NULL UNIQUE ," + // 1: tag
                            "\"LABEL\" TEXT," + // 2: label
                            "\"TYPE\" TEXT," + // 3: type
                            "\"PRIORITY\" INTEGER," + // 4: priority
                            "\"TENANT\" TEXT," + // 5: tenant
                            "\"REGION\" TEXT);"); // 6: region
            database.execSQL(createTableQuery.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                // Migrate Old Table Data
                StringBuilder insertQuery = new StringBuilder();
                insertQuery.append("INSERT INTO \"TEMP_MIGRATE\" ")
                        .append(" (\"_id\", \"TAG\", \"LABEL\", \"TYPE\", \"PRIORITY\", \"TENANT\", \"REGION\") ")
                        .append(" SELECT NULL, \"TAG\", \"LABEL\", \"TYPE\", \"PRIORITY\", \"TENANT\", \"REGION\" ")
                        .append(" FROM \"").append("TRENDING_TOPIC").append("\"");
                database.execSQL(insertQuery.toString());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            helper.dropTable(database, "TRENDING_TOPIC");
            // Rename the table
            helper.renameTable(database, "TEMP_MIGRATE", "TRENDING_TOPIC");
        }

        /**
         * The PRIORITY, TENANT and REGION indexes are built after the rename, on the table's final
         * name.
         */
        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_TRENDING_TOPIC_PRIORITY ON TRENDING_TOPIC (\"PRIORITY\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_TRENDING_TOPIC_TENANT ON TRENDING_TOPIC (\"TENANT\");");
            database.execSQL(createIndexQuery1.toString());

            StringBuilder createIndexQuery2 = new StringBuilder();
            createIndexQuery2.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_TRENDING_TOPIC_REGION ON TRENDING_TOPIC (\"REGION\");");
            database.execSQL(createIndexQuery2.toString());
        }
    }

    // Rebuilds NEWS_RECENT_SEARCH with shorter column names: RECENT_SEARCH becomes TEXT and
    // CREATED_AT becomes TIME.
    static class NewsRecentSearchMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            // TEXT is NOT NULL UNIQUE, so each search string can be stored once.
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"").append("TEMP_MIGRATE").append("\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"TEXT\" TEXT NOT NULL UNIQUE ," + // 1: recentSearch
                            "\"TIME\" INTEGER);"); // 2: createdAt
            database.execSQL(createTableQuery.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                // Migrate Old Table Data
                StringBuilder insertQuery = new StringBuilder();
                insertQuery.append("INSERT INTO \"TEMP_MIGRATE\" ")
                        .append(" (\"_id\", \"TEXT\", \"TIME\") ")
                        .append(" SELECT NULL, \"RECENT_SEARCH\", \"CREATED_AT\" ")
                        .append(" FROM \"").append("NEWS_RECENT_SEARCH").append("\"");
                database.execSQL(insertQuery.toString());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            helper.dropTable(database, "NEWS_RECENT_SEARCH");
            // Rename the table
            helper.renameTable(database, "TEMP_MIGRATE", "NEWS_RECENT_SEARCH");
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_NEWS_RECENT_SEARCH_TIME ON NEWS_RECENT_SEARCH (\"TIME\");");
            database.execSQL(createIndexQuery.toString());
        }
    }

    // Rebuilds NOTIFICATION_RECEIVED with renamed columns. The old NOTIFICATION_ID moves to
    // PUSH_ID, while the new NOTIFICATION_ID column receives the old UI_NOTIFICATION_ID.
    static class NotificationReceivedMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"").append("TEMP_MIGRATE").append("\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"PUSH_ID\" TEXT NOT NULL UNIQUE ," + // 1: notificationId
                            "\"TIME\" INTEGER," + // 2: time
                            "\"ACKNOWLEDGED\" INTEGER," + // 3: isAcknowledged
                            "\"NOTIFICATION_TAG\" TEXT," + // 4: notificationTag
                            "\"NOTIFICATION_ID\" TEXT," + // 5: uiNotificationId
                            "\"VISIBLE\" INTEGER," + // 6: isNotificationVisible
                            "\"SHOWN_COUNT\" INTEGER);"); // 7: numberOfNotificationShown
            database.execSQL(createTableQuery.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                // Migrate Old Table Data
                StringBuilder insertQuery = new StringBuilder();
                // NOTIFICATION_TAG has no source column and is NULL in every copied row. The IS_
                // and NUM_OF_ prefixes are dropped from the other target names.
                insertQuery.append("INSERT INTO \"TEMP_MIGRATE\" ")
                        .append(" (\"_id\", \"PUSH_ID\", \"TIME\", \"ACKNOWLEDGED\", \"NOTIFICATION_TAG\", \"NOTIFICATION_ID\", \"VISIBLE\", \"SHOWN_COUNT\") ")
                        .append(" SELECT NULL, \"NOTIFICATION_ID\", \"NOTIFICATION_TIME\", \"IS_ACKNOWLEDGED\", NULL, \"UI_NOTIFICATION_ID\", \"IS_NOTIFICATION_VISIBLE\", \"NUM_OF_NOTIFICATION_SHOWN\" ")
                        .append(" FROM \"").append("NOTIFICATION_RECEIVED").append("\"");
                database.execSQL(insertQuery.toString());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            helper.dropTable(database, "NOTIFICATION_RECEIVED");
            // Rename the table
            helper.renameTable(database, "TEMP_MIGRATE", "NOTIFICATION_RECEIVED");
        }

        /**
         * The TIME and ACKNOWLEDGED indexes are built on the final table name after the rename.
         */
        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_NOTIFICATION_RECEIVED_TIME ON NOTIFICATION_RECEIVED (\"TIME\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_NOTIFICATION_RECEIVED_ACKNOWLEDGED ON NOTIFICATION_RECEIVED (\"ACKNOWLEDGED\");");
            database.execSQL(createIndexQuery1.toString());
        }
    }

    // Copies DEVICE_CONTACT unchanged apart from new _id values. NUMBER is NOT NULL UNIQUE in the
    // rebuilt table.
    static class DeviceContactMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"").append("TEMP_MIGRATE").append("\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"NUMBER\" TEXT NOT NULL UNIQUE ," + // 1: number
                            "\"NAME\" TEXT," + // 2: name
                            "\"MODIFIED\" INTEGER," + // 3: modified
                            "\"DELETED\" INTEGER);"); // 4: deleted
            database.execSQL(createTableQuery.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                // Migrate Old Table Data
                StringBuilder insertQuery = new StringBuilder();
                insertQuery.append("INSERT INTO \"TEMP_MIGRATE\" ")
                        .append(" (\"_id\", \"NUMBER\", \"NAME\", \"MODIFIED\", \"DELETED\") ")
                        .append(" SELECT NULL, \"NUMBER\", \"NAME\", \"MODIFIED\", \"DELETED\" ")
                        .append(" FROM \"").append("DEVICE_CONTACT").append("\"");
                database.execSQL(insertQuery.toString());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            helper.dropTable(database, "DEVICE_CONTACT");
            // Rename the table
            helper.renameTable(database, "TEMP_MIGRATE", "DEVICE_CONTACT");
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_DEVICE_CONTACT_MODIFIED ON DEVICE_CONTACT (\"MODIFIED\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_DEVICE_CONTACT_DELETED ON DEVICE_CONTACT (\"DELETED\");");
            database.execSQL(createIndexQuery1.toString());
        }
    }

    // Copies FACEBOOK_USER unchanged apart from new _id values. USER_ID is NOT NULL UNIQUE in the
    // rebuilt table.
    static class FacebookUserMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"").append("TEMP_MIGRATE").append("\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"USER_ID\" TEXT NOT NULL UNIQUE ," + // 1: userId
                            "\"USER_NAME\" TEXT," + // 2: userName
                            "\"PIC_URL\" TEXT," + // 3: picUrl
                            "\"PHONE_NUMBER\" TEXT," + // 4: phoneNumber
                            "\"MODIFIED\" INTEGER," + // 5: modified
                            "\"DELETED\" INTEGER);"); // 6: deleted
            database.execSQL(createTableQuery.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                // Migrate Old Table Data
                StringBuilder insertQuery = new StringBuilder();
                insertQuery.append("INSERT INTO \"TEMP_MIGRATE\" ")
                        .append(" (\"_id\", \"USER_ID\", \"USER_NAME\", \"PIC_URL\", \"PHONE_NUMBER\", \"MODIFIED\", \"DELETED\") ")
                        .append(" SELECT NULL, \"USER_ID\", \"USER_NAME\", \"PIC_URL\", \"PHONE_NUMBER\", \"MODIFIED\", \"DELETED\" ")
                        .append(" FROM \"").append("FACEBOOK_USER").append("\"");
                database.execSQL(insertQuery.toString());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            // Drops and then renames to the same name, which replaces the old table with the copy.
            helper.dropTable(database, "FACEBOOK_USER");
            // Rename the table
            helper.renameTable(database, "TEMP_MIGRATE", "FACEBOOK_USER");
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_FACEBOOK_USER_MODIFIED ON FACEBOOK_USER (\"MODIFIED\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_FACEBOOK_USER_DELETED ON FACEBOOK_USER (\"DELETED\");");
            database.execSQL(createIndexQuery1.toString());
        }
    }

    // Moves CONFIGURATION into a new table named KEY_VALUE and renames UPDATED_AT to TIME. The
    // only index is the automatic one for the UNIQUE KEY column.
    static class ConfigurationMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"").append("TEMP_MIGRATE").append("\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"KEY\" TEXT NOT NULL UNIQUE ," + // 1: key
                            "\"VALUE\" TEXT," + // 2: value
                            "\"TIME\" INTEGER);"); // 3: updatedAt
            database.execSQL(createTableQuery.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                // Migrate Old Table Data
                StringBuilder insertQuery = new StringBuilder();
                insertQuery.append("INSERT INTO \"TEMP_MIGRATE\" ")
                        .append(" (\"_id\", \"KEY\", \"VALUE\", \"TIME\") ")
                        .append(" SELECT NULL, \"KEY\", \"VALUE\", \"UPDATED_AT\" ")
                        .append(" FROM \"").append("CONFIGURATION").append("\"");
                database.execSQL(insertQuery.toString());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            // Source and target names differ, so after this step no CONFIGURATION table remains.
            helper.dropTable(database, "CONFIGURATION");
            // Rename the table
            helper.renameTable(database, "TEMP_MIGRATE", "KEY_VALUE");
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            //no indexes
        }
    }

    // Creates an empty NEWS_SYNC table. Nothing is copied and no extra index is added.
    static class NewsSyncMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            // There is no IF NOT EXISTS, so NEWS_SYNC must not exist yet. Otherwise execSQL throws
            // out of run and migrate stops at this step.
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"NEWS_SYNC\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"HASH_ID\" TEXT NOT NULL UNIQUE ," + // 1: hashId
                            "\"TIME\" INTEGER);"); // 2: time
            database.execSQL(createTableQuery.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            //nothing to migrate
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {

        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {

        }
    }

    // Creates NEWS_TOSSED and adds one row per old NEWS entry whose IS_TOSSED is at least 1.
    // TOSS_READ_COUNT is carried over as SEEN_COUNT.
    static class NewsTossedMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            // The TIME index is created right after the table, inside createSchema, so
            // createIndexes has nothing left to do.
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"NEWS_TOSSED\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"HASH_ID\" TEXT NOT NULL UNIQUE ," + // 1: hashId
                            "\"SEEN_COUNT\" INTEGER," + // 2: seenCount
                            "\"TIME\" INTEGER);"); // 3: time
            database.execSQL(createTableQuery.toString());

            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("")
                    .append("IDX_NEWS_TOSSED_TIME ON NEWS_TOSSED (\"TIME\");");
            database.execSQL(createIndexQuery.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                // The cast reaches the Android SQLiteDatabase through the greenDAO
                // StandardDatabase wrapper. Any other Database implementation raises
                // ClassCastException, which the catch swallows, leaving NEWS_TOSSED empty.
                SQLiteDatabase db = ((StandardDatabase) database).getSQLiteDatabase();
                // Migrate News + Tossed Tagging
                long time = System.currentTimeMillis();
                // TIME is read once before the query, so every migrated row shares the same
                // timestamp.
                Cursor cursor = db.rawQuery("SELECT \"HASH_ID\", \"TOSS_READ_COUNT\" FROM \"NEWS\" WHERE \"IS_TOSSED\" >= 1", null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String hashId = cursor.getString(cursor.getColumnIndex("HASH_ID"));
                            int seenCount = cursor.getInt(cursor.getColumnIndex("TOSS_READ_COUNT"));
                            // Rows without a hash are skipped, because HASH_ID is NOT NULL in
                            // NEWS_TOSSED.
                            if (TextUtils.isEmpty(hashId)) continue;
                            ContentValues cv = new ContentValues();
                            cv.put("HASH_ID", hashId);
                            cv.put("SEEN_COUNT", seenCount);
                            cv.put("TIME", time);
                            // SQLiteDatabase.insert reports a constraint conflict by returning -1
                            // rather than throwing. A hash repeated in NEWS therefore keeps only
                            // its first row, and the loop carries on.
                            db.insert("NEWS_TOSSED", null, cv);
                        }
                    } finally {
                        // Closing in finally releases the cursor even when a read or insert
                        // throws; the exception then reaches the outer catch.
                        cursor.close();
                    }
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            //already added
        }
    }

    // Creates NEWS_LIKED and fills it by merging two sources keyed by hash: liked rows of the old
    // NEWS table and rows of FACEBOOK_LIKE_DATA_FOR_SYNC. The sync table is dropped afterwards.
    static class NewsLikedMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            // The three single-column indexes are created inside createSchema, so createIndexes is
            // empty.
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"NEWS_LIKED\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"HASH_ID\" TEXT NOT NULL UNIQUE ," + // 1: hashId
                            "\"LIKED\" INTEGER," + // 2: liked
                            "\"LIKE_ID\" TEXT," + // 3: likeId
                            "\"TIME\" INTEGER," + // 4: time
                            "\"SYNCED\" INTEGER);"); //5: synced
            database.execSQL(createTableQuery.toString());

            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("")
                    .append("IDX_NEWS_LIKED_LIKED ON NEWS_LIKED (\"LIKED\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("")
                    .append("IDX_NEWS_LIKED_TIME ON NEWS_LIKED (\"TIME\");");
            database.execSQL(createIndexQuery1.toString());

            StringBuilder createIndexQuery2 = new StringBuilder();
            createIndexQuery2.append("CREATE INDEX ").append("")
                    .append("IDX_NEWS_LIKED_SYNCED ON NEWS_LIKED (\"SYNCED\");");
            database.execSQL(createIndexQuery2.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                SQLiteDatabase db = ((StandardDatabase) database).getSQLiteDatabase();
                // Migration News + Facebook Like
                long time = System.currentTimeMillis();
                // Key, Liked, Like Id, Synced
                Map<String, LikeEntry> liked = new HashMap<>();
                // All Liked News
                Cursor cursor = db.rawQuery("SELECT \"HASH_ID\", \"FACEBOOK_LIKE_INSTANCE_ID\" FROM \"NEWS\" WHERE \"IS_LIKED_BY_USER\" >= 1", null);
                // First pass: each liked NEWS row with both a hash and a like id becomes an entry
                // with liked and synced set. Rows missing either value are not recorded.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String hashId = cursor.getString(cursor.getColumnIndex("HASH_ID"));
                            String likeId = cursor.getString(cursor.getColumnIndex("FACEBOOK_LIKE_INSTANCE_ID"));
                            if (TextUtils.isEmpty(hashId) || TextUtils.isEmpty(likeId)) continue;
                            liked.put(hashId, new LikeEntry(true, likeId, true));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // All News From Sync
                cursor = db.rawQuery("SELECT \"NEWS_HASH_ID\", \"FACEBOOK_LIKE_OBJECT_ID\", \"IS_ACTION_TO_LIKE\" FROM \"FACEBOOK_LIKE_DATA_FOR_SYNC\"", null);
                // The second pass runs after the first and uses put, so a sync row replaces the
                // NEWS entry for the same hash. For example, hash h liked in NEWS with id L1, plus
                // a sync row for h with IS_ACTION_TO_LIKE 0 and object id L2, ends as LIKED 0,
                // LIKE_ID L2, SYNCED 0.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String hashId = cursor.getString(cursor.getColumnIndex("NEWS_HASH_ID"));
                            boolean likedAction = cursor.getInt(cursor.getColumnIndex("IS_ACTION_TO_LIKE")) > 0;
                            String likeId = cursor.getString(cursor.getColumnIndex("FACEBOOK_LIKE_OBJECT_ID"));
                            // Unlike the first pass, an empty like id does not skip the row, so
                            // LIKE_ID may be stored empty or NULL.
                            if (TextUtils.isEmpty(hashId)) continue;
                            liked.put(hashId, new LikeEntry(likedAction, likeId, false));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // Store The Entries
                for (Map.Entry<String, LikeEntry> entry : liked.entrySet()) {
                    String hashId = entry.getKey();
                    LikeEntry likeEntry = entry.getValue();
                    boolean isLiked = likeEntry.liked;
                    String likeId = likeEntry.likeId;
                    boolean synced = likeEntry.synced;
                    // Keys from both passes are already non-empty, so this check never skips a row
                    // here.
                    if (TextUtils.isEmpty(hashId)) continue;
                    ContentValues cv = new ContentValues();
                    cv.put("HASH_ID", hashId);
                    // Booleans are stored as 1 or 0 in the INTEGER columns LIKED and SYNCED, and
                    // TIME is the single value read before the first pass.
                    cv.put("LIKED", isLiked ? 1L : 0L);
                    cv.put("LIKE_ID", likeId);
                    cv.put("TIME", time);
                    cv.put("SYNCED", synced ? 1L : 0L);
                    db.insert("NEWS_LIKED", null, cv);
                }
            } catch (Exception ex) {
                Logger.logErrorWithCause("V33", "exception in migration", ex);
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            // Runs even when migrateData failed and only logged, so in that case the sync rows are
            // dropped without having been copied.
            helper.dropTable(database, "FACEBOOK_LIKE_DATA_FOR_SYNC");
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {

        }

        /**
         * Holds the merged state of one hash: whether it is liked, its like id (which the sync
         * pass may leave null or empty) and whether it counts as synced.
         */
        static class LikeEntry {
            boolean liked;
            String likeId;
            boolean synced;

            public LikeEntry(boolean liked, String likeId, boolean synced) {
                this.liked = liked;
                this.likeId = likeId;
                this.synced = synced;
            }
        }
    }

    // Creates BOOKMARK and adds one row per old NEWS entry whose BOOKMARK flag is at least 1. Each
    // row is marked bookmarked and not yet synced.
    static class BookmarkMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"BOOKMARK\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"HASH_ID\" TEXT NOT NULL UNIQUE ," + // 1: hashId
                            "\"BOOKMARKED\" INTEGER," + // 2: bookmarked
                            "\"TIME\" INTEGER," + // 3: time
                            "\"SYNCED\" INTEGER);"); //4: synced
            database.execSQL(createTableQuery.toString());

            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("")
                    .append("IDX_BOOKMARK_BOOKMARKED ON BOOKMARK (\"BOOKMARKED\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("")
                    .append("IDX_BOOKMARK_TIME ON BOOKMARK (\"TIME\");");
            database.execSQL(createIndexQuery1.toString());

            StringBuilder createIndexQuery2 = new StringBuilder();
            createIndexQuery2.append("CREATE INDEX ").append("")
                    .append("IDX_BOOKMARK_SYNCED ON BOOKMARK (\"SYNCED\");");
            database.execSQL(createIndexQuery2.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                SQLiteDatabase db = ((StandardDatabase) database).getSQLiteDatabase();
                // Migration News + Bookmark
                long time = System.currentTimeMillis();
                // All rows share one TIME. Empty hashes are skipped, and a repeated hash is
                // rejected by the UNIQUE HASH_ID, with insert returning -1.
                Cursor cursor = db.rawQuery("SELECT \"HASH_ID\" FROM \"NEWS\" WHERE \"BOOKMARK\" >= 1", null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String hashId = cursor.getString(cursor.getColumnIndex("HASH_ID"));
                            if (TextUtils.isEmpty(hashId)) continue;
                            ContentValues cv = new ContentValues();
                            cv.put("HASH_ID", hashId);
                            cv.put("BOOKMARKED", 1L);
                            cv.put("TIME", time);
                            cv.put("SYNCED", 0L);
                            db.insert("BOOKMARK", null, cv);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception ex) {
                Logger.logErrorWithCause("V33", "exception in migration", ex);
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {

        }
    }

    // Creates READ and records each old NEWS entry whose READ flag is at least 1 as a NEWS-type
    // read with session 0, not synced.
    static class ReadMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"READ\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"HASH_ID\" TEXT NOT NULL ," + // 1: hashId
                            "\"TYPE\" TEXT," + // 2: type
                            "\"SESSION_ID\" INTEGER," + // 3: sessionId
                            "\"SYNCED\" INTEGER);"); //4: synced
            database.execSQL(createTableQuery.toString());

            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("")
                    .append("IDX_READ_SESSION_ID ON READ (\"SESSION_ID\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("")
                    .append("IDX_READ_SYNCED ON READ (\"SYNCED\");");
            database.execSQL(createIndexQuery1.toString());

            StringBuilder createIndexQuery2 = new StringBuilder();
            // Here HASH_ID alone is not unique; the pair (HASH_ID, TYPE) is, so one hash can
            // appear once per TYPE.
            createIndexQuery2.append("CREATE UNIQUE INDEX ").append("")
                    .append("IDX_READ_HASH_ID_TYPE ON READ (\"HASH_ID\",\"TYPE\");");
            database.execSQL(createIndexQuery2.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            try {
                SQLiteDatabase db = ((StandardDatabase) database).getSQLiteDatabase();
                // Migration News + Read
                Cursor cursor = db.rawQuery("SELECT \"HASH_ID\" FROM \"NEWS\" WHERE \"READ\" >= 1", null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String hashId = cursor.getString(cursor.getColumnIndex("HASH_ID"));
                            if (TextUtils.isEmpty(hashId)) continue;
                            ContentValues cv = new ContentValues();
                            cv.put("HASH_ID", hashId);
                            // Every migrated row uses TYPE NEWS, so the (HASH_ID, TYPE) index
                            // allows one row per hash. A repeated hash is rejected by insert with
                            // -1.
                            cv.put("TYPE", "NEWS");
                            cv.put("SESSION_ID", 0L);
                            cv.put("SYNCED", 0L);
                            db.insert("READ", null, cv);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {

        }
    }

    // Creates METADATA and fills it with feed placements for the newest old NEWS rows of given
    // language and country pairs, ranked by recency.
    static class MetadataMigration extends MigrationStep {
        /**
         * Copied from the outer class; decides whether insertMyFeed runs.
         */
        private final boolean includeMyFeed;

        MetadataMigration(boolean includeMyFeed) {
            this.includeMyFeed = includeMyFeed;
        }

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"METADATA\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"HASH_ID\" TEXT," + // 1: hashId
                            "\"CATEGORY\" INTEGER," + // 2: categoryOrder
                            "\"TYPE\" TEXT," + // 3: type
                            "\"RANK\" INTEGER," + // 4: rank
                            "\"VERSION\" INTEGER," + // 5: version
                            "\"READ_OVERRIDE\" INTEGER," + // 6: readOverride
                            "\"TENANT\" TEXT," + // 7: tenant
                            "\"REGION\" TEXT);"); // 8: region
            database.execSQL(createTableQuery.toString());

            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("")
                    .append("IDX_METADATA_HASH_ID ON METADATA (\"HASH_ID\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("")
                    .append("IDX_METADATA_TENANT ON METADATA (\"TENANT\");");
            database.execSQL(createIndexQuery1.toString());

            StringBuilder createIndexQuery2 = new StringBuilder();
            createIndexQuery2.append("CREATE INDEX ").append("")
                    .append("IDX_METADATA_REGION ON METADATA (\"REGION\");");
            database.execSQL(createIndexQuery2.toString());

            StringBuilder createIndexQuery3 = new StringBuilder();
            // The unique key is (HASH_ID, CATEGORY, TYPE) and leaves out TENANT and REGION. A hash
            // already placed in a category is therefore rejected by any later insert for the same
            // category and type, whatever its tenant.
            createIndexQuery3.append("CREATE UNIQUE INDEX ").append("")
                    .append("IDX_METADATA_HASH_ID_CATEGORY_TYPE ON METADATA (\"HASH_ID\",\"CATEGORY\",\"TYPE\");");
            database.execSQL(createIndexQuery3.toString());
        }

        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            // One try covers all three passes. An exception in the English pass skips the Hindi
            // and my_feed passes, while rows already inserted stay.
            try {
                SQLiteDatabase db = ((StandardDatabase) database).getSQLiteDatabase();
                // Migrate last 100 top news
                insertTopNews(db, Language.ENGLISH, Country.INDIA);
                // Hindi uses the same India region test, but buildRegionTenantFilter requires an
                // exact TENANT match for any language other than English.
                insertTopNews(db, Language.HINDI, Country.INDIA);
                // Migrate last 100 my_feed news
                if (includeMyFeed) {
                    // Only English/India my_feed rows are migrated, and only when includeMyFeed is
                    // set.
                    insertMyFeed(db, Language.ENGLISH, Country.INDIA);
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Selects up to 100 NEWS rows with SCORE at least 800 that pass the language and country
         * filter, newest CREATED_AT first. Each row is placed in two feeds, with rank 1 for the
         * newest. For example, three matching rows give ranks 1, 2, 3 and six METADATA rows in
         * total.
         */
        private void insertTopNews(SQLiteDatabase db, Language language, Country country) {
            StringBuilder queryBuilder = new StringBuilder("SELECT \"HASH_ID\" FROM \"NEWS\"");
            // The filter carries its own parentheses, so 'SCORE >= 800 AND' applies to every OR
            // alternative inside it rather than only the first.
            queryBuilder.append(" WHERE \"SCORE\" >= 800 AND ").append(buildRegionTenantFilter(language, country));
            queryBuilder.append(" ORDER BY \"CREATED_AT\" DESC LIMIT 100 ");
            Cursor cursor = db.rawQuery(queryBuilder.toString(), null);
            if (cursor != null) {
                try {
                    int top = 0;
                    while (cursor.moveToNext()) {
                        // The hash is not checked for empty here, and METADATA.HASH_ID has no NOT
                        // NULL, so a NULL hash is stored as it is.
                        String hashId = cursor.getString(cursor.getColumnIndex("HASH_ID"));
                        // Post in All News feed
                        ContentValues cv = new ContentValues();
                        cv.put("HASH_ID", hashId);
                        cv.put("CATEGORY", FeedType.ALL_NEWS.getOrder());
                        cv.put("TYPE", "NEWS");
                        // Rank follows the query order
                        cv.put("RANK", ++top);
                        cv.put("VERSION", 0);
                        cv.put("READ_OVERRIDE", 0L);
                        // TENANT and REGION record the requested language and country codes, not
                        // the row's own values. A NEWS row matched through a NULL tenant or region
                        // is therefore stored with explicit codes.
                        cv.put("TENANT", language.getCode());
                        cv.put("REGION", country.getApiCode());
                        db.insert("METADATA", null, cv);
                        // Post in Top News feed
                        cv.put("CATEGORY", FeedType.TOP_STORIES.getOrder());
                        // Reuses the same ContentValues with only CATEGORY changed, so the second
                        // row repeats hash, rank, tenant and region.
                        db.insert("METADATA", null, cv);
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        /**
         * Uses the same selection and ranking as insertTopNews, but filters on MY_FEED at least 1
         * instead of SCORE. Each row is placed only in the my_feed category.
         */
        private void insertMyFeed(SQLiteDatabase db, Language language, Country country) {
            StringBuilder queryBuilder = new StringBuilder("SELECT \"HASH_ID\" FROM \"NEWS\"");
            queryBuilder.append(" WHERE \"MY_FEED\" >= 1 AND ").append(buildRegionTenantFilter(language, country));
            queryBuilder.append(" ORDER BY \"CREATED_AT\" DESC LIMIT 100 ");
            Cursor cursor = db.rawQuery(queryBuilder.toString(), null);
            if (cursor != null) {
                try {
                    int top = 0;
                    while (cursor.moveToNext()) {
                        String hashId = cursor.getString(cursor.getColumnIndex("HASH_ID"));
                        // Post in MyFeed News feed
                        ContentValues cv = new ContentValues();
                        cv.put("HASH_ID", hashId);
                        cv.put("CATEGORY", FeedType.MY_FEED.getOrder());
                        cv.put("TYPE", "NEWS");
                        // Rank follows the query order
                        cv.put("RANK", ++top);
                        cv.put("VERSION", 0);
                        cv.put("READ_OVERRIDE", 0L);
                        cv.put("TENANT", language.getCode());
                        cv.put("REGION", country.getApiCode());
                        db.insert("METADATA", null, cv);
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        /**
         * Returns a parenthesised WHERE fragment, with codes inserted as single-quoted SQL
         * literals rather than bound arguments. For ENGLISH and INDIA it gives ( "REGION" IS NULL
         * OR "REGION" = India's getApiCode() ) AND ( "TENANT" IS NULL OR "TENANT" = English's
         * getCode() ). For HINDI and INDIA the tenant group becomes only ( "TENANT" = Hindi's
         * getCode() ).
         */
        private static String buildRegionTenantFilter(Language language, Country country) {
            StringBuilder filter = new StringBuilder(" ( ");
            if (Country.INDIA == country) {
                // For India the region may also be NULL
                filter.append("\"REGION\" IS NULL OR \"REGION\" = '").append(country.getApiCode()).append("'");
            } else {
                // For All Other Countries News can Only Have Exact Region As The Country
                filter.append("\"REGION\" = '").append(country.getApiCode()).append("'");
            }
            // Closes the region group and opens the tenant group, so the two groups are joined by
            // AND.
            filter.append(" ) AND ( ");
            if (Language.ENGLISH == language) {
                // For English the tenant may also be NULL
                filter.append("\"TENANT\" IS NULL OR \"TENANT\" = '").append(language.getCode()).append("'");
            } else {
                // For Other Languages News can Only Have Exact Tenant As The Language
                filter.append("\"TENANT\" = '").append(language.getCode()).append("'");
            }
            filter.append(" ) ");
            return filter.toString();
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
        }

        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            //already added
        }
    }

    // Rebuilds NEWS through TEMP_MIGRATE with a fixed column list. NUMBER_OF_LIKES is renamed to
    // LIKE_COUNT and NATIVE_LINK to NATIVE_SOURCE_URL, and every old column not listed is left
    // behind.
    static class NewsMigration extends MigrationStep {

        @Override
        public void createSchema(Database database, MigrationHelper helper) {
            // CREATE NEW_TABLE
            StringBuilder createTableQuery = new StringBuilder();
            // Column order matches paramsMap in migrateData, with one exception: VERSION has no
            // source pair there, so migrated rows hold NULL in it. HASH_ID is NOT NULL UNIQUE, so
            // a row with a NULL or repeated hash in the old NEWS is skipped by the copy.
            createTableQuery.append("CREATE TABLE ").append("")
                    .append("\"").append("TEMP_MIGRATE").append("\" (" +
                            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                            "\"HASH_ID\" TEXT NOT NULL UNIQUE ," + // 1: hashId
                            "\"OLD_HASH_ID\" TEXT," + // 2: oldHashId
                            "\"TENANT\" TEXT," + // 3: tenant
                            "\"REGION\" TEXT," + // 4: region
                            "\"VERSION\" INTEGER," + // 5: version
                            "\"CREATED_AT\" INTEGER," + // 6: createdAt
                            "\"TITLE\" TEXT," + // 7: title
                            "\"CONTENT\" TEXT," + // 8: content
                            "\"AUTHOR_NAME\" TEXT," + // 9: authorName
                            "\"IMAGE_URL\" TEXT," + // 10: imageUrl
                            "\"SHORTENED_URL\" TEXT," + // 11: shortenedUrl
                            "\"SOURCE_NAME\" TEXT," + // 12: sourceName
                            "\"SOURCE_URL\" TEXT," + // 13: sourceUrl
                            "\"VIDEO_URL\" TEXT," + // 14: videoUrl
                            "\"SCORE\" INTEGER," + // 15: score
                            "\"SHOW_EXACT_IMAGE\" INTEGER," + // 16: showExactImage
                            "\"BACKGROUND_COLOR\" TEXT," + // 17: backgroundColor
                            "\"LIKE_COUNT\" INTEGER," + // 18: likeCount
                            "\"NATIVE_SOURCE_URL\" TEXT," + // 19: nativeSourceUrl
                            "\"SHOW_VIDEO_AS_IMAGE\" INTEGER," + // 20: showVideoAsImage
                            "\"VIDEO_LENGTH\" TEXT," + // 21: videoLength
                            "\"THUMBNAIL_IMAGE\" TEXT," + // 22: thumbnailImage
                            "\"THUMBNAIL_LINK\" TEXT," + // 23: thumbnailLink
                            "\"RAW_URL\" TEXT," + // 24: rawUrl
                            "\"GALLERY_IMAGE_URLS\" TEXT," + // 25: galleryImageUrls
                            "\"FULL_GALLERY_URLS\" TEXT," + // 26: completeGalleryUrls
                            "\"TRENDING_LABEL\" TEXT," + // 27: trendingLabel
                            "\"TRENDING_LABEL_LINK\" TEXT," + // 28: trendingLabelLink
                            "\"BOTTOM_HEADLINE\" TEXT," + // 29: bottomHeadline
                            "\"BOTTOM_TEXT\" TEXT," + // 30: bottomText
                            "\"BOTTOM_PANEL_LINK\" TEXT," + // 31: bottomPanelLink
                            "\"FOOTER_IMAGE_BACKGROUND\" TEXT," + // 32: footerBackgroundImage
                            "\"IMAGE_HW_RATIO\" REAL," + // 33: imageWidthHeightRatio
                            "\"CTA_BUTTON_TEXT\" TEXT," + // 34: ctaButtonText
                            "\"CTA_BUTTON_LINK\" TEXT," + // 35: ctaButtonLink
                            "\"BOTTOM_FONT_COLOR\" TEXT," + // 36: bottomFontColor
                            "\"ADS_VENDOR_TAG\" TEXT," + // 37: adsVendorTag
                            "\"DARKER_FONTS\" INTEGER," + // 38: darkerFonts
                            "\"BOTTOM_TEXT_COLOR\" TEXT," + // 39: bottomTextColor
                            "\"BOTTOM_TYPE\" TEXT," + // 40: bottomType
                            "\"FOOTER_HEADLINE\" TEXT," + // 41: footerHeadline
                            "\"FOOTER_BODY\" TEXT," + // 42: footerBody
                            "\"FOOTER_FOLLOW_ID\" TEXT," + // 43: footerFollowId
                            "\"FOOTER_BTN_TEXT\" TEXT," + // 44: footerBtnText
                            "\"FOOTER_BTN_POST_TEXT\" TEXT," + // 45: footerBtnPostText
                            "\"FOOTER_TAG_LABEL\" TEXT," + // 46: footerTagLabel
                            "\"FOOTER_TAG_ID\" TEXT," + // 47: footerTagId
                            "\"FOOTER_TAG_TYPE\" TEXT," + // 48: footerTagType
                            "\"BYLINE1\" TEXT," + // 49: byline1
                            "\"BYLINE2\" TEXT," + // 50: byline2
                            "\"CTA_SHOW_SPONSORED\" INTEGER," + // 51: ctaShowSponsored
                            "\"EMBEDDED_VIDEO_URL\" TEXT," + // 52: embeddedVideoUrl
                            "\"TRACKERS\" TEXT);"); // 53: trackers
            database.execSQL(createTableQuery.toString());
        }

        /**
         * Each pair is (target column in TEMP_MIGRATE, expression selected from old NEWS). The
         * loop joins the first parts into the column list and the second parts into the SELECT
         * list in the same order, so a pair added or removed keeps both lists aligned.
         */
        @Override
        public void migrateData(Database database, MigrationHelper helper) {
            // Map The Columns
            List<Pair<String, String>> paramsMap = Arrays.asList(
                    Pair.create("\"_id\"", "NULL"),
                    Pair.create("\"HASH_ID\"", "\"HASH_ID\""),
                    Pair.create("\"OLD_HASH_ID\"", "\"OLD_HASH_ID\""),
                    Pair.create("\"TENANT\"", "\"TENANT\""),
                    Pair.create("\"REGION\"", "\"REGION\""),
                    Pair.create("\"CREATED_AT\"", "\"CREATED_AT\""),
                    Pair.create("\"TITLE\"", "\"TITLE\""),
                    Pair.create("\"CONTENT\"", "\"CONTENT\""),
                    Pair.create("\"AUTHOR_NAME\"", "\"AUTHOR_NAME\""),
                    Pair.create("\"IMAGE_URL\"", "\"IMAGE_URL\""),
                    Pair.create("\"SHORTENED_URL\"", "\"SHORTENED_URL\""),
                    Pair.create("\"SOURCE_NAME\"", "\"SOURCE_NAME\""),
                    Pair.create("\"SOURCE_URL\"", "\"SOURCE_URL\""),
                    Pair.create("\"VIDEO_URL\"", "\"VIDEO_URL\""),
                    Pair.create("\"SCORE\"", "\"SCORE\""),
                    Pair.create("\"SHOW_EXACT_IMAGE\"", "\"SHOW_EXACT_IMAGE\""),
                    Pair.create("\"BACKGROUND_COLOR\"", "\"BACKGROUND_COLOR\""),
                    Pair.create("\"LIKE_COUNT\"", "\"NUMBER_OF_LIKES\""),
                    Pair.create("\"NATIVE_SOURCE_URL\"", "\"NATIVE_LINK\""),
                    Pair.create("\"SHOW_VIDEO_AS_IMAGE\"", "\"SHOW_VIDEO_AS_IMAGE\""),
                    Pair.create("\"VIDEO_LENGTH\"", "\"VIDEO_LENGTH\""),
                    Pair.create("\"THUMBNAIL_IMAGE\"", "\"THUMBNAIL_IMAGE\""),
                    Pair.create("\"THUMBNAIL_LINK\"", "\"THUMBNAIL_LINK\""),
                    Pair.create("\"RAW_URL\"", "\"RAW_URL\""),
                    Pair.create("\"GALLERY_IMAGE_URLS\"", "\"GALLERY_IMAGE_URLS\""),
                    Pair.create("\"FULL_GALLERY_URLS\"", "\"FULL_GALLERY_URLS\""),
                    Pair.create("\"TRENDING_LABEL\"", "\"TRENDING_LABEL\""),
                    Pair.create("\"TRENDING_LABEL_LINK\"", "\"TRENDING_LABEL_LINK\""),
                    Pair.create("\"BOTTOM_HEADLINE\"", "\"BOTTOM_HEADLINE\""),
                    Pair.create("\"BOTTOM_TEXT\"", "\"BOTTOM_TEXT\""),
                    Pair.create("\"BOTTOM_PANEL_LINK\"", "\"BOTTOM_PANEL_LINK\""),
                    Pair.create("\"FOOTER_IMAGE_BACKGROUND\"", "\"FOOTER_IMAGE_BACKGROUND\""),
                    Pair.create("\"IMAGE_HW_RATIO\"", "\"IMAGE_HW_RATIO\""),
                    Pair.create("\"CTA_BUTTON_TEXT\"", "\"CTA_BUTTON_TEXT\""),
                    Pair.create("\"CTA_BUTTON_LINK\"", "\"CTA_BUTTON_LINK\""),
                    Pair.create("\"BOTTOM_FONT_COLOR\"", "\"BOTTOM_FONT_COLOR\""),
                    Pair.create("\"ADS_VENDOR_TAG\"", "\"ADS_VENDOR_TAG\""),
                    Pair.create("\"DARKER_FONTS\"", "\"DARKER_FONTS\""),
                    Pair.create("\"BOTTOM_TEXT_COLOR\"", "\"BOTTOM_TEXT_COLOR\""),
                    Pair.create("\"BOTTOM_TYPE\"", "\"BOTTOM_TYPE\""),
                    Pair.create("\"FOOTER_HEADLINE\"", "\"FOOTER_HEADLINE\""),
                    Pair.create("\"FOOTER_BODY\"", "\"FOOTER_BODY\""),
                    Pair.create("\"FOOTER_FOLLOW_ID\"", "\"FOOTER_FOLLOW_ID\""),
                    Pair.create("\"FOOTER_BTN_TEXT\"", "\"FOOTER_BTN_TEXT\""),
                    Pair.create("\"FOOTER_BTN_POST_TEXT\"", "\"FOOTER_BTN_POST_TEXT\""),
                    Pair.create("\"FOOTER_TAG_LABEL\"", "\"FOOTER_TAG_LABEL\""),
                    Pair.create("\"FOOTER_TAG_ID\"", "\"FOOTER_TAG_ID\""),
                    Pair.create("\"FOOTER_TAG_TYPE\"", "\"FOOTER_TAG_TYPE\""),
                    Pair.create("\"BYLINE1\"", "\"BYLINE1\""),
                    Pair.create("\"BYLINE2\"", "\"BYLINE2\""),
                    Pair.create("\"CTA_SHOW_SPONSORED\"", "\"CTA_SHOW_SPONSORED\""),
                    Pair.create("\"EMBEDDED_VIDEO_URL\"", "\"EMBEDDED_VIDEO_URL\""),
                    Pair.create("\"TRACKERS\"", "\"TRACKERS\""));
            // Migrate Old Table Data
            StringBuilder params = new StringBuilder(" (");
            StringBuilder values = new StringBuilder(" ");
            // Separators go before every element except the first. For example, the first two
            // pairs give params ' ("_id", "HASH_ID"' and values ' NULL, "HASH_ID"', and the
            // closing parenthesis is appended after the loop.
            for (int i = 0; i < paramsMap.size(); i++) {
                if (i > 0) {
                    params.append(", ");
                    values.append(", ");
                }
                Pair<String, String> pair = paramsMap.get(i);
                params.append(pair.first);
                values.append(pair.second);
            }
            params.append(") ");
            values.append(" ");
            try {
                StringBuilder insertQuery = new StringBuilder();
                // Beyond conflicts, an error such as a missing source column still throws. It is
                // swallowed and leaves TEMP_MIGRATE empty, and dropOldTables then replaces NEWS
                // with that empty table.
                insertQuery.append("INSERT OR IGNORE INTO \"TEMP_MIGRATE\" ")
                        .append(params.toString())
                        .append(" SELECT ")
                        .append(values.toString())
                        .append(" FROM \"").append("NEWS").append("\"");
                database.execSQL(insertQuery.toString());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void dropOldTables(Database database, MigrationHelper helper) {
            // Drops the old NEWS, including every flag column the earlier steps read, then renames
            // TEMP_MIGRATE to NEWS.
            helper.dropTable(database, "NEWS");
            // Rename the table
            helper.renameTable(database, "TEMP_MIGRATE", "NEWS");
        }

        /**
         * Runs on the renamed table. The UNIQUE HASH_ID column already has SQLite's automatic
         * index, so none is added for it.
         */
        @Override
        public void createIndexes(Database database, MigrationHelper helper) {
            StringBuilder createIndexQuery = new StringBuilder();
            createIndexQuery.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_NEWS_OLD_HASH_ID ON NEWS (\"OLD_HASH_ID\");");
            database.execSQL(createIndexQuery.toString());

            StringBuilder createIndexQuery1 = new StringBuilder();
            createIndexQuery1.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_NEWS_TENANT ON NEWS (\"TENANT\");");
            database.execSQL(createIndexQuery1.toString());

            StringBuilder createIndexQuery2 = new StringBuilder();
            createIndexQuery2.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_NEWS_REGION ON NEWS (\"REGION\");");
            database.execSQL(createIndexQuery2.toString());

            StringBuilder createIndexQuery3 = new StringBuilder();
            createIndexQuery3.append("CREATE INDEX ").append("IF NOT EXISTS ")
                    .append("IDX_NEWS_CREATED_AT ON NEWS (\"CREATED_AT\");");
            database.execSQL(createIndexQuery3.toString());
        }
    }

    // Defines one migration phase. run fixes the order of the four phases, and subclasses fill in
    // each one, leaving unused phases empty.
    abstract static class MigrationStep {
        /**
         * No phase is wrapped in a catch here, so an exception from any phase stops run before the
         * later phases and propagates to migrate.
         */
        public void run(Database database, MigrationHelper helper) {
            // The new table is created first so migrateData can copy into it while the old table
            // still exists. dropOldTables then frees the target name for the rename, and
            // createIndexes comes last so its statements name the final table.
            createSchema(database, helper);
            migrateData(database, helper);
            dropOldTables(database, helper);
            createIndexes(database, helper);
        }

        /**
         * Creates New Schema
         */
        public abstract void createSchema(Database database, MigrationHelper helper);

        /**
         * Migrate data
         */
        public abstract void migrateData(Database database, MigrationHelper helper);

        /**
         * Drop Old Tables
         */
        public abstract void dropOldTables(Database database, MigrationHelper helper);

        /**
         * Indexes to create
         */
        public abstract void createIndexes(Database database, MigrationHelper helper);
    }
}
