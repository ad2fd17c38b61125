/*
 * Rebuilds the NEWS table by copying it into a freshly defined table, so the stored schema matches
 * the column list written here. A one-shot Step's run receives the database and helper. The step
 * methods only work in this order: createSchema makes TEMP_MIGRATE, and migrateData fills it from
 * NEWS. Then dropOldTables swaps it in under the NEWS name, and createIndexes restores the indexes
 * on the renamed table. They share no Java state; each stage relies only on the tables the
 * previous stage left behind.
 */
package com.lorvetro.mini.app.database.migrations;

import android.util.Pair;

import org.greenrobot.greendao.database.Database;

import java.util.Arrays;
import java.util.List;

public class ArticleUrls extends Migration {

    /**
     * Builds a new Step on each call and hands it both the database and the helper, leaving the
     * sequencing of the stages to the inherited run.
     */
    public void migrate(Database db, MigrationHelper migrationHelper) {
        new Step().run(db, migrationHelper);
    }

    static class Step extends NewsDatabaseMigrations.MigrationStep {

        @Override
        public void createSchema(Database db, MigrationHelper helper) {
            // The statement has no IF NOT EXISTS, so a TEMP_MIGRATE left behind by an earlier
            // attempt makes this fail before any data moves. HASH_ID is NOT NULL UNIQUE here, so
            // rows copied later must carry distinct, non-null hashes. The column list must stay in
            // step with the pairs in migrateData.
            db.execSQL("CREATE TABLE " + "" + "\"" + "TEMP_MIGRATE"
                    + "\" (\"_id\" INTEGER PRIMARY KEY ,\"HASH_ID\" TEXT NOT NULL UNIQUE ,\"OLD_HASH_ID\" TEXT,\"TENANT\" TEXT,\"REGION\" TEXT,\"VERSION\" INTEGER,\"CREATED_AT\" INTEGER,\"TITLE\" TEXT,\"CONTENT\" TEXT,\"AUTHOR_NAME\" TEXT,\"IMAGE_URL\" TEXT,\"SHORTENED_URL\" TEXT,\"SOURCE_NAME\" TEXT,\"SOURCE_URL\" TEXT,\"VIDEO_URL\" TEXT,\"SCORE\" INTEGER,\"SHOW_EXACT_IMAGE\" INTEGER,\"BACKGROUND_COLOR\" TEXT,\"LIKE_COUNT\" INTEGER,\"NATIVE_SOURCE_URL\" TEXT,\"SHOW_VIDEO_AS_IMAGE\" INTEGER,\"VIDEO_LENGTH\" TEXT,\"THUMBNAIL_IMAGE\" TEXT,\"THUMBNAIL_LINK\" TEXT,\"RAW_URL\" TEXT,\"GALLERY_IMAGE_URLS\" TEXT,\"FULL_GALLERY_URLS\" TEXT,\"TRENDING_LABEL\" TEXT,\"TRENDING_LABEL_LINK\" TEXT,\"BOTTOM_HEADLINE\" TEXT,\"BOTTOM_TEXT\" TEXT,\"BOTTOM_PANEL_LINK\" TEXT,\"FOOTER_IMAGE_BACKGROUND\" TEXT,\"IMAGE_HW_RATIO\" REAL,\"CTA_BUTTON_TEXT\" TEXT,\"CTA_BUTTON_LINK\" TEXT,\"BOTTOM_FONT_COLOR\" TEXT,\"ADS_VENDOR_TAG\" TEXT,\"DARKER_FONTS\" INTEGER,\"BOTTOM_TEXT_COLOR\" TEXT,\"BOTTOM_TYPE\" TEXT,\"FOOTER_HEADLINE\" TEXT,\"FOOTER_BODY\" TEXT,\"FOOTER_FOLLOW_ID\" TEXT,\"FOOTER_BTN_TEXT\" TEXT,\"FOOTER_BTN_POST_TEXT\" TEXT,\"FOOTER_TAG_LABEL\" TEXT,\"FOOTER_TAG_ID\" TEXT,\"FOOTER_TAG_TYPE\" TEXT,\"BYLINE1\" TEXT,\"BYLINE2\" TEXT,\"CTA_SHOW_SPONSORED\" INTEGER,\"EMBEDDED_VIDEO_URL\" TEXT,\"TRACKERS\" TEXT,\"SHOW_EXACT_TEXT\" INTEGER,\"WEBVIEW_LINK_HANDLER\" TEXT,\"DFP_TAGS\" TEXT,\"GIF_IMAGE_URL\" TEXT,\"QUESTION_ID\" TEXT,\"IMAGE_FOR_REPRESENTATION\" INTEGER,\"RELEVANCY_TAGS\" TEXT);");
        }

