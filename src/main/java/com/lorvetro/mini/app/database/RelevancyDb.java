/*
 * Stores relevancy tags, tag options (RelevancyTag2) and NewsRelevancy links between news keys and
 * tag ids, using three greenDAO DAOs taken from one DaoSession. Most methods catch and log any
 * exception and then return whatever they held at that point, which may be null, an empty list or
 * a partial list. The get-or-create methods look a row up by a pair of columns with unique() and
 * insert a new entity only when none matches. resetRelevancyTags uses findRelevancyTag and
 * removeTagOptions so that a tag's options are removed before the tag itself.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.NewsRelevancy;
import com.lorvetro.mini.app.database.dao.NewsRelevancyDao;
import com.lorvetro.mini.app.database.dao.RelevancyTag;
import com.lorvetro.mini.app.database.dao.RelevancyTag2;
import com.lorvetro.mini.app.database.dao.RelevancyTagDao;
import com.lorvetro.mini.app.database.dao.RelevancyTagOptionDao;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.StatusColor;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RelevancyDb {

    NewsRelevancyDao newsRelevancyDao;
    RelevancyTagDao relevancyTagDao;
    RelevancyTagOptionDao relevancyTagOptionDao;

    public RelevancyDb(DaoSession daoSession) {
        newsRelevancyDao = daoSession.getNewsRelevancyDao();
        relevancyTagDao = daoSession.getRelevancyTagDao();
        relevancyTagOptionDao = daoSession.getRelevancyTagOptionDao();
    }

    public void storeRelevancyTags(final List<RelevancyTag> relevancyTags) {
        try {
            relevancyTagDao.insertOrReplaceInTx(relevancyTags);
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in storeRelevancyTags", e);
        }
    }

    /**
     * Matches the string Tag column, not the numeric Id; getRelevancyTagsByIds covers ids. Returns
     * null, not an empty list, if the lookup throws.
     */
    public List<RelevancyTag> getRelevancyTagsForTagIds(List<String> tags) {
        List<RelevancyTag> relevancyTagsByIds = null;
        try {
            relevancyTagsByIds = AppDatabase.queryInChunks(() -> relevancyTagDao.queryBuilder(), RelevancyTagDao.Properties.Tag, tags);
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in getRelevancyTagsForTagIds", e);
        }
        return relevancyTagsByIds;
    }

    public void storeRelevancyTagOptions(final List<RelevancyTag2> relevancyTags) {
        try {
            relevancyTagOptionDao.insertOrReplaceInTx(relevancyTags);
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in storeRelevancyTags", e);
        }
    }

    /**
     * Returns null, not an empty list, when the chunked lookup throws.
     */
    public List<NewsRelevancy> getNewsRelevancyByHashIds(List<String> newsKeys) {
        List<NewsRelevancy> newsRelevancies = null;
        try {
            newsRelevancies = AppDatabase.queryInChunks(() -> newsRelevancyDao.queryBuilder(), NewsRelevancyDao.Properties.HashId,
                    newsKeys);
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in getNewsRelevancyByHashIds", e);
        }
        return newsRelevancies;
    }

    public List<NewsRelevancy> getNewsRelevancyByHashId(String newsKey) {
        List<NewsRelevancy> newsRelevancies = null;
        try {
            newsRelevancies = newsRelevancyDao.queryBuilder().where(NewsRelevancyDao.Properties.HashId.eq(newsKey)).list();
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in getNewsRelevancyByHashId", e);
        }
        return newsRelevancies;
    }

    /**
     * The language value is matched against the Tenant column. unique() returns null for no match
     * and throws for several, in which case null is returned; if insert throws, the new but
     * unsaved tag is still returned.
     */
    public RelevancyTag getOrCreateRelevancyTag(String label, String language) {
        RelevancyTag newsRelevancies = null;
        try {
            final QueryBuilder<RelevancyTag> queryBuilder = relevancyTagDao.queryBuilder();
            final WhereCondition tag = RelevancyTagDao.Properties.Tenant.eq(language);
            final WhereCondition tag1 = RelevancyTagDao.Properties.Tag.eq(label);
            queryBuilder.where(queryBuilder.and(tag1, tag));
            newsRelevancies = queryBuilder.unique();
            if (newsRelevancies == null) {
                // A null id lets greenDAO assign the key on insert; the new tag starts with
                // StatusColor.UNKNOWN's label.
                newsRelevancies = new RelevancyTag(null, label, "", "",
                        language, StatusColor.UNKNOWN.getLabel(), -1, 0L, true, false);
                relevancyTagDao.insert(newsRelevancies);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in getNewsRelevancyByHashIds", e);
        }
        return newsRelevancies;
    }

    public void storeNewsRelevancy(final List<NewsRelevancy> newsRelevancies) {
        try {
            newsRelevancyDao.insertOrReplaceInTx(newsRelevancies);
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in storeNewsRelevancy", e);
        }
    }

    /**
     * Unlike the other lookups this has no try/catch, so a failing query or a duplicate match
     * throws to the caller.
     */
    public RelevancyTag findRelevancyTag(String label, String language) {
        final QueryBuilder<RelevancyTag> queryBuilder = relevancyTagDao.queryBuilder();
        final WhereCondition tag = RelevancyTagDao.Properties.Tenant.eq(language);
        final WhereCondition tag1 = RelevancyTagDao.Properties.Tag.eq(label);
        queryBuilder.where(queryBuilder.and(tag1, tag));
        return queryBuilder.unique();
    }

    /**
     * Looks up by TagId and by Type equal to label; a duplicate match makes unique() throw, which
     * is caught and leaves null as the result.
     */
    public RelevancyTag2 getOrCreateRelevancyTagOption(Long tagId, String label) {
        RelevancyTag2 relevancyTag = null;
        try {
            final QueryBuilder<RelevancyTag2> queryBuilder = relevancyTagOptionDao.queryBuilder();
            final WhereCondition tag = RelevancyTagOptionDao.Properties.TagId.eq(tagId);
            final WhereCondition tag_option = RelevancyTagOptionDao.Properties.Type.eq(label);
            queryBuilder.where(queryBuilder.and(tag, tag_option));
            relevancyTag = queryBuilder.unique();

            if (relevancyTag == null) {
                relevancyTag = new RelevancyTag2();
                relevancyTag.setName(label);
                relevancyTag.setSortOrder(tagId);
                relevancyTagOptionDao.insert(relevancyTag);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in getNewsRelevancyByHashIds", e);
        }
        return relevancyTag;
    }

    public void updateTagRelevancy(Long tagId, StatusColor color) {
        try {
            // load returns null for an unknown id, so the next line throws; the exception is
            // caught and logged and nothing is changed.
            RelevancyTag tag = (RelevancyTag) relevancyTagDao.load(tagId);
            tag.setIconName(color.getLabel());
            // Stores the current time in epoch milliseconds.
            tag.setCreatedAt(new Date().getTime());
            tag.setPinned(true);
            // update() on the entity works because load returned an instance attached to the
            // session.
            tag.update();
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in updateTagRelevancy", e);
        }
    }

    /**
     * Same lookup-then-insert pattern keyed by the pair of tag id and news key; a failed insert
     * still returns the unsaved object.
     */
    public NewsRelevancy getOrCreateNewsRelevancy(String newsKey, Long tagId) {
        NewsRelevancy newsRelevancy = null;
        try {
            final QueryBuilder<NewsRelevancy> queryBuilder = newsRelevancyDao.queryBuilder();
            final WhereCondition whereCondition = NewsRelevancyDao.Properties.TagId.eq(tagId);
            final WhereCondition whereCondition1 = NewsRelevancyDao.Properties.HashId.eq(newsKey);
            queryBuilder.where(queryBuilder.and(whereCondition, whereCondition1));

            newsRelevancy = queryBuilder.unique();

            if (newsRelevancy == null) {
                newsRelevancy = new NewsRelevancy();
                newsRelevancy.setNewsKey(newsKey);
                newsRelevancy.setTagId(tagId);
                newsRelevancyDao.insert(newsRelevancy);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in getNewsRelevancyByHashIds", e);
        }
        return newsRelevancy;
    }

    public List<RelevancyTag> getNewsRelevancyTagsByRank(String newsKey) {
        List<RelevancyTag> tags = new ArrayList<>();

        try {
            final QueryBuilder<NewsRelevancy> queryBuilder = newsRelevancyDao.queryBuilder();
            final WhereCondition whereCondition = NewsRelevancyDao.Properties.HashId.eq(newsKey);
            // Rows come ordered by Rank ascending, but the sort below decides the order of the
            // final list.
            queryBuilder.where(whereCondition).orderAsc(NewsRelevancyDao.Properties.Rank);

            for (NewsRelevancy relevancy : queryBuilder.list()) {
                // getTag() resolves the linked tag; if it is null, setRank throws and the tags
                // added so far are returned.
                RelevancyTag relevancyTag = relevancy.getTag();
                // Copies this link's score onto the tag, so the comparator below sees the per-news
                // value.
                relevancyTag.setRank(relevancy.getScore());
                tags.add(relevancyTag);
            }

            Collections.sort(tags, new RelevancyTag.TagOrderComparator());
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in getNewsRelevancyTagsByRank", e);
        }
        return tags;
    }

    public List<RelevancyTag> getRelevancyTagsToSync(Language language) {
        List<RelevancyTag> tags = new ArrayList<>();

        try {
            final QueryBuilder<RelevancyTag> queryBuilder = relevancyTagDao.queryBuilder();
            // Tenant holds the language's display name, the same form resetRelevancyTags passes to
            // findRelevancyTag.
            final WhereCondition whereCondition = RelevancyTagDao.Properties.Tenant.eq(language.getDisplayName());
            final WhereCondition whereCondition1 = RelevancyTagDao.Properties.SyncRequired.eq(true);
            queryBuilder.where(queryBuilder.and(whereCondition, whereCondition1));

            tags = queryBuilder.list();
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in getRelevancyTagsToSync", e);
        }
        return tags;
    }


    public void deleteNewsRelevancyForNews(List<String> newsKeys) {
        try {
            // The method reference supplies a fresh builder on each call, like the lambdas above.
            List<NewsRelevancy> newsRelevanciesForNews = AppDatabase.queryInChunks(newsRelevancyDao::queryBuilder, NewsRelevancyDao
                            .Properties.HashId,
                    newsKeys);
            if (!Utilities.isEmpty(newsRelevanciesForNews)) {
                this.newsRelevancyDao.deleteInTx(newsRelevanciesForNews);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in deleteNewsRelevancyForNews", e);
        }
    }

    public void deleteRemovedNewsRelevancy(List<NewsRelevancy> newsRelevancies) {
        try {
            this.newsRelevancyDao.deleteInTx(newsRelevancies);
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in deleteRemovedNewsRelevancy", e);
        }
    }

    public List<RelevancyTag> getRelevancyTagsByIds(List<Long> ids) {
        List<RelevancyTag> tags = null;

        try {
            final QueryBuilder<RelevancyTag> queryBuilder = relevancyTagDao.queryBuilder();
            // All ids go into a single IN query rather than through queryInChunks; returns null if
            // the query throws.
            final WhereCondition whereCondition = RelevancyTagDao.Properties.Id.in(ids);
            queryBuilder.where(whereCondition);

            tags = queryBuilder.list();
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in getRelevancyTagsToSync", e);
        }

        return tags;
    }

    // Returns true when saving failed.
    public boolean trySaveRelevancyTags(List<RelevancyTag> tags) {
        try {
            // All tags are written in one transaction, so a failure rolls back the whole batch
            // rather than saving part of it.
            relevancyTagDao.insertOrReplaceInTx(tags);
            return false;
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in save", e);
            return true;
        }
    }

    /**
     * There is no try/catch here: an exception from findRelevancyTag or delete stops the loop, and
     * tags handled before it stay deleted.
     */
    public void resetRelevancyTags(List<String> tags, Language language) {
        for (String tagValue : tags) {
            RelevancyTag relevancyTag = findRelevancyTag(tagValue, language.getDisplayName());
            // Tags with no row for this language are skipped.
            if (relevancyTag == null) {
                continue;
            }
            // Options are deleted first so that none stay behind pointing at the deleted tag's id.
            removeTagOptions(relevancyTag.getId());
            relevancyTag.delete();
        }
    }

    public void removeTagOptions(Long id) {
        try {
            final QueryBuilder<RelevancyTag2> queryBuilder = relevancyTagOptionDao.queryBuilder();
            final WhereCondition tag = RelevancyTagOptionDao.Properties.TagId.eq(id);
            queryBuilder.where(tag);
            // An id with no options yields an empty list, and deleting it has no effect.
            List<RelevancyTag2> relevancyTagOptions = queryBuilder.list();
            relevancyTagOptionDao.deleteInTx(relevancyTagOptions);
        } catch (Exception e) {
            Logger.logErrorWithCause("RelevancyDb", "exception in removeTagOptions", e);

        }
    }
}
