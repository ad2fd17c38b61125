/*
 * Stores one news-to-tag link and lazily resolves the linked RelevancyTag through the DaoSession
 * that NewsRelevancyDao attaches to loaded entities. The tag object is cached together with the
 * key it was loaded for, so getTag reloads only when tagId has changed since the last resolve.
 */
package com.lorvetro.mini.app.database.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "NEWS_RELEVANCY": links a news item (newsKey, its hash id) to a
 * relevancy tag (tagId) with the tag's position for that item (score, 0 for the first tag).
 */
public class NewsRelevancy {

    private Long id;
    private String newsKey;
    private int score;
    private long tagId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private RelevancyTag tag;
    /**
     * Key the cached tag was resolved for; null means it was never resolved, and a mismatch with
     * tagId forces a reload.
     */
    private transient Long tag__resolvedKey;

    public NewsRelevancy() {
    }

    public NewsRelevancy(Long id, String newsKey, int score, long tagId) {
        this.id = id;
        this.newsKey = newsKey;
        this.score = score;
        this.tagId = tagId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNewsKey() {
        return newsKey;
    }

    public void setNewsKey(String newsKey) {
        this.newsKey = newsKey;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    /** To-one relationship, resolved on first access. */
    public RelevancyTag getTag() {
        long __key = this.tagId;
        // For example, after setTagId(7) on an entity whose cached key is 5, the keys differ and
        // the tag is loaded again for 7.
        if (tag__resolvedKey == null || !tag__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // An entity built by a constructor has no session until __setDaoSession is called,
                // and resolving needs one.
                throw new DaoException("Entity is detached from DAO context");
            }
            RelevancyTagDao targetDao = daoSession.getRelevancyTagDao();
            RelevancyTag tagNew = targetDao.load(__key);
            // Updates tag and key as a pair under the lock, matching setTag.
            synchronized (this) {
                tag = tagNew;
                tag__resolvedKey = __key;
            }
        }
        return tag;
    }

    /** Sets the tag and the tagId that refers to it. tagId is NOT NULL, so tag must not be null. */
    public void setTag(RelevancyTag tag) {
        if (tag == null) {
            throw new DaoException(
                    "To-one property 'tagId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.tag = tag;
            tagId = tag.getId();
            tag__resolvedKey = tagId;
        }
    }

}
