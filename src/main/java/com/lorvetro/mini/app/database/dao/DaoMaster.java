/*
 * Defines the greenDAO entry point for the app's database. It holds one schema version, static
 * helpers that create or drop 21 tables through each DAO's own static method, and an abstract open
 * helper that creates them when Android first builds the database. The master's constructor
 * registers the same 21 DAO classes, and newSession passes the registered configurations and the
 * wrapped database to a DaoSession. The three lists name the DAOs in the same order, and a table
 * needs an entry in each list to be created, dropped and reachable from a session.
 */
package com.lorvetro.mini.app.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Master of DAO (schema version 52): knows all DAOs.
 */
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Passed to both the open helper and the master. Android's SQLiteOpenHelper compares it with
     * the version stored in the database file and runs the upgrade path instead of onCreate when
     * this number is higher.
     */
    public static final int SCHEMA_VERSION = 52;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE TABLE throws if its table already exists, so that
        // form fits only an empty database, as in onCreate. With true, a repeated call passes
        // without error.
        NewsDao.createTable(db, ifNotExists);
        KeyValueDao.createTable(db, ifNotExists);
        NotificationReceivedDao.createTable(db, ifNotExists);
        CustomCardDao.createTable(db, ifNotExists);
        CustomCardStatusDao.createTable(db, ifNotExists);
        NewsRecentSearchDao.createTable(db, ifNotExists);
        TrendingTopicDao.createTable(db, ifNotExists);
        MetadataDao.createTable(db, ifNotExists);
        ReadDao.createTable(db, ifNotExists);
        BookmarkDao.createTable(db, ifNotExists);
        NewsLikedDao.createTable(db, ifNotExists);
        NewsSyncDao.createTable(db, ifNotExists);
        FeedIdDao.createTable(db, ifNotExists);
        QuestionDao.createTable(db, ifNotExists);
        QuestionStatusDao.createTable(db, ifNotExists);
        QuestionResultDao.createTable(db, ifNotExists);
        LiveCardDao.createTable(db, ifNotExists);
        QuestionNotificationDao.createTable(db, ifNotExists);
        RelevancyTagDao.createTable(db, ifNotExists);
        RelevancyTagOptionDao.createTable(db, ifNotExists);
        NewsRelevancyDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, the first missing table throws and the tables after it in this list
        // stay in place; true skips missing tables.
        NewsDao.dropTable(db, ifExists);
        KeyValueDao.dropTable(db, ifExists);
        NotificationReceivedDao.dropTable(db, ifExists);
        CustomCardDao.dropTable(db, ifExists);
        CustomCardStatusDao.dropTable(db, ifExists);
        NewsRecentSearchDao.dropTable(db, ifExists);
        TrendingTopicDao.dropTable(db, ifExists);
        MetadataDao.dropTable(db, ifExists);
        ReadDao.dropTable(db, ifExists);
        BookmarkDao.dropTable(db, ifExists);
        NewsLikedDao.dropTable(db, ifExists);
        NewsSyncDao.dropTable(db, ifExists);
        FeedIdDao.dropTable(db, ifExists);
        QuestionDao.dropTable(db, ifExists);
        QuestionStatusDao.dropTable(db, ifExists);
        QuestionResultDao.dropTable(db, ifExists);
        LiveCardDao.dropTable(db, ifExists);
        QuestionNotificationDao.dropTable(db, ifExists);
        RelevancyTagDao.dropTable(db, ifExists);
        RelevancyTagOptionDao.dropTable(db, ifExists);
        NewsRelevancyDao.dropTable(db, ifExists);
    }

    /** Open helper that creates all tables when the database is first created. */
    public static abstract class DevOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because onCreate runs only when the database has just been
            // created and holds none of these tables.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's StandardDatabase so both constructors end in
        // the Database-based one.
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap, which newSession reads, so a DAO
        // left out here has no instance in any session.
        registerDaoClass(NewsDao.class);
        registerDaoClass((Class) KeyValueDao.class);
        registerDaoClass(NotificationReceivedDao.class);
        registerDaoClass(CustomCardDao.class);
        registerDaoClass(CustomCardStatusDao.class);
        registerDaoClass(NewsRecentSearchDao.class);
        registerDaoClass((Class) TrendingTopicDao.class);
        registerDaoClass(MetadataDao.class);
        registerDaoClass(ReadDao.class);
        registerDaoClass(BookmarkDao.class);
        registerDaoClass((Class) NewsLikedDao.class);
        registerDaoClass(NewsSyncDao.class);
        registerDaoClass((Class) FeedIdDao.class);
        registerDaoClass(QuestionDao.class);
        registerDaoClass(QuestionStatusDao.class);
        registerDaoClass(QuestionResultDao.class);
        registerDaoClass((Class) LiveCardDao.class);
        registerDaoClass(QuestionNotificationDao.class);
        registerDaoClass(RelevancyTagDao.class);
        registerDaoClass((Class) RelevancyTagOptionDao.class);
        registerDaoClass(NewsRelevancyDao.class);
    }

    public DaoSession newSession() {
        // Session scope makes the session cache loaded entities, so loading the same row twice in
        // one session yields the same object.
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
