/*
 * Opens the nis_main_db database through MigrationHelper, which also receives AppPreferences, and
 * wraps the writable database in a DaoMaster to start a DaoSession.
 */
package com.lorvetro.mini.app.di.module;

import android.database.sqlite.SQLiteDatabase;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.dao.DaoMaster;
import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.migrations.MigrationHelper;

public abstract class NewsDatabaseHelper {

    static DaoSession createNewsDao(InShortsApp inShortsApp, AppPreferences appPreferences) {

        // regular SQLite database
        MigrationHelper helper = new MigrationHelper(inShortsApp, "nis_main_db", null, appPreferences);
        // The writable handle is obtained before DaoMaster is built, so a failure opening the
        // database throws here and no session is returned.
        SQLiteDatabase database = helper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(database);
        // Each call creates a new helper, database handle and session, so callers that want one
        // shared session must reuse the result.
        DaoSession daoSession = daoMaster.newSession();
        return daoSession;

    }
}