        @Override
        public void migrateData(Database db, MigrationHelper helper) {
            // Each pair maps a target column in TEMP_MIGRATE to the expression selected from NEWS;
            // all but the first copy a column to the same name. Every source column named here
            // must exist in NEWS, or the SELECT fails.
            List<Pair<String, String>> pairs = Arrays.asList(
                    Pair.create("\"_id\"", "NULL"),
                    Pair.create("\"HASH_ID\"", "\"HASH_ID\""),
                    Pair.create("\"OLD_HASH_ID\"", "\"OLD_HASH_ID\""),
                    Pair.create("\"TENANT\"", "\"TENANT\""),
                    Pair.create("\"REGION\"", "\"REGION\""),
                    Pair.create("\"VERSION\"", "\"VERSION\""),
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
                    Pair.create("\"LIKE_COUNT\"", "\"LIKE_COUNT\""),
                    Pair.create("\"NATIVE_SOURCE_URL\"", "\"NATIVE_SOURCE_URL\""),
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
                    Pair.create("\"TRACKERS\"", "\"TRACKERS\""),
                    Pair.create("\"SHOW_EXACT_TEXT\"", "\"SHOW_EXACT_TEXT\""),
                    Pair.create("\"WEBVIEW_LINK_HANDLER\"", "\"WEBVIEW_LINK_HANDLER\""),
                    Pair.create("\"DFP_TAGS\"", "\"DFP_TAGS\""),
                    Pair.create("\"GIF_IMAGE_URL\"", "\"GIF_IMAGE_URL\""),
                    Pair.create("\"QUESTION_ID\"", "\"QUESTION_ID\""),
                    Pair.create("\"IMAGE_FOR_REPRESENTATION\"", "\"IMAGE_FOR_REPRESENTATION\""),
                    Pair.create("\"RELEVANCY_TAGS\"", "\"RELEVANCY_TAGS\"")
            );
            // Both builders are filled in the same loop, so position i in the column list always
            // lines up with position i in the select list.
            StringBuilder insert = new StringBuilder(" (");
            StringBuilder select = new StringBuilder(" ");
            for (int i = 0; i < pairs.size(); i++) {
                // The separator is added before every entry except the first, which avoids a
                // trailing comma; an empty list would yield "()" and invalid SQL.
                if (i > 0) {
                    insert.append(", ");
                    select.append(", ");
                }

                Pair<String, String> pair = pairs.get(i);
                insert.append(pair.first);
                select.append(pair.second);
            }
            // For just the first two pairs the result would be ' ("_id", "HASH_ID") ' and ' NULL,
            // "HASH_ID" ', giving INSERT INTO "TEMP_MIGRATE"  ("_id", "HASH_ID")  SELECT  NULL,
            // "HASH_ID"  FROM "NEWS".
            insert.append(") ");
            select.append(" ");

            // A single INSERT ... SELECT copies every row in one statement. A duplicate or null
            // HASH_ID in NEWS breaks the UNIQUE or NOT NULL rule and aborts it.
            String sql = "INSERT INTO \"TEMP_MIGRATE\" " + insert.toString() +
                    " SELECT " + select.toString() + " FROM \"NEWS\"";

            // A failed copy is passed on, so the migration stops before NEWS is dropped
            db.execSQL(sql);
        }

        @Override
        public void dropOldTables(Database db, MigrationHelper helper) {
            // Dropping NEWS first frees its name for the rename, and SQLite drops the table's
            // indexes along with it.
            helper.dropTable(db, "NEWS");
            // The renamed table keeps the schema and rows built above but has no secondary indexes
            // yet.
            helper.renameTable(db, "TEMP_MIGRATE", "NEWS");
        }

        @Override
        public void createIndexes(Database db, MigrationHelper helper) {
            // These indexes are recreated because dropping the old NEWS removed them; IF NOT
            // EXISTS lets a repeated run pass without error.
            db.execSQL("CREATE INDEX " + "IF NOT EXISTS " + "IDX_NEWS_OLD_HASH_ID ON \"NEWS\" (\"OLD_HASH_ID\");");
            db.execSQL("CREATE INDEX " + "IF NOT EXISTS " + "IDX_NEWS_TENANT ON \"NEWS\" (\"TENANT\");");
            db.execSQL("CREATE INDEX " + "IF NOT EXISTS " + "IDX_NEWS_REGION ON \"NEWS\" (\"REGION\");");
            db.execSQL("CREATE INDEX " + "IF NOT EXISTS " + "IDX_NEWS_CREATED_AT ON \"NEWS\" (\"CREATED_AT\");");
            db.execSQL("CREATE INDEX " + "IF NOT EXISTS " + "IDX_NEWS_QUESTION_ID ON \"NEWS\" (\"QUESTION_ID\");");
        }
    }
}
