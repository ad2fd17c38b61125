/*
 * Holds one RELEVANCY_TAG row in memory. Once RelevancyTagDao attaches it through __setDaoSession,
 * it can update or delete itself and lazily load its options. Without a session, delete, update
 * and getEntries throw DaoException. The nested comparator sorts tags by rank, with null taken as
 * 0.
 */
package com.lorvetro.mini.app.database.dao;

import com.lorvetro.mini.app.share.Utilities;

import org.greenrobot.greendao.DaoException;

import java.util.Comparator;
import java.util.List;

/**
 * Entity mapped to table "RELEVANCY_TAG". The label is the tag value and color the tenant; the
 * keyword is the tag's display label, pattern its question, iconName the relevancy
 * (a StatusColor label), rank the version, createdAt the sync time, enabled whether the tag needs
 * an update from the server and pinned whether a local change still has to be synced. The
 * options of a tag (getEntries) are the RELEVANCY_TAG_OPTION rows with this tag's id.
 */
public class RelevancyTag {

    private Long id;
    private String label;
    private String keyword;
    private String pattern;
    private String color;
    private String iconName;
    private Integer rank;
    private Long createdAt;
    private Boolean enabled;
    private Boolean pinned;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RelevancyTagDao myDao;

    /**
     * Cached option list; it is null until getEntries first loads it and is never cleared
     * afterwards.
     */
    private List<RelevancyTag2> entries;

    /**
     * Takes the columns in table order, as RelevancyTagDao.readEntity passes them.
     */
    public RelevancyTag(Long id, String label, String keyword, String pattern, String color,
            String iconName, Integer rank, Long createdAt, Boolean enabled, Boolean pinned) {
        this.id = id;
        this.label = label;
        this.keyword = keyword;
        this.pattern = pattern;
        this.color = color;
        this.iconName = iconName;
        this.rank = rank;
        this.createdAt = createdAt;
        this.enabled = enabled;
        this.pinned = pinned;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, which detaches the entity so that delete and update
        // throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRelevancyTagDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean isPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many
     * relations are not persisted, make changes to the target entity.
     */
    public List<RelevancyTag2> getEntries() {
        // This is a double-checked load: the query runs outside the lock, and if two threads load
        // at once, the first list stored wins and the other result is dropped, so every caller
        // sees the same list.
        if (entries == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RelevancyTagOptionDao targetDao = daoSession.getRelevancyTagOptionDao();
            List<RelevancyTag2> entriesNew = targetDao.findByTagId(id);
            synchronized (this) {
                if (entries == null) {
                    entries = entriesNew;
                }
            }
        }
        // The cached list is returned on later calls, so options stored after the first load are
        // not seen through this instance.
        return entries;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with the constructor and never
        // attached fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every column from the current fields back to the row matched by id.
        myDao.update(this);
    }

    /**
     * Orders tags by rank, lowest first, so the tag ranked 0 for a news item comes first. A null
     * rank counts as 0.
     */
    public static class TagOrderComparator implements Comparator<RelevancyTag> {

        @Override
        public int compare(RelevancyTag t1, RelevancyTag t2) {
            // For example, ranks 2, null and 1 compare as 2, 0 and 1, giving the order null, 1, 2;
            // a negative rank still sorts before a null one.
            int rank1 = Utilities.defaultIfNull(t1.getRank(), 0);
            int rank2 = Utilities.defaultIfNull(t2.getRank(), 0);
            return Utilities.compareInts(rank1, rank2);
        }
    }

}
