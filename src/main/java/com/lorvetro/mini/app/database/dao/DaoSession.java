package com.lorvetro.mini.app.database.dao;

import org.a.a.b.d_2;
import org.a.a.c.a_2;

import java.util.Map;

/**
 * Holds one DAO per table. All of them are built once in the constructor and kept in final fields,
 * so each getter returns the same instance for the whole life of the session.
 */
public class DaoSession extends org.a.a.c_2 {

    private final a_2 newsConfig;
    private final a_2 keyValueConfig;
    private final a_2 notificationReceivedConfig;
    private final a_2 customCardConfig;
    private final a_2 customCardStatusConfig;
    private final a_2 newsRecentSearchConfig;
    private final a_2 trendingTopicConfig;
    private final a_2 metadataConfig;
    private final a_2 readConfig;
    private final a_2 bookmarkConfig;
    private final a_2 newsLikedConfig;
    private final a_2 newsSyncConfig;
    private final a_2 feedIdConfig;
    private final a_2 questionConfig;
    private final a_2 questionStatusConfig;
    private final a_2 questionResultConfig;
    private final a_2 liveCardConfig;
    private final a_2 questionNotificationConfig;
    private final a_2 relevancyTagConfig;
    private final a_2 relevancyTagOptionConfig;
    private final a_2 newsRelevancyConfig;

    private final NewsDao newsDao;
    private final KeyValueDao keyValueDao;
    private final NotificationReceivedDao notificationReceivedDao;
    private final CustomCardDao customCardDao;
    private final CustomCardStatusDao customCardStatusDao;
    private final NewsRecentSearchDao newsRecentSearchDao;
    private final TrendingTopicDao trendingTopicDao;
    private final MetadataDao metadataDao;
    private final ReadDao readDao;
    private final BookmarkDao bookmarkDao;
    private final NewsLikedDao newsLikedDao;
    private final NewsSyncDao newsSyncDao;
    private final FeedIdDao feedIdDao;
    private final QuestionDao questionDao;
    private final QuestionStatusDao questionStatusDao;
    private final QuestionResultDao questionResultDao;
    private final LiveCardDao liveCardDao;
    private final QuestionNotificationDao questionNotificationDao;
    private final RelevancyTagDao relevancyTagDao;
    private final RelevancyTagOptionDao relevancyTagOptionDao;
    private final NewsRelevancyDao newsRelevancyDao;

