/*
 * Adapts a QuestionNotificationDao to AppDatabase.QueryBuilderSupplier, so each getQueryBuilder
 * call returns a new, unfiltered greenDAO query builder from that DAO; instances come only from
 * the static wrap factory.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.QuestionNotificationDao;

import org.greenrobot.greendao.query.QueryBuilder;

final class QuestionNotificationSessionProvider implements AppDatabase.QueryBuilderSupplier {

	private final QuestionNotificationDao dao;

	private QuestionNotificationSessionProvider(QuestionNotificationDao dao) {
		this.dao = dao;
	}

	static AppDatabase.QueryBuilderSupplier wrap(QuestionNotificationDao dao) {
		return new QuestionNotificationSessionProvider(dao);
	}

	@Override
	public QueryBuilder getQueryBuilder() {
		return dao.queryBuilder();
	}

}
