/*
 * Reads and writes Tracker rows through a single ReadDao taken from a DaoSession, keyed by a hash
 * id plus a type string, with shortcuts for the NEWS and CUSTOM_CARD types. Every method catches
 * and logs any exception, so a failure surfaces as a fallback result or a silent no-op rather than
 * a throw. Rows carry a Synced flag: getReadToBeSynced picks unsynced rows, and deleteOldRead
 * trims only synced ones once the table passes a size limit.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.ReadDao;
import com.lorvetro.mini.app.database.dao.Tracker;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ReadDb {

	ReadDao readDao;

	public ReadDb(DaoSession daoSession) {
		readDao = daoSession.getReadDao();
	}

	public Tracker getReadByHashId(String hashId, String type) {
		Tracker data = null;
		try {
			// unique() yields null when nothing matches and throws when several rows share this
			// hash id and type; both cases end at the Tracker.EMPTY fallback below.
			data = readDao.queryBuilder().where(ReadDao.Properties.HashId.eq(hashId),
					ReadDao.Properties.Type.eq(type)).unique();
		} catch (Exception e) {
			Logger.logErrorWithCause("ReadDb", "exception in getRead",
					e);
		}
		return Utilities.defaultIfNull(data, Tracker.EMPTY);
	}

	public List<Tracker> getReadsByHashIds(List<String> hashId, String type) {
		List<Tracker> data = new ArrayList<>();
		try {
			// The lambda builds a new Type-filtered builder each time it is invoked; if the lookup
			// throws, the empty list created above is returned.
			data = AppDatabase.queryInChunks(() -> readDao.queryBuilder()
					.where(ReadDao.Properties.Type.eq(type)), ReadDao.Properties.HashId, hashId);
		} catch (Exception e) {
			Logger.logErrorWithCause("ReadDb", "exception in getRead",
					e);
		}
		return data;
	}

	public Tracker getNewsRead(String hashId) {
		return getReadByHashId(hashId,
				"NEWS");
	}

	public Tracker getCustomCardRead(String hashId) {
		return getReadByHashId(hashId,
				"CUSTOM_CARD");
	}

	public List<Tracker> getNewsReads(List<String> hashId) {
		return getReadsByHashIds(hashId, "NEWS");
	}

	public List<Tracker> getCustomCardReads(List<String> hashId) {
		return getReadsByHashIds(hashId, "CUSTOM_CARD");
	}

	public List<Tracker> getReadToBeSynced(int count) {
		List<Tracker> trackerList = new ArrayList<>();
		try {
			trackerList = readDao.queryBuilder().where(ReadDao.Properties.Synced.eq(false))
					.limit(count).list();
		} catch (Exception e) {
			Logger.logErrorWithCause("ReadDb",
					"exception in getReadToBeSynced", e);
		}
		return trackerList;
	}

	public void saveReads(final List<Tracker> readList) {
		try {
			readDao.insertOrReplaceInTx(readList);
		} catch (Exception e) {
			Logger.logErrorWithCause("ReadDb", "exception in save", e);
		}
	}

	public void deleteOldRead(int maxSize) {
		try {
			// All rows count toward the limit, but only synced rows are deleted, newest SessionId
			// first kept: e.g. 16000 rows with 15000 synced and maxSize 10000 skips the first
			// 10000 synced rows and removes the next 5000, the per-call cap.
			int count = (int) readDao.count();
			if (count > maxSize) {
				List<Tracker> trackers = readDao.queryBuilder()
						.where(ReadDao.Properties.Synced.eq(true))
						.orderDesc(ReadDao.Properties.SessionId).offset(maxSize).limit(5000)
						.list();
				if (!Utilities.isEmpty(trackers)) {
					readDao.deleteInTx(trackers);
				}
			}
		} catch (Exception e) {
			Logger.logErrorWithCause("ReadDb", "exception in deleteOldRead",
					e);
		}
	}

	public void deleteReadForNews(List<String> newsKeys) {
		try {
			// Matches on HashId alone, so rows of every type with these keys are deleted.
			List<Tracker> readForNews = AppDatabase.queryInChunks(ReadSessionProvider.wrap(readDao), ReadDao.Properties.HashId,
					newsKeys);
			if (!Utilities.isEmpty(readForNews)) {
				readDao.deleteInTx(readForNews);
			}
		} catch (Exception e) {
			Logger.logErrorWithCause("ReadDb",
					"exception in deleteReadForNews", e);
		}
	}

}
