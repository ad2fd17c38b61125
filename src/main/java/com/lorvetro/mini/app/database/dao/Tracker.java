/*
 * Holds one stored read-marker row as boxed fields with getters and setters, plus a shared empty
 * instance and a name check for the case where no marker is stored.
 */
package com.lorvetro.mini.app.database.dao;

import android.text.TextUtils;

/**
 * Entity mapped to table "READ": a read marker. The name is the hash id of the news item or the
 * id of the custom card, the alias its type ("NEWS" or "CUSTOM_CARD"), the rank the session id,
 * flagged whether it was synced, createdAt the sync time and modifiedAt the feed time.
 */
public class Tracker {

    /**
     * Shared instance with every field null, returned when no marker is stored.
     */
    public static final Tracker EMPTY = new Tracker();

    private Long id;
    private String name;
    private String alias;
    private Long rank;
    /**
     * flagged is a boxed Boolean that isFlagged returns unchanged; using a null result directly in
     * a condition throws NullPointerException.
     */
    private Boolean flagged;
    private Long createdAt;
    private Long modifiedAt;

    public Tracker() {
    }

    /**
     * Arguments follow the field order. rank, createdAt and modifiedAt are all Long, so swapping
     * two of them compiles without complaint and stores the wrong values.
     */
    public Tracker(Long id, String name, String alias, Long rank, Boolean flagged, Long createdAt,
            Long modifiedAt) {
        this.id = id;
        this.name = name;
        this.alias = alias;
        this.rank = rank;
        this.flagged = flagged;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Long getRank() {
        return rank;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    public Boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(Boolean flagged) {
        this.flagged = flagged;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(Long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    /**
     * True for a null or empty name. The argument itself must not be null.
     */
    public static boolean isNameEmpty(Tracker tracker) {
        // Reads the field directly, so EMPTY, whose name is null, gives true, while a name made of
        // one space gives false.
        return TextUtils.isEmpty(tracker.name);
    }

}