    /**
     * daoConfigMap must hold an entry for every DAO class read below. Map.get returns null for a
     * missing key, the chained a() then throws NullPointerException, and no session is built. The
     * same identityScope goes to every table's config.
     */
    public DaoSession(org.a.a.a.a_2 db, d_2 identityScope, Map<Class<? extends org.a.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Each block keeps what a() returns for the map entry and passes identityScope to that
        // returned object, not to the entry held in the map.
        newsConfig = daoConfigMap.get(NewsDao.class).a();
        newsConfig.a(identityScope);

        keyValueConfig = daoConfigMap.get(KeyValueDao.class).a();
        keyValueConfig.a(identityScope);

        notificationReceivedConfig = daoConfigMap.get(NotificationReceivedDao.class).a();
        notificationReceivedConfig.a(identityScope);

        customCardConfig = daoConfigMap.get(CustomCardDao.class).a();
        customCardConfig.a(identityScope);

        customCardStatusConfig = daoConfigMap.get(CustomCardStatusDao.class).a();
        customCardStatusConfig.a(identityScope);

        newsRecentSearchConfig = daoConfigMap.get(NewsRecentSearchDao.class).a();
        newsRecentSearchConfig.a(identityScope);

        trendingTopicConfig = daoConfigMap.get(TrendingTopicDao.class).a();
        trendingTopicConfig.a(identityScope);

        metadataConfig = daoConfigMap.get(MetadataDao.class).a();
        metadataConfig.a(identityScope);

        readConfig = daoConfigMap.get(ReadDao.class).a();
        readConfig.a(identityScope);

        bookmarkConfig = daoConfigMap.get(BookmarkDao.class).a();
        bookmarkConfig.a(identityScope);

        newsLikedConfig = daoConfigMap.get(NewsLikedDao.class).a();
        newsLikedConfig.a(identityScope);

        newsSyncConfig = daoConfigMap.get(NewsSyncDao.class).a();
        newsSyncConfig.a(identityScope);

        feedIdConfig = daoConfigMap.get(FeedIdDao.class).a();
        feedIdConfig.a(identityScope);

        questionConfig = daoConfigMap.get(QuestionDao.class).a();
        questionConfig.a(identityScope);

        questionStatusConfig = daoConfigMap.get(QuestionStatusDao.class).a();
        questionStatusConfig.a(identityScope);

        questionResultConfig = daoConfigMap.get(QuestionResultDao.class).a();
        questionResultConfig.a(identityScope);

        liveCardConfig = daoConfigMap.get(LiveCardDao.class).a();
        liveCardConfig.a(identityScope);

        questionNotificationConfig = daoConfigMap.get(QuestionNotificationDao.class).a();
        questionNotificationConfig.a(identityScope);

        relevancyTagConfig = daoConfigMap.get(RelevancyTagDao.class).a();
        relevancyTagConfig.a(identityScope);

        relevancyTagOptionConfig = daoConfigMap.get(RelevancyTagOptionDao.class).a();
        relevancyTagOptionConfig.a(identityScope);

        newsRelevancyConfig = daoConfigMap.get(NewsRelevancyDao.class).a();
        newsRelevancyConfig.a(identityScope);

        // A DAO is built only after every config has received identityScope. Each DAO gets this
        // session while the constructor is still running, so fields assigned on later lines are
        // still null during these calls.
        newsDao = new NewsDao(newsConfig, this);
        keyValueDao = new KeyValueDao(keyValueConfig, this);
        notificationReceivedDao = new NotificationReceivedDao(notificationReceivedConfig, this);
        customCardDao = new CustomCardDao(customCardConfig, this);
        customCardStatusDao = new CustomCardStatusDao(customCardStatusConfig, this);
        newsRecentSearchDao = new NewsRecentSearchDao(newsRecentSearchConfig, this);
        trendingTopicDao = new TrendingTopicDao(trendingTopicConfig, this);
        metadataDao = new MetadataDao(metadataConfig, this);
        readDao = new ReadDao(readConfig, this);
        bookmarkDao = new BookmarkDao(bookmarkConfig, this);
        newsLikedDao = new NewsLikedDao(newsLikedConfig, this);
        newsSyncDao = new NewsSyncDao(newsSyncConfig, this);
        feedIdDao = new FeedIdDao(feedIdConfig, this);
        questionDao = new QuestionDao(questionConfig, this);
        questionStatusDao = new QuestionStatusDao(questionStatusConfig, this);
        questionResultDao = new QuestionResultDao(questionResultConfig, this);
        liveCardDao = new LiveCardDao(liveCardConfig, this);
        questionNotificationDao = new QuestionNotificationDao(questionNotificationConfig, this);
        relevancyTagDao = new RelevancyTagDao(relevancyTagConfig, this);
        relevancyTagOptionDao = new RelevancyTagOptionDao(relevancyTagOptionConfig, this);
        newsRelevancyDao = new NewsRelevancyDao(newsRelevancyConfig, this);

        // Each DAO is passed to the inherited a together with one entity class, one line per DAO.
        // Adding a table takes a config field, a DAO field, a config block, a constructor call, a
        // line here and a getter.
        a(NewsItem.class, newsDao);
        a(KeyValue2.class, keyValueDao);
        a(Feed.class, notificationReceivedDao);
        a(News.class, customCardDao);
        a(KeyValue.class, customCardStatusDao);
        a(NewsRecentSearch.class, newsRecentSearchDao);
        a(TrendingTopic.class, trendingTopicDao);
        a(Metadata.class, metadataDao);
        a(Tracker.class, readDao);
        a(SyncRecord.class, bookmarkDao);
        a(Bookmark.class, newsLikedDao);
        a(NewsSync.class, newsSyncDao);
        a(FeedId.class, feedIdDao);
        a(Section.class, questionDao);
        a(PageDetail.class, questionStatusDao);
        a(PageConfig.class, questionResultDao);
        a(LiveCard.class, liveCardDao);
        a(Category.class, questionNotificationDao);
        a(RelevancyTag.class, relevancyTagDao);
        a(RelevancyTag2.class, relevancyTagOptionDao);
        a(NewsRelevancy.class, newsRelevancyDao);
    }
    
    /**
     * Once the constructor has returned, none of these getters returns null, because every field
     * is assigned there or the constructor throws.
     */
    public NewsDao getNewsDao() {
        return newsDao;
    }

    public KeyValueDao getKeyValueDao() {
        return keyValueDao;
    }

    public NotificationReceivedDao getNotificationReceivedDao() {
        return notificationReceivedDao;
    }

    public CustomCardDao getCustomCardDao() {
        return customCardDao;
    }

    public CustomCardStatusDao getCustomCardStatusDao() {
        return customCardStatusDao;
    }

    public NewsRecentSearchDao getNewsRecentSearchDao() {
        return newsRecentSearchDao;
    }

    public TrendingTopicDao getTrendingTopicDao() {
        return trendingTopicDao;
    }

    public MetadataDao getMetadataDao() {
        return metadataDao;
    }

    public ReadDao getReadDao() {
        return readDao;
    }

    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    public NewsLikedDao getNewsLikedDao() {
        return newsLikedDao;
    }

    public NewsSyncDao getNewsSyncDao() {
        return newsSyncDao;
    }

    public FeedIdDao getFeedIdDao() {
        return feedIdDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

    public QuestionStatusDao getQuestionStatusDao() {
        return questionStatusDao;
    }

    public QuestionResultDao getQuestionResultDao() {
        return questionResultDao;
    }

    public LiveCardDao getLiveCardDao() {
        return liveCardDao;
    }

    public QuestionNotificationDao getQuestionNotificationDao() {
        return questionNotificationDao;
    }

    public RelevancyTagDao getRelevancyTagDao() {
        return relevancyTagDao;
    }

    public RelevancyTagOptionDao getRelevancyTagOptionDao() {
        return relevancyTagOptionDao;
    }

    public NewsRelevancyDao getNewsRelevancyDao() {
        return newsRelevancyDao;
    }

}
