/*
 * Builds the app's local SQLite schema through greenDAO's Database wrapper, with fifteen tables,
 * each described by one nested TableMigration subclass. createAll makes an instance of each
 * subclass in turn and calls its create. That runs the table's CREATE TABLE IF NOT EXISTS
 * statement, hands the table's column list to the MigrationHelper, then issues the table's CREATE
 * INDEX IF NOT EXISTS statements. The table classes share no state; the Database and
 * MigrationHelper given to createAll pass unchanged into every step. Because create always asks
 * for the IF NOT EXISTS guard, none of the CREATE statements fails when its table or index is
 * already present.
 */
package com.lorvetro.mini.app.database.migrations;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Holds no fields, so every instance yields the same schema; createAll is the only method declared
 * directly on this class.
 */
public class DatabaseSchema extends Migration {
    /**
     * Template for one table: create fixes the order table, then columns, then indexes, and each
     * subclass supplies only the SQL and column list for its own table. The boolean passed to
     * createTable and createIndexes chooses whether their statements carry the IF NOT EXISTS
     * guard.
     */
    private static abstract class TableMigration {
        /**
         * The order matters. The table must exist before its columns go to the helper, and indexes
         * come last, so every column an index names has already been declared by createTable or
         * passed to addColumns.
         */
        public void create(Database db, MigrationHelper helper) {
            // With true, SQLite treats the statement as a no-op when the table already exists, so
            // running create again does not throw; it also means an existing table keeps its
            // earlier definition and is not rebuilt from this SQL.
            createTable(db, true);
            // Runs even when the table was just created, so the helper receives the full column
            // list every time, including columns the fresh table already has.
            registerColumns(db, helper);
            // Also guarded, so an index that already exists is skipped instead of raising an
            // error.
            createIndexes(db, true);
        }

        /**
         * Each implementation builds one ColumnDefinition per column of its table, tagged with the
         * table's name, and passes the whole list to helper.addColumns in a single call.
         */
        protected abstract void registerColumns(Database db, MigrationHelper helper);

        /**
         * Implementations put "IF NOT EXISTS " before the quoted table name when the flag is true;
         * with false the statement raises an SQLite error if the table is already present.
         */
        protected abstract void createTable(Database db, boolean ifNotExists);

        /**
         * An implementation may issue no statement at all, as three of the subclasses do, where
         * the primary key's own index is the only one the table gets.
         */
        protected abstract void createIndexes(Database db, boolean ifNotExists);
    }

