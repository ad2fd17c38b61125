/*
 * Keeps three search-related tables: recent searches, trending topics and live cards. Trending
 * topics are scoped by language, country and a source string, with user-preference topics listed
 * before trending ones, while live cards are scoped by language only. The replace methods delete
 * the rows in a scope and then insert the new list, each step in its own transaction. Errors are
 * logged and swallowed, leaving an empty or partial list.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.LiveCard;
import com.lorvetro.mini.app.database.dao.LiveCardDao;
import com.lorvetro.mini.app.database.dao.NewsRecentSearch;
import com.lorvetro.mini.app.database.dao.NewsRecentSearchDao;
import com.lorvetro.mini.app.database.dao.TrendingTopic;
import com.lorvetro.mini.app.database.dao.TrendingTopicDao;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.List;

public class SearchDb {


    NewsRecentSearchDao recentSearchDao;
    TrendingTopicDao trendingTopicDao;
    LiveCardDao liveCardDao;

    public SearchDb(DaoSession daoSession){

        recentSearchDao = daoSession.getNewsRecentSearchDao();
        trendingTopicDao = daoSession.getTrendingTopicDao();
        liveCardDao = daoSession.getLiveCardDao();

    }

    public void storeRecentSearch2(NewsRecentSearch newsRecentSearch) {
        try {
            // insertOrReplace means an entry whose key already exists overwrites the stored row
            // instead of adding a duplicate.
            recentSearchDao.insertOrReplace(newsRecentSearch);
        } catch (Exception e) {
            Logger.logErrorWithCause("SearchDb",
                    "exception in storeRecentSearch()", e);
        }
    }

    /**
     * Returns all recent searches with no limit, newest Time first, or an empty list on failure.
     */
    public List<NewsRecentSearch> getRecentSearchList2() {
        List<NewsRecentSearch> log = new ArrayList<>();
        try {
            org.greenrobot.greendao.query.QueryBuilder<NewsRecentSearch> builder = recentSearchDao.queryBuilder().orderDesc(NewsRecentSearchDao.Properties.Time);
            log = builder.list();
        } catch (Exception e) {
            Logger.logErrorWithCause("SearchDb",
                    "exception in getRecentSearchList()", e);
        }
        return log;
    }

    /**
     * All three conditions test exact equality. Unlike AppDatabase.applyLocaleFilters, rows with a
     * null tenant or region never match.
     */
    private static void applyTrendingTopicFilter(org.greenrobot.greendao.query.QueryBuilder<TrendingTopic> builder, Language language,
                    Country country, String source) {
            builder.where(TrendingTopicDao.Properties.Tenant.eq(language.getCode())
                    , new org.greenrobot.greendao.query.WhereCondition[]{TrendingTopicDao.Properties.Region.eq(country.getApiCode())
                    , TrendingTopicDao.Properties.Source.eq(source)}
    );

    }

    /**
     * Two queries are appended into one list: USER_PREFERENCE topics first, then TRENDING_TOPIC
     * topics, each ordered by ascending Priority. If the second query throws, the list already
     * holds the topics from the first query and is returned as it is.
     */
    public List<TrendingTopic> getTrendingTopics2(Language language,
            Country country) {

        List<TrendingTopic> topics = new ArrayList<>();
        try {
            //first topics
            org.greenrobot.greendao.query.QueryBuilder<TrendingTopic> builder = trendingTopicDao.queryBuilder();
            applyTrendingTopicFilter(builder, language, country, "USER_PREFERENCE");
            builder.orderAsc(TrendingTopicDao.Properties.Priority);
            topics = builder.list();

            //add trending topics
            builder = trendingTopicDao.queryBuilder();
            applyTrendingTopicFilter(builder, language, country, "TRENDING_TOPIC");
            builder.orderAsc(TrendingTopicDao.Properties.Priority);
            topics.addAll(builder.list());

        } catch (Exception e) {
            Logger.logErrorWithCause("SearchDb",
                    "exception in getTrendingTopics()", e);
        }
        return topics;
    }

    /**
     * Deletes the topics that match language, country and source, then inserts tList; the rows in
     * tList are not checked against these filters. The delete and the insert run as separate
     * transactions, so a failed insert leaves the scope emptied. An empty or null tList only
     * clears the scope.
     */
    public void replaceTrendingTopics(List<TrendingTopic> tList,
            Language language,
            Country country, String source) {
        try {
            //first delete all the trendingTopics
            org.greenrobot.greendao.query.QueryBuilder<TrendingTopic> builder = trendingTopicDao.queryBuilder();
            applyTrendingTopicFilter(builder, language, country, source);
            List<TrendingTopic> trendingTopics = builder.list();
            if (!Utilities.isEmpty(trendingTopics) || source == "USER_PREFERENCE") {
                trendingTopicDao.deleteInTx(trendingTopics);
            }

            if (!Utilities.isEmpty(tList)) {
                trendingTopicDao.insertOrReplaceInTx(tList);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("SearchDb",
                    "caught exception in replaceTrendingTopics", e);
        }
    }

    public void cleanRecentSearchTable2() {

        try {
            // Deletes every recent search, with no scope.
            recentSearchDao.deleteAll();
        } catch (Exception e) {
            Logger.logErrorWithCause("SearchDb",
                    "exception in cleanRecentSearchTable()", e);
        }

    }

    /*****live card*/

    private static void applyLiveCardFilter(org.greenrobot.greendao.query.QueryBuilder<LiveCard> builder, Language language) {
        //only check for language... no separate region filter
        builder.where(LiveCardDao.Properties.Tenant.eq(language.getCode())
        );

    }

    /**
     * Orders the cards by ascending Rank. An exception and a null result both end as an empty
     * list, so callers never get null.
     */
    public List<LiveCard> getLiveCards(Language language) {

        List<LiveCard> liveCardList = null;
        try {
            org.greenrobot.greendao.query.QueryBuilder<LiveCard> builder = liveCardDao.queryBuilder();
            applyLiveCardFilter(builder, language);
            builder.orderAsc(LiveCardDao.Properties.Rank);
            liveCardList = builder.list();

        } catch (Exception e) {
            Logger.logErrorWithCause("SearchDb",
                    "exception in getLiveCards", e);
        }
        //if list is null, return empty list
        if (liveCardList == null) {
            liveCardList = new ArrayList<>();
        }
        return liveCardList;
    }

    /**
     * Works like replaceTrendingTopics but is scoped by language alone, with no region condition.
     * All cards of that language are replaced together.
     */
    public void replaceLiveCards(List<LiveCard> liveCardList, Language language) {
        try {
            //first delete all the liveCards
            org.greenrobot.greendao.query.QueryBuilder<LiveCard> builder = liveCardDao.queryBuilder();
            applyLiveCardFilter(builder, language);
            List<LiveCard> oldlist = builder.list();
            if (!Utilities.isEmpty(oldlist)) {
                liveCardDao.deleteInTx(oldlist);
            }
            //add new cards
            if (!Utilities.isEmpty(liveCardList)) {
                liveCardDao.insertOrReplaceInTx(liveCardList);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("SearchDb",
                    "exception in replaceLiveCards", e);
        }
    }

}
