/*
 * Reads and writes NewsItem rows through a greenDAO NewsDao and decorates them with per-item state
 * held in four other stores: read trackers, bookmark records, likes and sync records. Every store
 * lookup is keyed by the item's title, which the code uses as its hash id. A single item is
 * decorated by loadFullNews with one lookup per store. A list goes through fillNewsList, which
 * runs one batched query per store and joins the results in memory through maps. The static apply
 * methods write the resulting flags and createdAt onto the item, and methods that run a NewsDao
 * query catch exceptions, log them under the NewsDb tag and return a fallback.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.BookmarkDao;
import com.lorvetro.mini.app.database.dao.Bookmark;
import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.Metadata;
import com.lorvetro.mini.app.database.dao.MetadataDao;
import com.lorvetro.mini.app.database.dao.NewsDao;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.database.dao.NewsLikedDao;
import com.lorvetro.mini.app.database.dao.NewsSync;
import com.lorvetro.mini.app.database.dao.SyncRecord;
import com.lorvetro.mini.app.database.dao.Tracker;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lorvetro.mini.app.share.Utilities.isEmpty;
import static com.lorvetro.mini.app.share.Utilities.orDefault;

public class NewsDb {
    /**
     * The DAO comes from the session and the five stores are injected. metadataStore is a ReadDb
     * and countStore a SyncDb, and cacheStore is used only when clearing old news.
     */
    NewsDao newsDao;
    ReadDb metadataStore;
    BookmarkDb bookmarkStore;
    NewsLikeDb likeStore;
    SyncDb countStore;
    RelevancyDb cacheStore;

    public NewsDb(DaoSession newsSession, ReadDb store, BookmarkDb bookmarkDb, NewsLikeDb newsLikedDb, SyncDb newsSyncDb, RelevancyDb newsRelevancyDb) {
        newsDao = newsSession.getNewsDao();
        metadataStore = store;
        bookmarkStore = bookmarkDb;
        likeStore = newsLikedDb;
        countStore = newsSyncDb;
        cacheStore = newsRelevancyDb;
    }

    /**
     * Returns true when the insert-or-replace threw and false on success, so callers must read the
     * result as a failure flag. An existing row with the same key is overwritten.
     */
    public boolean saveNews(NewsItem news) {
        boolean saveFailed = false;
        try {
            newsDao.insertOrReplace(news);
        } catch (Exception ex) {
            saveFailed = true;
            Logger.logErrorWithCause("NewsDb", "exception in save", ex);
        }
        return saveFailed;
    }

    /**
     * Has the same failure-flag contract as saveNews, but the whole batch goes through
     * insertOrReplaceInTx and is written in one transaction.
     */
    public boolean saveNewsList(Iterable<NewsItem> newsList) {
        boolean saveFailed = false;
        try {
            newsDao.insertOrReplaceInTx(newsList);
        } catch (Exception ex) {
            saveFailed = true;
            Logger.logErrorWithCause("NewsDb", "exception in save", ex);
        }
        return saveFailed;
    }

    /**
     * Sets flagA true only when a tracker exists and its name is not empty, so a missing tracker
     * clears the flag. A null news stays null, and otherwise the same item is returned.
     */
    public static NewsItem applyMetadata(NewsItem news, Tracker metadata) {
        if (news != null) {
            news.setFlagA(metadata != null && !Tracker.isNameEmpty(metadata));
        } else {
            news = null;
        }
        return news;
    }

    public static NewsItem applyBookmark(NewsItem news, SyncRecord bookmark) {
        if (news != null) {
            // A missing bookmark record and a null enabled value both yield false.
            news.setFlagB(bookmark == null ? false : orDefault(bookmark.getEnabled(),false));
        } else {
            news = null;
        }

        return news;
    }

    public static NewsItem applyLike(NewsItem news, Bookmark like) {
        if (news != null) {
            // A null like and a null starred value both give false.
            news.setFlagC(like == null ? false : orDefault(like.isStarred(),false));
        } else {
            news = null;
        }
        return news;
    }

    public static NewsItem applyCount(NewsItem news, NewsSync count) {
        if (news != null) {
            // Without a sync record, createdAt on the in-memory item becomes 0. A record whose
            // createdAt is null also gives 0L.
            news.setCreatedAt(count == null ? 0 : orDefault(count.getCreatedAt(),0L));
        } else {
            news = null;
        }
        return news;
    }

    /**
     * Fills the given news with its metadata, bookmark, like and count state from the respective stores.
     * Returns `NewsItem.EMPTY` if the news is null or empty.
     */
    public NewsItem loadFullNews(NewsItem news) {
        // The title is the key for all four stores, and each store is queried separately. Filling
        // n items this way costs 4n lookups, so collections should go through fillNewsList.
        if (news != null && !NewsItem.isTitleEmpty(news)) {
            String hashId = news.getTitle();
            Tracker metadata = metadataStore.getNewsRead(hashId);
            SyncRecord bookmark = bookmarkStore.getBookmark(hashId);
            Bookmark like = likeStore.getNewsLiked(hashId);
            NewsSync count = countStore.getNewsSync(hashId);
            applyMetadata(news, metadata);
            applyBookmark(news, bookmark);
            applyLike(news, like);
            applyCount(news, count);
        } else {
            news = NewsItem.EMPTY;
        }
        return news;
    }

    /**
     * Makes batched calls to the related data stores to fill metadata, bookmark, like and count into the input news list
     */

    public void fillNewsList(Collection<NewsItem> storedNewsList) {
        // Nothing is done for an empty collection. Items are changed in place and the collection
        // itself is not replaced.
        if (!isEmpty(storedNewsList)) {
            List<String> newsHashIdList = new ArrayList<>();
            for (NewsItem news : storedNewsList) {
                // Null and empty-titled items are left out of the id list, so no store is asked
                // for them.
                if (news != null && !NewsItem.isTitleEmpty(news)) {
                    newsHashIdList.add(news.getTitle());
                }
            }

            List<Tracker> metaList = metadataStore.getNewsReads(newsHashIdList);
            Map<String, Tracker> metaMap = new HashMap<>();
            if (!isEmpty(metaList)) {
                for (Tracker meta : metaList) {
                    // Each result list is indexed by the field that carries the news hash id in
                    // that entity type: name for trackers, value for bookmark records, title for
                    // likes and hashId for sync records. If a store returns two records for one
                    // id, the later one wins in the map.
                    metaMap.put(meta.getName(), meta);
                }
            }

            List<SyncRecord> bookmarkList = bookmarkStore.getBookmarksByHashIds(newsHashIdList);
            Map<String, SyncRecord> bookmarkMap = new HashMap<>();
            if (!isEmpty(bookmarkList)) {
                for (SyncRecord bookmark : bookmarkList) {
                    bookmarkMap.put(bookmark.getValue(), bookmark);
                }
            }

            List<Bookmark> likeList = likeStore.getNewsLikedList(newsHashIdList);
            Map<String, Bookmark> likeMap = new HashMap<>();
            if (!isEmpty(likeList)) {
                for (Bookmark like : likeList) {
                    likeMap.put(like.getTitle(), like);
                }
            }

            List<NewsSync> countList = countStore.getNewsSyncs(newsHashIdList);
            Map<String, NewsSync> countMap = new HashMap<>();
            if (!isEmpty(countList)) {
                for (NewsSync count : countList) {
                    countMap.put(count.getHashId(), count);
                }
            }

            // Every non-null item is visited here, including empty-titled ones. An item whose id
            // has no entry in a map gets the default from the matching apply method; for example,
            // an item with no sync record ends with createdAt 0.
            for (NewsItem fullNews : storedNewsList) {
                if (fullNews != null) {
                    String hashId = fullNews.getTitle();
                    applyMetadata(fullNews, metaMap.get(hashId));
                    applyBookmark(fullNews, bookmarkMap.get(hashId));
                    applyLike(fullNews, likeMap.get(hashId));
                    applyCount(fullNews, countMap.get(hashId));
                }
            }
        }
    }

    /**
     * The list comes back in whatever order the chunked query yields, not in the order of hashIds.
     */
    public List<NewsItem> getNewsListByHashIds(List<String> hashIds) {
        return getNewsList(hashIds, false);
    }

    /**
     * Fetches the items and then decorates that same list in place, with one batched lookup per
     * store.
     */
    public List<NewsItem> getFullNewsListByHashIds(List<String> hashIds) {
        List<NewsItem> storedNewsList = getNewsListByHashIds(hashIds);
        fillNewsList(storedNewsList);
        return storedNewsList;
    }


    /**
     * Returns only news matching provided `hashIds`
     */
    public List<NewsItem> getNewsList(List<String> hashIds, boolean ordered) {
        // If the query or the sort throws, null is returned rather than an empty list.
        List<NewsItem> hashIdNewsList = null;
        try {
            // A fresh query builder is supplied to AppDatabase.queryInChunks along with the HashId
            // column and the requested ids. When ordered is true, Utilities.sortByHashIds then
            // rearranges the result against hashIds.
            hashIdNewsList = AppDatabase.queryInChunks(() -> newsDao.queryBuilder(), NewsDao.Properties.HashId, hashIds);
            if (ordered) {
                Utilities.sortByHashIds(hashIdNewsList, hashIds);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("NewsDb", "exception in getNewsList", ex);
        }
        return hashIdNewsList;
    }

    public NewsItem getNewsByHashId(String hashId) {
        NewsItem news = NewsItem.EMPTY;
        // A null id returns NewsItem.EMPTY without querying.
        if (hashId != null) {
            NewsItem hashIdNews = null;
            try {
                QueryBuilder<NewsItem> qb = newsDao.queryBuilder();
                qb.where(NewsDao.Properties.HashId.eq(hashId));
                // greenDAO's unique() gives null when nothing matches and throws when several rows
                // match. Both cases end as NewsItem.EMPTY through the catch and orDefault.
                hashIdNews = qb.unique();
            } catch (Exception ex) {
                Logger.logErrorWithCause("NewsDb", "getNewsByHashId exception", ex);
            }
            news = orDefault(hashIdNews, news);
        }
        return news;
    }

    /**
     * An exception from the lookup or from the four store reads in loadFullNews is caught here,
     * leaving NewsItem.EMPTY as the result.
     */
    public NewsItem getFullNewsByHashId(String hashId) {
        NewsItem fullNews = NewsItem.EMPTY;
        try {
            NewsItem news = getNewsByHashId(hashId);
            fullNews = loadFullNews(news);
        } catch (Exception ex) {
            Logger.logErrorWithCause("NewsDb", "exception in getNewsByHashIdFull", ex);
        }
        return fullNews;
    }

    /**
     * Works like getNewsByHashId but is keyed on OldHashId and has no null guard. The result falls
     * back to NewsItem.EMPTY.
     */
    public NewsItem getNewsByOldHashId(String oldHashId) {
        NewsItem hashIdNews = null;
        try {
            QueryBuilder<NewsItem> qb = newsDao.queryBuilder();
            qb.where(NewsDao.Properties.OldHashId.eq(oldHashId));
            hashIdNews = qb.unique();
        } catch (Exception ex) {
            Logger.logErrorWithCause("NewsDb", "getNewsByOldHashId exception", ex);
        }
        return orDefault(hashIdNews, NewsItem.EMPTY);
    }

    public NewsItem getFullNewsByOldHashId(String oldHashId) {
        NewsItem fullNews = null;
        try {
            NewsItem news = getNewsByOldHashId(oldHashId);
            fullNews = loadFullNews(news);
        } catch (Exception ex) {
            Logger.logErrorWithCause("NewsDb", "exception in getNewsByOldHashIdFull", ex);
        }
        return orDefault(fullNews, NewsItem.EMPTY);
    }

    /**
     * Hands the Tenant and Region columns to AppDatabase.applyLocaleFilters together with the
     * language and country.
     */
    private static void applyTenantRegionFilter(QueryBuilder<NewsItem> newsQuery,
                                                Language language, Country country) {
        AppDatabase.applyLocaleFilters(newsQuery, NewsDao.Properties.Tenant, language,
                NewsDao.Properties.Region, country);
    }

    /**
     * Returns only news matching provided feed type & tenant/region from db
     */
    public List<NewsItem> getNewsByCategory(Language language, Country country, FeedType feedType) {
        List<NewsItem> categoryNews = new ArrayList<>();
        try {
            // Feed types fall into three branches. The four general feeds join the Metadata table
            // and leave filtering to AppDatabase.applyMetadataFilters with the NEWS tag, while
            // BOOKMARKS and MY_LIKES join their own table and keep only rows flagged true before
            // the tenant/region filter. Any other feed type, and any exception, returns the empty
            // list created above.
            if (feedType == FeedType.ALL_NEWS || feedType == FeedType.TOP_STORIES || feedType == FeedType.MY_FEED || feedType == FeedType.TRENDING) {
                QueryBuilder<NewsItem> qb = newsDao.queryBuilder();
                AppDatabase.applyMetadataFilters(qb.join(NewsDao.Properties.HashId, Metadata.class,
                        MetadataDao.Properties.HashId), language, country, feedType, "NEWS");
                categoryNews = qb.list();
            } else if (feedType == FeedType.BOOKMARKS) {
                QueryBuilder<NewsItem> qb = newsDao.queryBuilder();
                qb.join(NewsDao.Properties.HashId, SyncRecord.class, BookmarkDao.Properties.HashId)
                        .where(BookmarkDao.Properties.Bookmarked.eq(true));
                applyTenantRegionFilter(qb, language, country);
                categoryNews = qb.list();
            } else if (feedType == FeedType.MY_LIKES) {
                QueryBuilder<NewsItem> qb = newsDao.queryBuilder();
                qb.join(NewsDao.Properties.HashId, Bookmark.class, NewsLikedDao.Properties.HashId)
                        .where(NewsLikedDao.Properties.Liked.eq(true));
                applyTenantRegionFilter(qb, language, country);
                categoryNews = qb.list();
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("NewsDb", "exception in getNews", ex);
        }
        return categoryNews;
    }

    public List<NewsItem> getFullNewsByCategory(Language language, Country country, FeedType feedType) {
        List<NewsItem> storedNewsList = getNewsByCategory(language, country, feedType);
        fillNewsList(storedNewsList);
        return storedNewsList;
    }

    /**
     * Deletes news whose CreatedAt column is strictly below timeStamp; with timeStamp 1000, a row
     * at 999 goes and one at 1000 stays. Rows are filled first so that bookmarked items can be
     * spared, and bookmark records themselves are not removed.
     */
    public void clearNewsOlderThan(long timeStamp) {
        try {
            QueryBuilder<NewsItem> qb = newsDao.queryBuilder();
            qb.where(NewsDao.Properties.CreatedAt.lt(timeStamp));
            List<NewsItem> storedNewsList = qb.list();
            fillNewsList(storedNewsList);
            List<NewsItem> categoryNewsList = new ArrayList<>();
            if (!Utilities.isEmpty(storedNewsList)) {
                for (NewsItem news : storedNewsList) {
                    // A null bookmarked value counts as not bookmarked, so such items are deleted.
                    if (!orDefault(news.isNewsBookmarked(), false)) {
                        categoryNewsList.add(news);
                    }
                }
            }
            if (!Utilities.isEmpty(categoryNewsList)) {
                // News rows are deleted before the related like, sync, read and relevancy records.
                // If one of those removals throws, the later ones are skipped and the exception is
                // only logged.
                newsDao.deleteInTx(categoryNewsList);
                List<String> newsHashIdList = new ArrayList<>();
                for (NewsItem clearedNews : categoryNewsList) {
                    newsHashIdList.add(clearedNews.getTitle());
                }
                likeStore.removeLikeRecordsForNews(newsHashIdList);
                countStore.removeSyncForNews(newsHashIdList);
                metadataStore.deleteReadForNews(newsHashIdList);
                cacheStore.deleteNewsRelevancyForNews(newsHashIdList);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("NewsDb", "exception in clearNewsOlderThanGivenTimestamp", ex);
        }
    }

    public NewsItem getNewestNewsWithQuestionId(String questionId) {
        NewsItem news = null;
        try {
            QueryBuilder<NewsItem> qb = newsDao.queryBuilder();
            qb.where(NewsDao.Properties.QuestionId.eq(questionId));
            // Sorting CreatedAt in descending order and limiting to one row picks the newest match
            // and keeps unique() from seeing more than one row. No match or an error yields
            // NewsItem.EMPTY.
            qb.orderDesc(NewsDao.Properties.CreatedAt);
            qb.limit(1);
            news = qb.unique();
        } catch (Exception ex) {
            Logger.logErrorWithCause("NewsDb", "exception in getNewestNewsWithQuestionId", ex);
        }
        return news == null ? NewsItem.EMPTY : news;
    }
}
