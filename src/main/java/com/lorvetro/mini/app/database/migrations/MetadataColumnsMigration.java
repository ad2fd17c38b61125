/*
 * For databases below version 34, adds SHOW_EXACT_TEXT to NEWS, CACHED_VERSION to
 * CUSTOM_CARD_STATUS, and a long list of columns to METADATA. The METADATA columns come from a
 * list of name and SQL-type pairs, fed one by one through MigrationHelper.addColumn. Each pair
 * becomes its own ALTER TABLE, so a column that already exists is skipped while the rest still
 * run.
 */
package com.lorvetro.mini.app.database.migrations;

import android.util.Pair;

import org.greenrobot.greendao.database.Database;

import java.util.Arrays;

public class MetadataColumnsMigration extends Migration {

    public void migrate(Database db, MigrationHelper helper) {
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("NEWS", "SHOW_EXACT_TEXT", "INTEGER"));
        helper.addColumn(db, new MigrationHelper.ColumnDefinition("CUSTOM_CARD_STATUS", "CACHED_VERSION", "INTEGER"));

        // Each pair is a column name followed by its SQLite type, and first and second go straight
        // into ColumnDefinition. Appending a pair here reaches only databases still below version
        // 34, because onUpgrade never calls this step for newer ones. A column meant for every
        // user therefore needs a new versioned step instead.
        for (Pair<String, String> columnPair : Arrays.asList(Pair.create("FIXED_RANK", "INTEGER"),
                                                            Pair.create("IMAGE_URL", "TEXT"),
                                                            Pair.create("SHORTENED_URL", "TEXT"),
                                                            Pair.create("CREATED_AT", "INTEGER"),
                                                            Pair.create("THUMBNAIL_IMAGE", "TEXT"),
                                                            Pair.create("THUMBNAIL_LINK", "TEXT"),
                                                            Pair.create("RAW_URL", "TEXT"),
                                                            Pair.create("TRENDING_LABEL", "TEXT"),
                                                            Pair.create("TRENDING_LABEL_LINK", "TEXT"),
                                                            Pair.create("BOTTOM_HEADLINE", "TEXT"),
                                                            Pair.create("BOTTOM_TEXT", "TEXT"),
                                                            Pair.create("BOTTOM_PANEL_LINK", "TEXT"),
                                                            Pair.create("FOOTER_IMAGE_BACKGROUND", "TEXT"),
                                                            Pair.create("CTA_BUTTON_TEXT", "TEXT"),
                                                            Pair.create("CTA_BUTTON_LINK", "TEXT"),
                                                            Pair.create("BOTTOM_FONT_COLOR", "TEXT"),
                                                            Pair.create("ADS_VENDOR_TAG", "TEXT"),
                                                            Pair.create("DARKER_FONTS", "INTEGER"),
                                                            Pair.create("BOTTOM_TEXT_COLOR", "TEXT"),
                                                            Pair.create("BOTTOM_TYPE", "TEXT"),
                                                            Pair.create("FOOTER_HEADLINE", "TEXT"),
                                                            Pair.create("FOOTER_BODY", "TEXT"),
                                                            Pair.create("FOOTER_FOLLOW_ID", "TEXT"),
                                                            Pair.create("FOOTER_BTN_TEXT", "TEXT"),
                                                            Pair.create("FOOTER_BTN_POST_TEXT", "TEXT"),
                                                            Pair.create("FOOTER_TAG_LABEL", "TEXT"),
                                                            Pair.create("FOOTER_TAG_ID", "TEXT"),
                                                            Pair.create("FOOTER_TAG_TYPE", "TEXT"),
                                                            Pair.create("BYLINE1", "TEXT"),
                                                            Pair.create("BYLINE2", "TEXT"),
                                                            Pair.create("CTA_SHOW_SPONSORED", "INTEGER"),
                                                            Pair.create("TRACKERS", "TEXT"),
                                                            Pair.create("SHOW_EXACT_TEXT", "INTEGER"))) {

            // For Pair.create("FIXED_RANK", "INTEGER") this builds ALTER TABLE "METADATA" ADD
            // COLUMN "FIXED_RANK" INTEGER. With no DEFAULT, existing rows read NULL in each new
            // column, and a failing add stops only that one column.
            helper.addColumn(db, new MigrationHelper.ColumnDefinition("METADATA", columnPair.first, columnPair.second));
        }
    }
}
