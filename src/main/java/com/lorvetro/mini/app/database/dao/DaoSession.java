/*
 * Builds one greenDAO session over a single database. For each of 21 DAO types it copies the
 * shared DaoConfig from the map, gives the copy an identity scope of the requested type, builds
 * the DAO on that copy with this session as owner, and registers it under an entity class. The
 * constructor must run these steps in that order, because each DAO needs its finished config and
 * registration needs the DAO instance. Every field is final, so the getters hand out the same DAO
 * objects for the life of the session, and all callers of one session share those DAOs and their
 * identity scopes.
 */
package com.lorvetro.mini.app.database.dao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    /**
     * One config per DAO, each a private copy of the map entry. The identity scope set on it
     * belongs to this session alone, and other sessions built from the same map get their own.
     */
    private final DaoConfig newsConfig;
    private final DaoConfig keyValueConfig;
    private final DaoConfig notificationReceivedConfig;
    private final DaoConfig customCardConfig;
    private final DaoConfig customCardStatusConfig;
    private final DaoConfig newsRecentSearchConfig;
    private final DaoConfig trendingTopicConfig;
    private final DaoConfig metadataConfig;
    private final DaoConfig readConfig;
    private final DaoConfig bookmarkConfig;
    private final DaoConfig newsLikedConfig;
    private final DaoConfig newsSyncConfig;
    private final DaoConfig feedIdConfig;
    private final DaoConfig questionConfig;
    private final DaoConfig questionStatusConfig;
    private final DaoConfig questionResultConfig;
    private final DaoConfig liveCardConfig;
    private final DaoConfig questionNotificationConfig;
    private final DaoConfig relevancyTagConfig;
    private final DaoConfig relevancyTagOptionConfig;
    private final DaoConfig newsRelevancyConfig;

    /**
     * Each DAO is built once in the constructor from the matching config above, and each config
     * serves exactly one DAO. Adding a table therefore means a new config field, a clone-and-scope
     * block, a DAO field, a registerDao line and a getter.
     */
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
     * daoConfigMap must hold an entry for every one of the 21 DAO classes read below. A missing
     * key makes get return null, the chained clone then throws NullPointerException, and no
     * session is built. The same identityScope is applied to every copy, so all DAOs in the
     * session follow one caching policy.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType identityScope, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session keeps the database handle that the DAOs and the session-level
        // operations work on.
        super(db);

        // clone is taken before initIdentityScope so the scope lands on this session's copy.
        // Calling initIdentityScope on the map's own entry would let every session built from the
        // map end up on one shared scope.
        newsConfig = daoConfigMap.get(NewsDao.class).clone();
        // With IdentityScopeType.None this DAO gets no entity cache. With Session, entities it
        // loads are cached per key for as long as this session is in use.
        newsConfig.initIdentityScope(identityScope);

        keyValueConfig = daoConfigMap.get(KeyValueDao.class).clone();
        keyValueConfig.initIdentityScope(identityScope);

        notificationReceivedConfig = daoConfigMap.get(NotificationReceivedDao.class).clone();
        notificationReceivedConfig.initIdentityScope(identityScope);

        customCardConfig = daoConfigMap.get(CustomCardDao.class).clone();
        customCardConfig.initIdentityScope(identityScope);

        customCardStatusConfig = daoConfigMap.get(CustomCardStatusDao.class).clone();
        customCardStatusConfig.initIdentityScope(identityScope);

        newsRecentSearchConfig = daoConfigMap.get(NewsRecentSearchDao.class).clone();
        newsRecentSearchConfig.initIdentityScope(identityScope);

        trendingTopicConfig = daoConfigMap.get(TrendingTopicDao.class).clone();
        trendingTopicConfig.initIdentityScope(identityScope);

        metadataConfig = daoConfigMap.get(MetadataDao.class).clone();
        metadataConfig.initIdentityScope(identityScope);

        readConfig = daoConfigMap.get(ReadDao.class).clone();
        readConfig.initIdentityScope(identityScope);

        bookmarkConfig = daoConfigMap.get(BookmarkDao.class).clone();
        bookmarkConfig.initIdentityScope(identityScope);

        newsLikedConfig = daoConfigMap.get(NewsLikedDao.class).clone();
        newsLikedConfig.initIdentityScope(identityScope);

        newsSyncConfig = daoConfigMap.get(NewsSyncDao.class).clone();
        newsSyncConfig.initIdentityScope(identityScope);

        feedIdConfig = daoConfigMap.get(FeedIdDao.class).clone();
        feedIdConfig.initIdentityScope(identityScope);

        questionConfig = daoConfigMap.get(QuestionDao.class).clone();
        questionConfig.initIdentityScope(identityScope);

        questionStatusConfig = daoConfigMap.get(QuestionStatusDao.class).clone();
        questionStatusConfig.initIdentityScope(identityScope);

        questionResultConfig = daoConfigMap.get(QuestionResultDao.class).clone();
        questionResultConfig.initIdentityScope(identityScope);

        liveCardConfig = daoConfigMap.get(LiveCardDao.class).clone();
        liveCardConfig.initIdentityScope(identityScope);

        questionNotificationConfig = daoConfigMap.get(QuestionNotificationDao.class).clone();
        questionNotificationConfig.initIdentityScope(identityScope);

        relevancyTagConfig = daoConfigMap.get(RelevancyTagDao.class).clone();
        relevancyTagConfig.initIdentityScope(identityScope);

        relevancyTagOptionConfig = daoConfigMap.get(RelevancyTagOptionDao.class).clone();
        relevancyTagOptionConfig.initIdentityScope(identityScope);

        newsRelevancyConfig = daoConfigMap.get(NewsRelevancyDao.class).clone();
        newsRelevancyConfig.initIdentityScope(identityScope);

        // DAOs are created only after all configs are scoped, because each DAO is built from its
        // config and this session. Scoping a config later would come too late for the DAO already
        // built on it.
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

        // registerDao maps each entity class to the DAO that the session's generic calls, such as
        // insert, load or delete, use for objects of that class. The pairing is exactly as written
        // on each line: a KeyValue2 passed to insert goes to keyValueDao, and a Metadata goes to
        // metadataDao. If the same class were registered twice, the later line would replace the
        // earlier one.
        registerDao(NewsItem.class, newsDao);
        registerDao(KeyValue2.class, keyValueDao);
        registerDao(Feed.class, notificationReceivedDao);
        registerDao(News.class, customCardDao);
        registerDao(KeyValue.class, customCardStatusDao);
        registerDao(NewsRecentSearch.class, newsRecentSearchDao);
        registerDao(TrendingTopic.class, trendingTopicDao);
        registerDao(Metadata.class, metadataDao);
        registerDao(Tracker.class, readDao);
        registerDao(SyncRecord.class, bookmarkDao);
        registerDao(Bookmark.class, newsLikedDao);
        registerDao(NewsSync.class, newsSyncDao);
        registerDao(FeedId.class, feedIdDao);
        registerDao(Section.class, questionDao);
        registerDao(PageDetail.class, questionStatusDao);
        registerDao(PageConfig.class, questionResultDao);
        registerDao(LiveCard.class, liveCardDao);
        registerDao(Category.class, questionNotificationDao);
        registerDao(RelevancyTag.class, relevancyTagDao);
        registerDao(RelevancyTag2.class, relevancyTagOptionDao);
        registerDao(NewsRelevancy.class, newsRelevancyDao);
    }
    
    /**
     * Getters return the instances built in the constructor and never create new ones, so repeated
     * calls share one DAO and its identity scope.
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
