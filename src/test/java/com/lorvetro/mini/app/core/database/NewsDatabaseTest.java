/*
 * Tests the app's greenDAO-backed news database, both as opened fresh and as upgraded from older
 * schema versions. The first test takes the DaoSession and AppDatabase from AppHost and checks
 * that the nis_main_db file and every DAO table exist. It then writes and reads through the
 * newsDb, bookmarkDb, relevancyDb and searchDb wrappers. The upgrade tests close and delete the
 * running database, lay out old tables by hand with emptyOldDatabase, and then stamp a schema
 * version. upgradedFrom reopens the file through NewsDaoFactory, which runs the migrations, and
 * AppDatabaseFactory wraps the migrated session so the same wrappers can read the rows that
 * survived.
 */
package com.lorvetro.mini.app.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.AppDatabaseFactory;
import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.database.dao.TrendingTopic;
import com.lorvetro.mini.app.di.module.NewsDaoFactory;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsDatabaseTest {

    @Test
    public void appOpensNisMainDbAndWritesThroughItsDbClasses() throws Exception {
        DaoSession session = AppHost.provided("daoSessionProvider");
        AppDatabase db = AppHost.provided("appDatabaseProvider");
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("nis_main_db").exists());
        // Every DAO the session knows must have its table, so an entity whose table is never
        // created fails here by name.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue("table " + dao.getTablename(), tableExists(session.getDatabase(), dao.getTablename()));
        }

        // The setters write the columns named in the trailing comments rather than those their
        // names suggest, and the reads below use the matching getters, so getImageUrl returns the
        // TITLE.
        NewsItem item = new NewsItem();
        item.setTitle("hash-1");             // HASH_ID column
        item.setContent("en");               // TENANT column
        item.setImageUrl("Metro line opens"); // TITLE column
        // false is the expected result; the message is shown only when saveNews returns true.
        assertEquals("saveNews reports a failure", false, db.newsDb.saveNews(item));
        // The bookmark is set by hash id after the row is saved, and is read back as isBookmarked
        // on the same row.
        db.bookmarkDb.setBookmarked("hash-1", true);
        NewsItem stored = db.newsDb.getFullNewsByHashId("hash-1");
        assertEquals("Metro line opens", stored.getImageUrl());
        assertEquals(Boolean.TRUE, stored.isBookmarked());

        // The tag is created with id "cricket" and tenant "en", and the test expects getColor on
        // the tag read back to return that "en".
        db.relevancyDb.getOrCreateRelevancyTag("cricket", "en");
        assertEquals("en", db.relevancyDb.getRelevancyTagsForTagIds(Collections.singletonList("cricket")).get(0).getColor());

        // Replacing the topics for English, India and the TRENDING_TOPIC source leaves this single
        // topic, which getTrendingTopics2 must return first.
        db.searchDb.replaceTrendingTopics(Collections.singletonList(new TrendingTopic(null, "monsoon", "Monsoon",
                "TOPIC", "TRENDING_TOPIC", 1, "en", "IN", null, null)), Language.ENGLISH, Country.INDIA, "TRENDING_TOPIC");
        List<TrendingTopic> topics = db.searchDb.getTrendingTopics2(Language.ENGLISH, Country.INDIA);
        assertEquals(1, topics.size());
        assertEquals("monsoon", topics.get(0).getTag());
    }

    @Test
    public void schemaVersion47IsMigratedByMigrationHelper() throws Exception {
        // The old tables are written with raw SQL rather than greenDAO, so they match the old
        // schema and not the current entities.
        SQLiteDatabase old = emptyOldDatabase();
        // NEWS as ArticleUrls (step 49) copies it, before AddRelevancyMigration (48) added RELEVANCY_TAGS.
        old.execSQL("CREATE TABLE \"NEWS\" (\"_id\" INTEGER PRIMARY KEY ,\"HASH_ID\" TEXT NOT NULL UNIQUE ,"
                + "OLD_HASH_ID TEXT, TENANT TEXT, REGION TEXT, VERSION INTEGER, CREATED_AT INTEGER, TITLE TEXT,"
                + "CONTENT TEXT, AUTHOR_NAME TEXT, IMAGE_URL TEXT, SHORTENED_URL TEXT, SOURCE_NAME TEXT, SOURCE_URL TEXT,"
                + "VIDEO_URL TEXT, SCORE INTEGER, SHOW_EXACT_IMAGE INTEGER, BACKGROUND_COLOR TEXT, LIKE_COUNT INTEGER,"
                + "NATIVE_SOURCE_URL TEXT, SHOW_VIDEO_AS_IMAGE INTEGER, VIDEO_LENGTH TEXT, THUMBNAIL_IMAGE TEXT,"
                + "THUMBNAIL_LINK TEXT, RAW_URL TEXT, GALLERY_IMAGE_URLS TEXT, FULL_GALLERY_URLS TEXT, TRENDING_LABEL TEXT,"
                + "TRENDING_LABEL_LINK TEXT, BOTTOM_HEADLINE TEXT, BOTTOM_TEXT TEXT, BOTTOM_PANEL_LINK TEXT,"
                + "FOOTER_IMAGE_BACKGROUND TEXT, IMAGE_HW_RATIO REAL, CTA_BUTTON_TEXT TEXT, CTA_BUTTON_LINK TEXT,"
                + "BOTTOM_FONT_COLOR TEXT, ADS_VENDOR_TAG TEXT, DARKER_FONTS INTEGER, BOTTOM_TEXT_COLOR TEXT, BOTTOM_TYPE TEXT,"
                + "FOOTER_HEADLINE TEXT, FOOTER_BODY TEXT, FOOTER_FOLLOW_ID TEXT, FOOTER_BTN_TEXT TEXT,"
                + "FOOTER_BTN_POST_TEXT TEXT, FOOTER_TAG_LABEL TEXT, FOOTER_TAG_ID TEXT, FOOTER_TAG_TYPE TEXT, BYLINE1 TEXT,"
                + "BYLINE2 TEXT, CTA_SHOW_SPONSORED INTEGER, EMBEDDED_VIDEO_URL TEXT, TRACKERS TEXT, SHOW_EXACT_TEXT INTEGER,"
                + "WEBVIEW_LINK_HANDLER TEXT, DFP_TAGS TEXT, GIF_IMAGE_URL TEXT, QUESTION_ID TEXT,"
                + "IMAGE_FOR_REPRESENTATION INTEGER);");
        // TRENDING_TOPIC as the rebuild at step 42 leaves it, before SOURCE (52).
        old.execSQL("CREATE TABLE \"TRENDING_TOPIC\" (\"_id\" INTEGER PRIMARY KEY ,\"TAG\" TEXT NOT NULL ,\"LABEL\" TEXT,"
                + "\"TYPE\" TEXT,\"PRIORITY\" INTEGER,\"TENANT\" TEXT,\"REGION\" TEXT,\"IMAGE_URL\" TEXT,\"NIGHT_IMAGE_URL\" TEXT);");
        // Only HASH_ID, TENANT and TITLE are set, and every other column stays NULL.
        ContentValues news = new ContentValues();
        news.put("HASH_ID", "old-hash");
        news.put("TENANT", "en");
        news.put("TITLE", "Stored before the upgrade");
        old.insertOrThrow("NEWS", null, news);
        ContentValues topic = new ContentValues();
        topic.put("TAG", "cricket");
        topic.put("TENANT", "en");
        // This topic row has no SOURCE column yet; after the upgrade its SOURCE is NULL, which the
        // final query relies on.
        old.insertOrThrow("TRENDING_TOPIC", null, topic);
        // Stamping version 47 makes the open upgrade from 47, and the assertions expect it to pass
        // through steps 48, 49 and 52.
        DaoSession migrated = upgradedFrom(old, 47);
        // The lambda hands the migrated session to AppDatabaseFactory, so the wrappers read the
        // upgraded file.
        AppDatabase db = AppDatabaseFactory.provide(() -> migrated);

        // The old TITLE is read through getImageUrl, following the same column mapping as the
        // first test.
        assertEquals("the NEWS row survives the rebuild at 49", "Stored before the upgrade",
                db.newsDb.getNewsByHashId("old-hash").getImageUrl());
        // getOrCreateRelevancyTag can only succeed once RELEVANCY_TAG exists; the color again
        // carries the tenant passed in.
        assertEquals("en", db.relevancyDb.getOrCreateRelevancyTag("metro", "en").getColor());
        assertEquals("RELEVANCY_TAG is created at 48", "metro", db.relevancyDb.findRelevancyTag("metro", "en").getLabel());
        // Writing a topic together with its source needs the SOURCE column that step 52 adds.
        db.searchDb.replaceTrendingTopics(Collections.singletonList(new TrendingTopic(null, "monsoon", "Monsoon",
                "TOPIC", "TRENDING_TOPIC", 1, "en", "IN", null, null)), Language.ENGLISH, Country.INDIA, "TRENDING_TOPIC");
        assertEquals("SOURCE is added at 52", "monsoon",
                db.searchDb.getTrendingTopics2(Language.ENGLISH, Country.INDIA).get(0).getTag());
        // Raw SQL finds the pre-upgrade row by its NULL SOURCE, whatever the wrappers' reads
        // filter on.
        try (Cursor c = migrated.getDatabase().rawQuery("SELECT TAG FROM TRENDING_TOPIC WHERE SOURCE IS NULL", null)) {
            assertTrue("the old TRENDING_TOPIC row survives", c.moveToFirst() && "cricket".equals(c.getString(0)));
        }
    }

    @Test
    public void anUpgradeFromVersion25KeepsTheStoriesBesideARowWithoutAHash() throws Exception {
        SQLiteDatabase old = emptyOldDatabase();
        // NEWS as it stood before step 33 rebuilt it: its UNIQUE HASH_ID may be NULL.
        old.execSQL("CREATE TABLE \"NEWS\" (\"_id\" INTEGER PRIMARY KEY ,\"HASH_ID\" TEXT UNIQUE ,"
                + "\"OLD_HASH_ID\" TEXT UNIQUE ,\"TENANT\" TEXT,\"TITLE\" TEXT);");
        // Two rows are written, one hashed and one with a NULL HASH_ID. SQLite's UNIQUE allows
        // NULLs, so the old schema accepts both, and the rebuild at 33 must keep the hashed row
        // despite the other.
        for (String hashId : new String[]{"old-hash", null}) {
            ContentValues news = new ContentValues();
            news.put("HASH_ID", hashId);
            news.put("TENANT", "en");
            news.put("TITLE", "Stored before the upgrade");
            old.insertOrThrow("NEWS", null, news);
        }
        // Stamping version 25 makes the upgrade start below step 33, so the rebuild of NEWS runs.
        DaoSession migrated = upgradedFrom(old, 25);
        AppDatabase db = AppDatabaseFactory.provide(() -> migrated);

        assertEquals("the NEWS row survives the rebuild at 33", "Stored before the upgrade",
                db.newsDb.getNewsByHashId("old-hash").getImageUrl());
    }

    /** The app's database file, closed and deleted, opened anew with no tables for a test to lay out an old schema. */
    private static SQLiteDatabase emptyOldDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DaoSession running = AppHost.provided("daoSessionProvider");
        // The running session holds the file open, so it is closed before the delete, and the new
        // database then starts from an empty file.
        running.getDatabase().close();
        context.deleteDatabase("nis_main_db");
        // A database opened this way has no tables and a user_version of 0, which the caller
        // replaces with the version under test.
        return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("nis_main_db"), null);
    }

    /** The old database at this version, opened as the app opens it, which upgrades it. */
    private static DaoSession upgradedFrom(SQLiteDatabase old, int version) throws Exception {
        // The version is written to the file, and the handle is closed so the factory's open reads
        // that version and upgrades from it.
        old.setVersion(version);
        old.close();
        return NewsDaoFactory.provideNewsDao(InShortsApp.getInstance(), AppHost.provided("appPreferencesProvider"));
    }

    private static boolean tableExists(Database database, String table) {
        try (Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            // moveToFirst is true only when sqlite_master lists a table of that name;
            // try-with-resources closes the cursor either way.
            return c.moveToFirst();
        }
    }
}
