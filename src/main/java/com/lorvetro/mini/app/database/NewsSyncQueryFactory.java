/*
 * Supplies a fresh NewsSyncDao query builder on every call, so AppDatabase.queryInChunks adds one
 * IN condition per chunk without conditions from earlier chunks piling up.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.NewsSyncDao;

final class NewsSyncQueryFactory implements AppDatabase.QueryBuilderSupplier {

    private final NewsSyncDao newsSyncDao;

    private NewsSyncQueryFactory(NewsSyncDao newsSyncDao) {
        this.newsSyncDao = newsSyncDao;
    }

    static AppDatabase.QueryBuilderSupplier create(NewsSyncDao newsSyncDao) {
        return new NewsSyncQueryFactory(newsSyncDao);
    }

    @Override public org.greenrobot.greendao.query.QueryBuilder getQueryBuilder() {
        return newsSyncDao.queryBuilder();
    }
}