    /**
     * Describes NEWS, which declares no primary key, so SQLite keys its rows by the implicit
     * rowid; uniqueness is enforced only on HASH_ID and OLD_HASH_ID.
     */
    static class NewsTable extends TableMigration {
        /**
         * The list repeats every column of createTable in the same order with the same type
         * strings, including the UNIQUE suffix on HASH_ID and OLD_HASH_ID. A new column has to be
         * added both here and in createTable, or the two descriptions of NEWS will disagree.
         */
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            // Arrays.asList gives a fixed-size list; it is only iterated below, never added to.
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("AUTHOR_NAME", "TEXT"),
                    Pair.create("BOOKMARK", "INTEGER"),
                    Pair.create("CATEGORY_NAMES", "TEXT"),
                    Pair.create("CONTENT", "TEXT"),
                    Pair.create("CREATED_AT", "INTEGER"),
                    Pair.create("DELETED", "INTEGER"),
                    Pair.create("HASH_ID", "TEXT UNIQUE "),
                    Pair.create("IMAGE_URL", "TEXT"),
                    Pair.create("IMPORTANT", "INTEGER"),
                    Pair.create("READ", "INTEGER"),
                    Pair.create("SCORE", "INTEGER"),
                    Pair.create("SEEN", "INTEGER"),
                    Pair.create("SHORTENED_URL", "TEXT"),
                    Pair.create("SOURCE_NAME", "TEXT"),
                    Pair.create("SOURCE_URL", "TEXT"),
                    Pair.create("TITLE", "TEXT"),
                    Pair.create("VIDEO_URL", "TEXT"),
                    Pair.create("OLD_HASH_ID", "TEXT UNIQUE "),
                    Pair.create("MY_FEED", "INTEGER"),
                    Pair.create("TENANT", "TEXT"),
                    Pair.create("NOTIFICATION_SHOWN", "INTEGER"),
                    Pair.create("IS_TOSS_RECEIVED", "INTEGER"),
                    Pair.create("IS_TOSSED", "INTEGER"),
                    Pair.create("TOSS_RECEIVED_COUNT", "INTEGER"),
                    Pair.create("TOSS_READ_COUNT", "INTEGER"),
                    Pair.create("SHOW_EXACT_IMAGE", "INTEGER"),
                    Pair.create("BACKGROUND_COLOR", "TEXT"),
                    Pair.create("CUSTOM_TEXT", "TEXT"),
                    Pair.create("IMPRESSIVE_SCORE", "REAL"),
                    Pair.create("ORDER_BUCKET", "INTEGER"),
                    Pair.create("SPONSORED_BY", "TEXT"),
                    Pair.create("MY_FEED_SCORE", "REAL"),
                    Pair.create("MY_FEED_BUCKET", "INTEGER"),
                    Pair.create("IS_LIKED_BY_USER", "INTEGER"),
                    Pair.create("NUMBER_OF_LIKES", "INTEGER"),
                    Pair.create("RECENT_LIKES_BY_USER_NAME_A", "TEXT"),
                    Pair.create("RECENT_LIKES_BY_USER_NAME_B", "TEXT"),
                    Pair.create("RECENT_LIKES_BY_USER_URL_A", "TEXT"),
                    Pair.create("RECENT_LIKES_BY_USER_URL_B", "TEXT"),
                    Pair.create("FACEBOOK_LIKE_INSTANCE_ID", "TEXT"),
                    Pair.create("LAST_SYNCED_FACEBOOK_AT", "INTEGER"),
                    Pair.create("LAST_SYNCED_TOSS_AT", "INTEGER"),
                    Pair.create("NATIVE_LINK", "TEXT"),
                    Pair.create("REGION", "TEXT"),
                    Pair.create("SHOW_VIDEO_AS_IMAGE", "INTEGER"),
                    Pair.create("VIDEO_LENGTH", "TEXT"),
                    Pair.create("DONT_SHOW_TIME", "INTEGER"),
                    Pair.create("THUMBNAIL_IMAGE", "TEXT"),
                    Pair.create("THUMBNAIL_LINK", "TEXT"),
                    Pair.create("RAW_URL", "TEXT"),
                    Pair.create("GALLERY_IMAGE_URLS", "TEXT"),
                    Pair.create("BOTTOM_HEADLINE", "TEXT"),
                    Pair.create("BOTTOM_TEXT", "TEXT"),
                    Pair.create("BOTTOM_PANEL_LINK", "TEXT"),
                    Pair.create("FOOTER_IMAGE_BACKGROUND", "TEXT"),
                    Pair.create("IMAGE_HW_RATIO", "REAL"),
                    Pair.create("CTA_BUTTON_TEXT", "TEXT"),
                    Pair.create("CTA_BUTTON_LINK", "TEXT"),
                    Pair.create("BOTTOM_FONT_COLOR", "TEXT"),
                    Pair.create("ADS_VENDOR_TAG", "TEXT"),
                    Pair.create("DARKER_FONTS", "INTEGER"),
                    Pair.create("BOTTOM_TEXT_COLOR", "TEXT"),
                    Pair.create("TRENDING_LABEL", "TEXT"),
                    Pair.create("BOTTOM_TYPE", "TEXT"),
                    Pair.create("FOOTER_HEADLINE", "TEXT"),
                    Pair.create("FOOTER_BODY", "TEXT"),
                    Pair.create("FOOTER_FOLLOW_ID", "TEXT"),
                    Pair.create("FOOTER_BTN_TEXT", "TEXT"),
                    Pair.create("FOOTER_BTN_POST_TEXT", "TEXT"),
                    Pair.create("FOOTER_TAG_LABEL", "TEXT"),
                    Pair.create("FOOTER_TAG_ID", "TEXT"),
                    Pair.create("IS_FOLLOWED", "INTEGER"),
                    Pair.create("NEXT_CUSTOM_CARD_ID", "TEXT"),
                    Pair.create("FULL_GALLERY_URLS", "TEXT"),
                    Pair.create("FOOTER_TAG_TYPE", "TEXT"),
                    Pair.create("TEXT_TRENDING_LABEL", "TEXT"),
                    Pair.create("IS_TRENDING_FOR_OLD", "INTEGER"),
                    Pair.create("FIXED_POSITION", "INTEGER"),
                    Pair.create("POSITION_EXPIRE_TIME", "INTEGER"),
                    Pair.create("POSITION_EXPIRE_ON_READ", "INTEGER")
            );
            // Collected first so the helper gets all NEWS columns in one addColumns call rather
            // than one call per column.
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            // Iteration follows list order, so the definitions reach the helper in the same order
            // the columns appear in createTable.
            for (Pair<String, String> col : cols) {
                // Pair.first is the column name and Pair.second the SQL type text, passed on as
                // written together with the table name.
                definitions.add(new MigrationHelper.ColumnDefinition("NEWS", col.first, col.second));
            }
            // Every definition carries the literal "NEWS", the same text quoted in createTable;
            // renaming the table means changing both strings.
            helper.addColumns(db, definitions);
        }

        /**
         * Emits one CREATE TABLE statement built by string concatenation, and only the guard
         * varies. With ifNotExists true the text starts "CREATE TABLE IF NOT EXISTS 'NEWS' (", and
         * with false it starts "CREATE TABLE 'NEWS' (".
         */
        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            // The trailing space in the guard keeps it apart from the quoted table name that
            // follows.
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // Names are wrapped in single quotes, which SQLite accepts as identifiers in this
            // position. Every column entry ends with a comma except the last, so appending a
            // column also means adding a comma to the POSITION_EXPIRE_ON_READ entry.
            db.execSQL("CREATE TABLE " + constraint + "'NEWS' (" + //
                    "'AUTHOR_NAME' TEXT," + // 0: authorName
                    "'BOOKMARK' INTEGER," + // 1: bookmark
                    "'CATEGORY_NAMES' TEXT," + // 2: categoryNames
                    "'CONTENT' TEXT," + // 3: content
                    "'CREATED_AT' INTEGER," + // 4: createdAt
                    "'DELETED' INTEGER," + // 5: deleted
                    "'HASH_ID' TEXT UNIQUE ," + // 6: hashId
                    "'IMAGE_URL' TEXT," + // 7: imageUrl
                    "'IMPORTANT' INTEGER," + // 8: important
                    "'READ' INTEGER," + // 9: read
                    "'SCORE' INTEGER," + // 10: score
                    "'SEEN' INTEGER," + // 11: seen
                    "'SHORTENED_URL' TEXT," + // 12: shortenedUrl
                    "'SOURCE_NAME' TEXT," + // 13: sourceName
                    "'SOURCE_URL' TEXT," + // 14: sourceUrl
                    "'TITLE' TEXT," + // 15: title
                    "'VIDEO_URL' TEXT," + // 16: videoUrl
                    "'OLD_HASH_ID' TEXT UNIQUE ," + // 17: oldHashId
                    "'MY_FEED' INTEGER," + // 18: myFeed
                    "'TENANT' TEXT," + // 19: tenant
                    "'NOTIFICATION_SHOWN' INTEGER," + // 20: notificationShown
                    "'IS_TOSS_RECEIVED' INTEGER," + // 21: isTossReceived
                    "'IS_TOSSED' INTEGER," + // 22: isTossed
                    "'TOSS_RECEIVED_COUNT' INTEGER," + // 23: tossReceivedCount
                    "'TOSS_READ_COUNT' INTEGER," + // 24: tossReadCount
                    "'SHOW_EXACT_IMAGE' INTEGER," + // 25: show_exact_image
                    "'BACKGROUND_COLOR' TEXT," + // 26: background_color
                    "'CUSTOM_TEXT' TEXT," + // 27: custom_text
                    "'IMPRESSIVE_SCORE' REAL," + // 28: impressive_score
                    "'ORDER_BUCKET' INTEGER," + // 29: order_bucket
                    "'SPONSORED_BY' TEXT," + // 30: sponsored_by
                    "'MY_FEED_SCORE' REAL," + // 31: my_feed_score
                    "'MY_FEED_BUCKET' INTEGER," + // 32: my_feed_bucket
                    "'IS_LIKED_BY_USER' INTEGER," + // 33: isLikedByUser
                    "'NUMBER_OF_LIKES' INTEGER," + // 34: numberOfLikes
                    "'RECENT_LIKES_BY_USER_NAME_A' TEXT," + // 35: recentLikesByUserNameA
                    "'RECENT_LIKES_BY_USER_NAME_B' TEXT," + // 36: recentLikesByUserNameB
                    "'RECENT_LIKES_BY_USER_URL_A' TEXT," + // 37: recentLikesByUserUrlA
                    "'RECENT_LIKES_BY_USER_URL_B' TEXT," + // 38: recentLikesByUserUrlB
                    "'FACEBOOK_LIKE_INSTANCE_ID' TEXT," + // 39: facebookLikeInstanceId
                    "'LAST_SYNCED_FACEBOOK_AT' INTEGER," + // 40: lastSyncedFacebookAt
                    "'LAST_SYNCED_TOSS_AT' INTEGER," + // 41: lastSyncedTossAt
                    "'NATIVE_LINK' TEXT," + // 42: native_link
                    "'REGION' TEXT," + // 43: region
                    "'SHOW_VIDEO_AS_IMAGE' INTEGER," + // 44: show_video_as_image
                    "'VIDEO_LENGTH' TEXT," + // 45: video_length
                    "'DONT_SHOW_TIME' INTEGER," + // 46: dont_show_time
                    "'THUMBNAIL_IMAGE' TEXT," + // 47: thumbnailImage
                    "'THUMBNAIL_LINK' TEXT," + // 48: thumbnailLink
                    "'RAW_URL' TEXT," + // 49: rawUrl
                    "'GALLERY_IMAGE_URLS' TEXT," + // 50: galleryImageUrls
                    "'BOTTOM_HEADLINE' TEXT," + // 51: bottomHeadline
                    "'BOTTOM_TEXT' TEXT," + // 52: bottomText
                    "'BOTTOM_PANEL_LINK' TEXT," + // 53: bottomPanelLink
                    "'FOOTER_IMAGE_BACKGROUND' TEXT," + // 54: footerImageBackground
                    "'IMAGE_HW_RATIO' REAL," + // 55: imageHwRatio
                    "'CTA_BUTTON_TEXT' TEXT," + // 56: ctaButtonText
                    "'CTA_BUTTON_LINK' TEXT," + // 57: ctaButtonLink
                    "'BOTTOM_FONT_COLOR' TEXT," + // 58: bottomFontColor
                    "'ADS_VENDOR_TAG' TEXT," + // 59: adsVendorTag
                    "'DARKER_FONTS' INTEGER," + // 60: darkerFonts
                    "'BOTTOM_TEXT_COLOR' TEXT," + // 61: bottomTextColor
                    "'TRENDING_LABEL' TEXT," + // 62: trendingLabel
                    "'BOTTOM_TYPE' TEXT," + // 63: bottomType
                    "'FOOTER_HEADLINE' TEXT," + // 64: footerHeadline
                    "'FOOTER_BODY' TEXT," + // 65: footerBody
                    "'FOOTER_FOLLOW_ID' TEXT," + // 66: footerFollowId
                    "'FOOTER_BTN_TEXT' TEXT," + // 67: footerBtnText
                    "'FOOTER_BTN_POST_TEXT' TEXT," + // 68: footerBtnPostText
                    "'FOOTER_TAG_LABEL' TEXT," + // 69: footerTagLabel
                    "'FOOTER_TAG_ID' TEXT," + // 70: footerTagId
                    "'IS_FOLLOWED' INTEGER," + // 71: isFollowed
                    "'NEXT_CUSTOM_CARD_ID' TEXT," + // 72: nextCustomCardId
                    "'FULL_GALLERY_URLS' TEXT," + // 73: fullGalleryUrls
                    "'FOOTER_TAG_TYPE' TEXT," + // 74: footerTagType
                    "'TEXT_TRENDING_LABEL' TEXT," + // 75: textTrendingLabel
                    "'IS_TRENDING_FOR_OLD' INTEGER," + // 76: isTrendingForOld
                    "'FIXED_POSITION' INTEGER," + // 77: fixedPosition
                    "'POSITION_EXPIRE_TIME' INTEGER," + // 78: positionExpireTime
                    "'POSITION_EXPIRE_ON_READ' INTEGER" + // 79: positionExpireOnRead
                    ");");
        }

        /**
         * Six single-column indexes on NEWS. HASH_ID and OLD_HASH_ID are also UNIQUE in the table
         * definition, so SQLite keeps its own automatic indexes for them, and these named ones are
         * built in addition.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            // Same guard text as createTable; when create passes true, a repeat run leaves
            // existing indexes untouched.
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // Index names share one namespace across the whole database, with tables too, which is
            // why each one carries its table name as a prefix.
            db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_CATEGORY_NAMES ON NEWS" +
                    " (CATEGORY_NAMES);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_CREATED_AT ON NEWS" +
                    " (CREATED_AT);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_HASH_ID ON NEWS" +
                    " (HASH_ID);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_OLD_HASH_ID ON NEWS" +
                    " (OLD_HASH_ID);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_TENANT ON NEWS" +
                    " (TENANT);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_REGION ON NEWS" +
                    " (REGION);");
        }
    }

    /**
     * CONFIGURATION stores text values under text keys. KEY is UNIQUE in the table, so a second
     * row with the same key is rejected, while several rows with a NULL KEY are allowed because
     * SQLite treats NULLs as distinct.
     */
    static class ConfigurationTable extends TableMigration {
        /**
         * KEY is passed as plain TEXT, without the UNIQUE that createTable declares; only the type
         * string given here reaches the helper.
         */
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("KEY", "TEXT"),
                    Pair.create("VALUE", "TEXT"),
                    Pair.create("CREATED_AT", "INTEGER"),
                    Pair.create("UPDATED_AT", "INTEGER")
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("CONFIGURATION", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // Only KEY carries a constraint; VALUE and both timestamp columns have no default and
            // accept NULL.
            db.execSQL("CREATE TABLE " + constraint + "'CONFIGURATION' (" + //
                    "'KEY' TEXT UNIQUE ," + // 0: key
                    "'VALUE' TEXT," + // 1: value
                    "'CREATED_AT' INTEGER," + // 2: createdAt
                    "'UPDATED_AT' INTEGER" + // 3: updatedAt
                    ");");
        }

        /**
         * Builds a named index on KEY alongside the automatic one SQLite keeps for the UNIQUE
         * column.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE INDEX " + constraint + "IDX_CONFIGURATION_KEY ON CONFIGURATION" +
                    " (KEY);");
        }
    }

    /**
     * NEWS_CATEGORY rows pair a HASH_ID with a CATEGORY. The unique index in createIndexes allows
     * at most one row per pair, while the same HASH_ID may appear under many categories.
     */
    static class NewsCategoryTable extends TableMigration {
        /**
         * _id goes to the helper as plain INTEGER; PRIMARY KEY AUTOINCREMENT appears only in
         * createTable.
         */
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("_id", "INTEGER"),
                    Pair.create("HASH_ID", "TEXT"),
                    Pair.create("CATEGORY", "TEXT"),
                    Pair.create("READ", "INTEGER"),
                    Pair.create("UPDATED_AT", "INTEGER"),
                    Pair.create("TIMESTAMP", "INTEGER"),
                    Pair.create("TEMP_READ", "INTEGER"),
                    Pair.create("TENANT", "TEXT"),
                    Pair.create("REGION", "TEXT")
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("NEWS_CATEGORY", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the rowid and SQLite never
            // reuses an id once issued. For example, after ids 1 to 5 with row 5 deleted, the next
            // insert without an _id gets 6, not 5.
            db.execSQL("CREATE TABLE " + constraint + "'NEWS_CATEGORY' (" + //
                    "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                    "'HASH_ID' TEXT," + // 1: hashId
                    "'CATEGORY' TEXT," + // 2: category
                    "'READ' INTEGER," + // 3: read
                    "'UPDATED_AT' INTEGER," + // 4: updatedAt
                    "'TIMESTAMP' INTEGER," + // 5: timestamp
                    "'TEMP_READ' INTEGER," + // 6: tempRead
                    "'TENANT' TEXT," + // 7: tenant
                    "'REGION' TEXT);"); // 8: region
        }

        /**
         * Four single-column indexes plus a composite unique index over HASH_ID and CATEGORY.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_CATEGORY_HASH_ID ON NEWS_CATEGORY" +
                    " (HASH_ID);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_CATEGORY_TIMESTAMP ON NEWS_CATEGORY" +
                    " (TIMESTAMP);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_CATEGORY_TENANT ON NEWS_CATEGORY" +
                    " (TENANT);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_CATEGORY_REGION ON NEWS_CATEGORY" +
                    " (REGION);");
            // Uniqueness is on the pair, not on each column. Rows (h1, sports) and (h1, tech) both
            // fit, and a second (h1, sports) violates the index. Rows with a NULL HASH_ID or
            // CATEGORY never clash, since SQLite treats NULLs as distinct. Run against an existing
            // table that already holds a duplicate pair, this statement fails; if the index
            // already exists, the guard skips it without any check.
            db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NEWS_CATEGORY_HASH_ID_CATEGORY" +
                    " ON NEWS_CATEGORY (HASH_ID,CATEGORY);");
        }
    }

    /**
     * QUESTION declares QUESTION_ID UNIQUE but not as primary key, so rows still get an implicit
     * rowid and a NULL QUESTION_ID is allowed.
     */
    static class QuestionTable extends TableMigration {
        /**
         * Matches createTable's columns and order, but QUESTION_ID is given without its UNIQUE
         * suffix.
         */
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("QUESTION_ID", "TEXT"),
                    Pair.create("TENANT", "TEXT"),
                    Pair.create("DATES", "TEXT"),
                    Pair.create("TEXT", "TEXT"),
                    Pair.create("TITLE", "TEXT"),
                    Pair.create("OPTIONS", "TEXT"),
                    Pair.create("IMAGE", "TEXT"),
                    Pair.create("CREATED_AT", "INTEGER"),
                    Pair.create("SEEN", "INTEGER"),
                    Pair.create("ANSWER", "INTEGER"),
                    Pair.create("ANSWER_TIME", "INTEGER"),
                    Pair.create("ANSWER_SENT", "INTEGER"),
                    Pair.create("REGION", "TEXT")
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("QUESTION", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // ANSWER, ANSWER_TIME and ANSWER_SENT are all INTEGER with no default, so a row
            // inserted without them holds NULL rather than 0.
            db.execSQL("CREATE TABLE " + constraint + "'QUESTION' (" + //
                    "'QUESTION_ID' TEXT UNIQUE ," + // 0: questionId
                    "'TENANT' TEXT," + // 1: tenant
                    "'DATES' TEXT," + // 2: dates
                    "'TEXT' TEXT," + // 3: text
                    "'TITLE' TEXT," + // 4: title
                    "'OPTIONS' TEXT," + // 5: options
                    "'IMAGE' TEXT," + // 6: image
                    "'CREATED_AT' INTEGER," + // 7: createdAt
                    "'SEEN' INTEGER," + // 8: seen
                    "'ANSWER' INTEGER," + // 9: answer
                    "'ANSWER_TIME' INTEGER," + // 10: answerTime
                    "'ANSWER_SENT' INTEGER," + // 11: answerSent
                    "'REGION' TEXT);"); // 12: region
        }

        /**
         * Five single-column indexes. DATES is TEXT, so its index orders values by text
         * comparison; for example '10' sorts before '9'.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_QUESTION_ID ON QUESTION" +
                    " (QUESTION_ID);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_TENANT ON QUESTION" +
                    " (TENANT);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_DATES ON QUESTION" +
                    " (DATES);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_SEEN ON QUESTION" +
                    " (SEEN);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_REGION ON QUESTION" +
                    " (REGION);");
        }
    }

    /**
     * TOSS_RECEIVE holds at most one row per combination of HASH_ID, SENDER_CONTACT and
     * CONTACT_TYPE, enforced by the unique index; _id autoincrements as in NEWS_CATEGORY.
     */
    static class TossReceiveTable extends TableMigration {
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("_id", "INTEGER"),
                    Pair.create("HASH_ID", "TEXT"),
                    Pair.create("SENDER_CONTACT", "TEXT"),
                    Pair.create("CONTACT_TYPE", "INTEGER"),
                    Pair.create("TIMESTAMP", "INTEGER")
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("TOSS_RECEIVE", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE TABLE " + constraint + "'TOSS_RECEIVE' (" + //
                    "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                    "'HASH_ID' TEXT," + // 1: hashId
                    "'SENDER_CONTACT' TEXT," + // 2: senderContact
                    "'CONTACT_TYPE' INTEGER," + // 3: contactType
                    "'TIMESTAMP' INTEGER);"); // 4: timestamp
        }

        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // There is no separate HASH_ID index on this table; lookups by HASH_ID alone can use
            // the composite index below, because HASH_ID is its leading column.
            db.execSQL("CREATE INDEX " + constraint + "IDX_TOSS_RECEIVE_TIMESTAMP ON TOSS_RECEIVE" +
                    " (TIMESTAMP);");
            // Rows ('h1', 'c1', 1) and ('h1', 'c1', 2) coexist because CONTACT_TYPE differs, while
            // inserting ('h1', 'c1', 1) a second time violates the index.
            db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TOSS_RECEIVE_HASH_ID_SENDER_CONTACT_CONTACT_TYPE" +
                    " ON TOSS_RECEIVE (HASH_ID,SENDER_CONTACT,CONTACT_TYPE);");
        }
    }

    /**
     * TOSS_SEEN has the same shape as TOSS_RECEIVE, with READER_CONTACT in place of
     * SENDER_CONTACT, and its unique index covers HASH_ID, READER_CONTACT and CONTACT_TYPE.
     */
    static class TossSeenTable extends TableMigration {
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("_id", "INTEGER"),
                    Pair.create("HASH_ID", "TEXT"),
                    Pair.create("READER_CONTACT", "TEXT"),
                    Pair.create("CONTACT_TYPE", "INTEGER"),
                    Pair.create("TIMESTAMP", "INTEGER")
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("TOSS_SEEN", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE TABLE " + constraint + "'TOSS_SEEN' (" + //
                    "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                    "'HASH_ID' TEXT," + // 1: hashId
                    "'READER_CONTACT' TEXT," + // 2: readerContact
                    "'CONTACT_TYPE' INTEGER," + // 3: contactType
                    "'TIMESTAMP' INTEGER);"); // 4: timestamp
        }

        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE INDEX " + constraint + "IDX_TOSS_SEEN_HASH_ID ON TOSS_SEEN" +
                    " (HASH_ID);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_TOSS_SEEN_TIMESTAMP ON TOSS_SEEN" +
                    " (TIMESTAMP);");
            // HASH_ID leads this composite index, so SQLite could serve HASH_ID-only lookups from
            // it; the single-column HASH_ID index above is built regardless.
            db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TOSS_SEEN_HASH_ID_READER_CONTACT_CONTACT_TYPE" +
                    " ON TOSS_SEEN (HASH_ID,READER_CONTACT,CONTACT_TYPE);");
        }
    }

    /**
     * FACEBOOK_LIKE_DATA_FOR_SYNC holds at most one row per NEWS_HASH_ID, its TEXT primary key, so
     * a later row for the same hash has to replace or update the earlier one rather than sit
     * beside it.
     */
    static class FacebookLikeDataForSyncTable extends TableMigration {
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("NEWS_HASH_ID", "TEXT"),
                    Pair.create("FACEBOOK_LIKE_OBJECT_ID", "TEXT"),
                    Pair.create("PROFILE_ID", "TEXT"),
                    Pair.create("URL_FOR_ACTION", "TEXT"),
                    Pair.create("IS_ACTION_TO_LIKE", "INTEGER")
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("FACEBOOK_LIKE_DATA_FOR_SYNC", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // A TEXT primary key is not a rowid alias in SQLite, so the table keeps a separate
            // rowid plus an automatic unique index on NEWS_HASH_ID. NOT NULL is spelled out
            // because SQLite otherwise lets NULL into a non-integer primary key.
            db.execSQL("CREATE TABLE " + constraint + "'FACEBOOK_LIKE_DATA_FOR_SYNC' (" + //
                    "'NEWS_HASH_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: newsHashId
                    "'FACEBOOK_LIKE_OBJECT_ID' TEXT," + // 1: facebookLikeObjectId
                    "'PROFILE_ID' TEXT," + // 2: profileId
                    "'URL_FOR_ACTION' TEXT," + // 3: urlForAction
                    "'IS_ACTION_TO_LIKE' INTEGER);"); // 4: isActionToLike
        }

        /**
         * Indexes URL_FOR_ACTION and the IS_ACTION_TO_LIKE flag; the key column needs no named
         * index because the primary key already has one.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE INDEX " + constraint + "IDX_FACEBOOK_LIKE_DATA_FOR_SYNC_URL_FOR_ACTION " +
                    "ON FACEBOOK_LIKE_DATA_FOR_SYNC (URL_FOR_ACTION);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_FACEBOOK_LIKE_DATA_FOR_SYNC_IS_ACTION_TO_LIKE " +
                    "ON FACEBOOK_LIKE_DATA_FOR_SYNC (IS_ACTION_TO_LIKE);");
        }
    }

    /**
     * FACEBOOK_USER has one row per USER_ID. SQLite has no boolean type, so MODIFIED and DELETED
     * hold plain integers such as 0 and 1.
     */
    static class FacebookUserTable extends TableMigration {
        /**
         * Same six columns as createTable; USER_ID goes to the helper as plain TEXT, without
         * PRIMARY KEY NOT NULL.
         */
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("USER_ID", "TEXT"),
                    Pair.create("USER_NAME", "TEXT"),
                    Pair.create("PIC_URL", "TEXT"),
                    Pair.create("PHONE_NUMBER", "TEXT"),
                    Pair.create("MODIFIED", "INTEGER"), //boolean
                    Pair.create("DELETED", "INTEGER") //boolean
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("FACEBOOK_USER", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE TABLE " + constraint + "'FACEBOOK_USER' (" + //
                    "'USER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                    "'USER_NAME' TEXT," + // 1: user_name
                    "'PIC_URL' TEXT," + // 2: pic_url
                    "'PHONE_NUMBER' TEXT," + // 3: phoneNo
                    "'MODIFIED' INTEGER," + // 4: modified
                    "'DELETED' INTEGER);");// 5: deleted
        }

        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // Adds a named index on USER_ID although the primary key already gives SQLite one; the
            // guard keeps reruns from failing.
            db.execSQL("CREATE INDEX " + constraint + "IDX_FACEBOOK_USER_USER_ID " +
                    "ON FACEBOOK_USER (USER_ID);");
        }
    }

    /**
     * DEVICE_CONTACT is keyed by NUMBER as TEXT. For example, '012' and '12' are two different
     * keys, where an INTEGER key would hold both as the same value 12.
     */
    static class DeviceContactTable extends TableMigration {
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("NUMBER", "TEXT"),
                    Pair.create("NAME", "TEXT"),
                    Pair.create("MODIFIED", "INTEGER"), //boolean
                    Pair.create("DELETED", "INTEGER") //boolean
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("DEVICE_CONTACT", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE TABLE " + constraint + "'DEVICE_CONTACT' (" + //
                    "'NUMBER' TEXT PRIMARY KEY NOT NULL ," + // 0: number
                    "'NAME' TEXT," + // 1: name
                    "'MODIFIED' INTEGER," + // 2: modified
                    "'DELETED' INTEGER);");// 3: deleted
        }

        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE INDEX " + constraint + "IDX_DEVICE_CONTACT_NUMBER " +
                    "ON DEVICE_CONTACT (NUMBER);");
        }
    }

    /**
     * NOTIFICATION_RECEIVED is keyed by NOTIFICATION_ID. UI_NOTIFICATION_ID is a separate TEXT
     * column without any constraint, so several rows may share one value.
     */
    static class NotificationReceivedTable extends TableMigration {
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            // NUM_OF_NOTIFICATION_SHOWN is an INTEGER with no default, so a row inserted without
            // it reads back as NULL, not 0.
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("NOTIFICATION_ID", "TEXT"),
                    Pair.create("NOTIFICATION_TIME", "INTEGER"),
                    Pair.create("IS_ACKNOWLEDGED", "INTEGER"), //boolean
                    Pair.create("UI_NOTIFICATION_ID", "TEXT"),
                    Pair.create("IS_NOTIFICATION_VISIBLE", "INTEGER"), //boolean
                    Pair.create("NUM_OF_NOTIFICATION_SHOWN", "INTEGER")
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("NOTIFICATION_RECEIVED", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE TABLE " + constraint + "'NOTIFICATION_RECEIVED' (" + //
                    "'NOTIFICATION_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: notificationId
                    "'NOTIFICATION_TIME' INTEGER," + // 1: notificationTime
                    "'IS_ACKNOWLEDGED' INTEGER," + // 2: acknowledged
                    "'UI_NOTIFICATION_ID' TEXT," + // 3: uiNotificationId
                    "'IS_NOTIFICATION_VISIBLE' INTEGER," + // 4: notificationVisible
                    "'NUM_OF_NOTIFICATION_SHOWN' INTEGER);");// 5: numOfNotificationShown
        }

        /**
         * Issues no statement; lookups by NOTIFICATION_ID use the index SQLite keeps for the
         * primary key, and the other columns stay unindexed.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
        }
    }

    /**
     * CUSTOM_CARD has one row per CARD_ID. POSITION, PRIORITY and EXPIRY_TIME are INTEGER, so
     * comparisons on them are numeric rather than textual.
     */
    static class CustomCardTable extends TableMigration {
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("CARD_ID", "TEXT"),
                    Pair.create("CARD_TYPE", "TEXT"),
                    Pair.create("CARD_TITLE", "TEXT"),
                    Pair.create("CARD_TEXT", "TEXT"),
                    Pair.create("POSITION", "INTEGER"),
                    Pair.create("PRIORITY", "INTEGER"),
                    Pair.create("IMAGE_URL", "TEXT"),
                    Pair.create("FALLBACK_URL", "TEXT"),
                    Pair.create("EXPIRY_TIME", "INTEGER"),
                    Pair.create("IS_SEEN_BY_USER", "INTEGER"),
                    Pair.create("IS_ACK_SENT", "INTEGER"),
                    Pair.create("APP_SESSION_ID", "TEXT"),
                    Pair.create("TENANT", "TEXT"),
                    Pair.create("REGION", "TEXT"),
                    Pair.create("NEWS_HASH_ID", "TEXT")
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("CUSTOM_CARD", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // No FOREIGN KEY clause ties NEWS_HASH_ID to NEWS, so SQLite accepts any value,
            // including one that matches no news row, and deleting a NEWS row leaves card rows
            // untouched.
            db.execSQL("CREATE TABLE " + constraint + "'CUSTOM_CARD' (" + //
                    "'CARD_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: cardId
                    "'CARD_TYPE' TEXT," + // 1: cardType
                    "'CARD_TITLE' TEXT," + // 2: cardTitle
                    "'CARD_TEXT' TEXT," + // 3: cardText
                    "'POSITION' INTEGER," + // 4: cardPosition
                    "'PRIORITY' INTEGER," + // 5: cardPriority
                    "'IMAGE_URL' TEXT," + // 6: imgUrl
                    "'FALLBACK_URL' TEXT," + // 7: fallbackUrl
                    "'EXPIRY_TIME' INTEGER," + // 8: expiryTime
                    "'IS_SEEN_BY_USER' INTEGER," + // 9: seenByUser
                    "'IS_ACK_SENT' INTEGER," + // 10: ackSent
                    "'APP_SESSION_ID' TEXT," + // 11: appSessionId
                    "'TENANT' TEXT," + // 12: tenant
                    "'REGION' TEXT," + // 13: region
                    "'NEWS_HASH_ID' TEXT);");// 14: newsHashId
        }

        /**
         * Three single-column indexes on TENANT, REGION and NEWS_HASH_ID; CARD_ID relies on the
         * primary key's index.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOM_CARD_TENANT " +
                    "ON CUSTOM_CARD (TENANT);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOM_CARD_REGION " +
                    "ON CUSTOM_CARD (REGION);");
            db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOM_CARD_NEWS_HASH_ID" +
                    " ON CUSTOM_CARD (NEWS_HASH_ID);");
        }
    }

    /**
     * The key is the search text itself, so storing the same text twice violates the primary key.
     * Under SQLite's default BINARY collation, 'Cricket' and 'cricket' count as different keys.
     */
    static class NewsRecentSearchTable extends TableMigration {
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("RECENT_SEARCH", "TEXT"),
                    Pair.create("CREATED_AT", "INTEGER")
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("NEWS_RECENT_SEARCH", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE TABLE " + constraint + "'NEWS_RECENT_SEARCH' (" + //
                    "'RECENT_SEARCH' TEXT PRIMARY KEY NOT NULL ," + // 0: recentSearch unique
                    "'CREATED_AT' INTEGER);");// 1: createdAt time
        }

        /**
         * Names an index on the same column the primary key already indexes; the guard skips it on
         * reruns.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_RECENT_SEARCH_RECENT_SEARCH" +
                    " ON NEWS_RECENT_SEARCH (RECENT_SEARCH);");
        }
    }

    /**
     * TRENDING_TOPIC is keyed by TAG alone. TENANT and REGION are not part of the key, so one TAG
     * value can exist only once across all tenants and regions.
     */
    static class TrendingTopicTable extends TableMigration {
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("TAG", "TEXT"),
                    Pair.create("LABEL", "TEXT"),
                    Pair.create("TYPE", "TEXT"),
                    Pair.create("PRIORITY", "INTEGER"),
                    Pair.create("TENANT", "TEXT"),
                    Pair.create("REGION", "TEXT")
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("TRENDING_TOPIC", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE TABLE " + constraint + "'TRENDING_TOPIC' (" + //
                    "'TAG' TEXT PRIMARY KEY NOT NULL ," + // 0: tag unique
                    "'LABEL' TEXT," + // 1: label
                    "'TYPE' TEXT," + // 2: type
                    "'PRIORITY' INTEGER," + // 3: priority
                    "'TENANT' TEXT," + // 4: tenant
                    "'REGION' TEXT);");// 5: region
        }

        /**
         * Named index on TAG, built in addition to the primary key's automatic index.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE INDEX " + constraint + "IDX_TRENDING_TOPIC_TAG" +
                    " ON TRENDING_TOPIC (TAG);");
        }
    }

    /**
     * FOLLOW_DATA_FOR_SYNC holds one row per FOLLOW_ID, with IS_FOLLOW and IS_SYNCED stored as
     * INTEGER flags.
     */
    static class FollowDataForSyncTable extends TableMigration {
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("FOLLOW_ID", "TEXT"),
                    Pair.create("IS_FOLLOW", "INTEGER"),    // boolean
                    Pair.create("IS_SYNCED", "INTEGER")     // boolean
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("FOLLOW_DATA_FOR_SYNC", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE TABLE " + constraint + "'FOLLOW_DATA_FOR_SYNC' (" + //
                    "'FOLLOW_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: followId unique
                    "'IS_FOLLOW' INTEGER," + // 1: isFollow
                    "'IS_SYNCED' INTEGER);");// 2: isSynced
        }

        /**
         * Issues no statement; the primary key's automatic index is the only one this table gets.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
        }
    }

    /**
     * PENDING_CUSTOM_CARD_FETCH uses the same CARD_ID key and the same TENANT, REGION and
     * NEWS_HASH_ID columns as CUSTOM_CARD, but no constraint links the two tables, so one CARD_ID
     * may be present in both at once.
     */
    static class PendingCustomCardFetchTable extends TableMigration {
        @Override
        protected void registerColumns(Database db, MigrationHelper helper) {
            List<Pair<String, String>> cols = Arrays.asList(
                    Pair.create("CARD_ID", "TEXT"),
                    Pair.create("TENANT", "TEXT"),
                    Pair.create("REGION", "TEXT"),
                    Pair.create("NEWS_HASH_ID", "TEXT")
            );
            List<MigrationHelper.ColumnDefinition> definitions = new ArrayList<>();
            for (Pair<String, String> col : cols) {
                definitions.add(new MigrationHelper.ColumnDefinition("PENDING_CUSTOM_CARD_FETCH", col.first, col.second));
            }
            helper.addColumns(db, definitions);
        }

        @Override
        protected void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE TABLE " + constraint + "'PENDING_CUSTOM_CARD_FETCH' (" + //
                    "'CARD_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: cardId unique
                    "'TENANT' TEXT," + // 1: tenant
                    "'REGION' TEXT," + // 2: region
                    "'NEWS_HASH_ID' TEXT);");// 3: newsHashId
        }

        /**
         * Issues no statement; CARD_ID lookups use the primary key's index.
         */
        @Override
        protected void createIndexes(Database db, boolean ifNotExists) {
        }
    }

    /**
     * Builds all fifteen tables in a fixed order. None of these statements declares a foreign key,
     * so SQLite itself does not need this order. An exception from any execSQL or helper call
     * propagates out and leaves the later tables uncreated; nothing here opens a transaction.
     */
    public void createAll(Database db, MigrationHelper helper) {
        // A fresh instance per table: the subclasses hold no fields, so no state carries over from
        // one table to the next.
        new NewsTable().create(db, helper);
        new ConfigurationTable().create(db, helper);
        new NewsCategoryTable().create(db, helper);
        new QuestionTable().create(db, helper);
        new TossReceiveTable().create(db, helper);
        new TossSeenTable().create(db, helper);
        new FacebookLikeDataForSyncTable().create(db, helper);
        new FacebookUserTable().create(db, helper);
        new DeviceContactTable().create(db, helper);
        new NotificationReceivedTable().create(db, helper);
        new CustomCardTable().create(db, helper);
        new NewsRecentSearchTable().create(db, helper);
        new TrendingTopicTable().create(db, helper);
        new FollowDataForSyncTable().create(db, helper);
        new PendingCustomCardFetchTable().create(db, helper);
    }
}
