/*
 * Adapts NewsRelevancyDao to AppDatabase.QueryBuilderSupplier for queryInChunks. Each call returns
 * a fresh builder, so the where conditions of one chunk never carry into the next.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.NewsRelevancyDao;

final class NewsRelevancyQueryFactory implements AppDatabase.QueryBuilderSupplier {

    private final NewsRelevancyDao newsRelevancyDao;

    private NewsRelevancyQueryFactory(NewsRelevancyDao newsRelevancyDao) {
        this.newsRelevancyDao = newsRelevancyDao;
    }

    static AppDatabase.QueryBuilderSupplier create(NewsRelevancyDao newsRelevancyDao) {
        return new NewsRelevancyQueryFactory(newsRelevancyDao);
    }

    @Override public org.greenrobot.greendao.query.QueryBuilder getQueryBuilder() {
        return newsRelevancyDao.queryBuilder();
    }
}
