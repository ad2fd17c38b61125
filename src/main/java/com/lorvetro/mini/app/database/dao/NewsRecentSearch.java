/*
 * Holds one row of the recent-search table: a row id, the searched text and a time value, all
 * nullable fields that the DAO fills through the constructor and writes back through the getters.
 */
package com.lorvetro.mini.app.database.dao;

/**
 * Entity mapped to table "NEWS_RECENT_SEARCH": one search text and the time it was searched.
 */
public class NewsRecentSearch {

    private Long id;
    private String query;
    private Long time;

    public NewsRecentSearch(Long id, String query, Long time) {
        this.id = id;
        this.query = query;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}
