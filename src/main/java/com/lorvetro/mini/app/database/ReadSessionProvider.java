/*
 * Wraps a ReadDao as an AppDatabase.QueryBuilderSupplier that returns a fresh, unfiltered query
 * builder per call; ReadDb.deleteReadForNews hands it to AppDatabase.queryInChunks.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.ReadDao;

import org.greenrobot.greendao.query.QueryBuilder;

final class ReadSessionProvider implements AppDatabase.QueryBuilderSupplier {

	private final ReadDao readDao;

	private ReadSessionProvider(ReadDao readDao) {
		this.readDao = readDao;
	}

	static AppDatabase.QueryBuilderSupplier wrap(ReadDao readDao) {
		return new ReadSessionProvider(readDao);
	}

	@Override
	public QueryBuilder getQueryBuilder() {
		return readDao.queryBuilder();
	}

}
