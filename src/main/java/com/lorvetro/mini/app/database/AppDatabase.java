package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.Metadata;
import com.lorvetro.mini.app.database.dao.MetadataDao;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Join;

/**
 * Builds every table helper from one DaoSession.
 */
public class AppDatabase {

    public final ReadDb      readDb;
    public final BookmarkDb bookmarkDb;
    public final NewsLikeDb newsLikeDb;
    public final SyncDb      syncDb;
    public final RelevancyDb relevancyDb;
    public final NewsDb             newsDb;
    public final KeyValueDb keyValueDb;
    public final CustomCardDb customCardDb;
    public final NotificationReceivedDb notificationReceivedDb;
    public final SearchDb searchDb;
    public final MetadataDb         metadataDb;
    public final FeedIdDb          feedIdDb;
    public final QuestionDb questionDb;

    /**
     * Order matters for the final fields. readDb, bookmarkDb, newsLikeDb, syncDb and
     * relevancyDb must exist before NewsDb, and readDb before CustomCardDb and MetadataDb.
     */
    public AppDatabase(DaoSession daoSession) {
        readDb = new ReadDb(daoSession);
        bookmarkDb = new BookmarkDb(daoSession);
        newsLikeDb = new NewsLikeDb(daoSession);
        syncDb = new SyncDb(daoSession);

        relevancyDb = new RelevancyDb(daoSession);
        newsDb = new NewsDb(daoSession, readDb, bookmarkDb, newsLikeDb, syncDb, relevancyDb);

        keyValueDb =  new KeyValueDb(daoSession);
        customCardDb = new CustomCardDb(daoSession, readDb);
        notificationReceivedDb = new NotificationReceivedDb(daoSession);
        searchDb = new SearchDb(daoSession);

        metadataDb = new MetadataDb(daoSession, readDb);
        feedIdDb = new FeedIdDb(daoSession);
        questionDb = new QuestionDb(daoSession);

    }

    /**
     * values must be non-null. 799 ids go in one query; 800 take the chunked path, with a fresh
     * builder per chunk and results appended in chunk order. Duplicates are not removed.
     */
    static <T> List<T> queryInChunks(QueryBuilderSupplier<T> queryBuilderSupplier,
            org.greenrobot.greendao.Property property, List<String> values) {
        List<T> list;
        if (values.size() < 800) {
            list = queryBuilderSupplier.getQueryBuilder()
                    .where(property.in(values)).list();
        } else {
            //large value lists are queried in chunks of 800
            List<List<String>> partitionedItems = Utilities.partition(values, 800);
            list = new ArrayList<>();
            for (List<String> itemsToFind : partitionedItems) {
                List<T> items = queryBuilderSupplier.getQueryBuilder()
                        .where(property.in(itemsToFind)).list();
                list.addAll(items);
            }
        }
        return list;
    }

    /**
     * The region condition is applied before the language one. Apart from India and English, only
     * exact codes match. Keep this body in step with the Join overload below.
     */
    static void applyLocaleFilters(org.greenrobot.greendao.query.QueryBuilder<?> builder,
            org.greenrobot.greendao.Property languageProperty, Language language, org.greenrobot.greendao.Property countryProperty,
            Country country) {

        //India also matches rows without a region
        if (Country.INDIA == country) {
            builder.whereOr(countryProperty.isNull(), countryProperty.eq(country.getApiCode()), new org.greenrobot.greendao.query.WhereCondition[0]);
        } else {
            builder.where(countryProperty.eq(country.getApiCode()));
        }

        //English also matches rows without a tenant
        if (Language.ENGLISH == language) {
            builder.whereOr(languageProperty.isNull(), languageProperty.eq(language.getCode()), new org.greenrobot.greendao.query.WhereCondition[0]);
        } else {
            builder.where(languageProperty.eq(language.getCode()));
        }
    }



    /**
     * Same rules as the QueryBuilder overload above, for Join builders. Any change must be made
     * in both.
     */
    static void applyLocaleFilters(Join<?, ?> builder,
            org.greenrobot.greendao.Property languageProperty, Language language, org.greenrobot.greendao.Property countryProperty,
            Country country) {

        //India also matches rows without a region
        if (Country.INDIA == country) {
            builder.whereOr(countryProperty.isNull(), countryProperty.eq(country.getApiCode()), new org.greenrobot.greendao.query.WhereCondition[0]);
        } else {
            builder.where(countryProperty.eq(country.getApiCode()));
        }

        //English also matches rows without a tenant
        if (Language.ENGLISH == language) {
            builder.whereOr(languageProperty.isNull(), languageProperty.eq(language.getCode()), new org.greenrobot.greendao.query.WhereCondition[0]);
        } else {
            builder.where(languageProperty.eq(language.getCode()));
        }
    }

    /**
     * Adds Category from feedType.getOrder() and Type from feedList on top of the locale rules.
     */
    static void applyMetadataFilters(Join<?, Metadata> builder,
            Language language, Country country, FeedType feedType, String feedList) {

        applyLocaleFilters(builder, MetadataDao.Properties.Tenant, language,
                MetadataDao.Properties.Region, country);

        builder.where(MetadataDao.Properties.Category.eq(feedType.getOrder()),
                new org.greenrobot.greendao.query.WhereCondition[]{MetadataDao.Properties.Type.eq(feedList)});
    }

    /**
     * Called once per chunk, so each call should hand out a new builder.
     */
    interface QueryBuilderSupplier<T> {
        org.greenrobot.greendao.query.QueryBuilder<T> getQueryBuilder();
    }
}
