/*
 * Keeps Metadata rows per tenant, region, category and feed id, and merges in read state from the
 * ReadDb passed at construction. getMetadata and getMetadataFull share applyFilters; the full
 * variant then runs fillNewsItems, which groups rows by the marker in their url, fetches trackers
 * for the reference keys held in their titles, and overwrites each row's dismissed flag and time
 * fields through applyNewsItem. replaceMetadata swaps one filtered set of rows for a new list.
 * Errors are logged, not thrown.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.Metadata;
import com.lorvetro.mini.app.database.dao.MetadataDao;
import com.lorvetro.mini.app.database.dao.Tracker;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetadataDb {

    MetadataDao metadataDao;
    ReadDb newsRepository;

    public MetadataDb(DaoSession daoSession, ReadDb newsRepository) {
        metadataDao = daoSession.getMetadataDao();
        this.newsRepository = newsRepository;
    }

    // region filters
    private static void applyTenantAndRegion(QueryBuilder<Metadata> qb, Language language, Country country) {
        // Delegates to the shared AppDatabase helper, naming this table's tenant and region
        // columns.
        AppDatabase.applyLocaleFilters(qb, MetadataDao.Properties.Tenant, language, MetadataDao.Properties.Region, country);
    }

    /**
     * Category is matched against the feed type's order value; a null feedId is not a wildcard but
     * selects only rows whose feed id column is NULL.
     */
    private static void applyFilters(QueryBuilder<Metadata> qb, Language language, Country country, FeedType feedType, String feedId) {
        applyTenantAndRegion(qb, language, country);
        qb.where(MetadataDao.Properties.Category.eq(feedType.getOrder()));

        if (feedId == null) {
            qb.where(MetadataDao.Properties.FeedId.isNull());
        } else {
            qb.where(MetadataDao.Properties.FeedId.eq(feedId));
        }
    }
    // end region filters

    public boolean replaceMetadata(List<Metadata> insertItems, Language language, Country country, FeedType feedType, String feedId) {
        // True signals failure, the inverse of a success flag.
        boolean isException = false;
        try {
            // Existing rows are found with the same filters as getMetadata and deleted in one
            // transaction, then the new items are written in a second one; if the insert throws,
            // the deletion stays committed and true is returned.
            List<Metadata> existingItems = getMetadata(language, country, feedType, feedId);
            if (!Utilities.isEmpty(existingItems)) {
                metadataDao.deleteInTx(existingItems);
            }
            metadataDao.insertOrReplaceInTx(insertItems);
        } catch (Exception ex) {
            isException = true;
            Logger.logErrorWithCause("MetadataDb", "exception in replaceMetadata", ex);
        }
        return isException;
    }

    // region get
    public List<Metadata> getMetadata(Language language, Country country, FeedType feedType, String feedId) {
        List<Metadata> items;
        try {
            QueryBuilder<Metadata> qb = metadataDao.queryBuilder();
            applyFilters(qb, language, country, feedType, feedId);
            items = qb.list();
        } catch (Exception ex) {
            Logger.logErrorWithCause("MetadataDb", "exception in getMetadata", ex);
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Same rows as getMetadata, each with read state merged in by fillNewsItems, which catches its
     * own errors, so a failed merge still returns the rows.
     */
    public List<Metadata> getMetadataFull(Language language, Country country, FeedType feedType, String feedId) {
        List<Metadata> items;
        try {
            QueryBuilder<Metadata> qb = metadataDao.queryBuilder();
            applyFilters(qb, language, country, feedType, feedId);
            items = qb.list();
            fillNewsItems(items);
        } catch (Exception ex) {
            Logger.logErrorWithCause("MetadataDb", "exception in getMetadataFull", ex);
            items = new ArrayList<>();
        }
        return items;
    }
    // endregion get

    // region fill
    public static Metadata applyNewsItem(Metadata metadata, Tracker newsRead) {
        // A tracker marks the row dismissed and copies rank into start time, creation time into
        // valid-from and modification time into valid-until; no tracker clears all four, so state
        // from an earlier fill does not survive.
        if (metadata != null) {
            if (newsRead != null) {
                metadata.setDismissed(true);
                metadata.setStartTime(newsRead.getRank());

                // Example: a tracker with createdAt null and flagged true gives validFrom 0; with
                // createdAt null and flagged null or false, validFrom stays null.
                if (newsRead.getCreatedAt() == null &&
                        Utilities.defaultIfNull(newsRead.isFlagged(), false)) {
                    // if only flagged, set validFrom to 0
                    metadata.setValidFrom(0L);
                } else {
                    metadata.setValidFrom(newsRead.getCreatedAt());
                }
                metadata.setValidUntil(newsRead.getModifiedAt());
            } else {
                metadata.setDismissed(false);
                metadata.setStartTime(null);
                metadata.setValidFrom(null);
                metadata.setValidUntil(null);
            }
        }
        return metadata;
    }

    /**
     * Null rows and rows whose url is neither NEWS nor CUSTOM_CARD are left untouched; each group
     * is resolved with one batch lookup, so a call makes at most two.
     */
    public <T extends Collection<Metadata>> void fillNewsItems(T metadatas) {
        try {
            if (!Utilities.isEmpty(metadatas)) {
                List<Metadata> newsMetadataList = new ArrayList<>();
                List<Metadata> customCardMetadataList = new ArrayList<>();
                List<String> newsHashList = new ArrayList<>();
                List<String> customCardIdList = new ArrayList<>();
                for (Metadata metadata : metadatas) {
                    if (metadata != null) {
                        String refKey = metadata.getTitle(); // the ref key is in title
                        if ("NEWS".equals(metadata.getUrl())) {
                            newsHashList.add(refKey);
                            newsMetadataList.add(metadata);
                        } else if ("CUSTOM_CARD".equals(metadata.getUrl())) {
                            customCardIdList.add(refKey);
                            customCardMetadataList.add(metadata);
                        }
                    }
                }

                if (!Utilities.isEmpty(newsHashList)) {
                    List<Tracker> newsReads = newsRepository.getNewsReads(newsHashList);
                    Map<String, Tracker> newsReadMap = new HashMap<>();
                    if (!Utilities.isEmpty(newsReads)) {
                        for (Tracker newsRead : newsReads) {
                            // Trackers are keyed by name, which must equal the metadata title; if
                            // two share a name, the later one wins.
                            newsReadMap.put(newsRead.getName(), newsRead);
                        }
                    }

                    for (Metadata newsMetadata : newsMetadataList) {
                        if (newsMetadata != null) {
                            // A hash with no tracker resets the row to the not-dismissed state.
                            applyNewsItem(newsMetadata, newsReadMap.get(newsMetadata.getTitle()));
                        }
                    }
                }

                if (!Utilities.isEmpty(customCardIdList)) {
                    List<Tracker> customCardReads = newsRepository.getCustomCardReads(customCardIdList);
                    Map<String, Tracker> customCardReadMap = new HashMap<>();
                    if (!Utilities.isEmpty(customCardReads)) {
                        for (Tracker customCardRead : customCardReads) {
                            customCardReadMap.put(customCardRead.getName(), customCardRead);
                        }
                    }
                    for (Metadata customCardMetadata : customCardMetadataList) {
                        if (customCardMetadata != null) {
                            applyNewsItem(customCardMetadata, customCardReadMap.get(customCardMetadata.getTitle()));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A failure leaves earlier groups already updated and later ones untouched.
            Logger.logErrorWithCause("MetadataDb", "exception in getFull", ex);
        }
    }
    // endregion fill

    public void deleteMetadataWithFeedIds(List<String> feedIdList) {
        try {
            // Rows matching any of the given feed ids are collected through
            // AppDatabase.queryInChunks and then removed in one transaction.
            List<Metadata> metadataToDelete = AppDatabase.queryInChunks(() -> metadataDao.queryBuilder(), MetadataDao.Properties.FeedId, feedIdList);

            if (!Utilities.isEmpty(metadataToDelete)) {
                metadataDao.deleteInTx(metadataToDelete);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("MetadataDb", "exception in deleteMetadataWithFeedIds", ex);
        }
    }

}
