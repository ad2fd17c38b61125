/*
 * Immutable holder of two strings and a NewsItem, all fixed in the constructor. The constructor's
 * name argument is what getNewsId returns, and value is what getSecondaryId returns.
 */
package com.lorvetro.mini.app.model;

import com.lorvetro.mini.app.database.dao.NewsItem;

public class SessionDetails {

    private String getId;
    private String value;
    private NewsItem getPreferences;

    public SessionDetails(String name, String value, NewsItem preferences) {
        this.getId = name;
        this.value = value;
        this.getPreferences = preferences;
    }

    public String getNewsId() {
        return getId;
    }

    public String getSecondaryId() {
        return value;
    }


    public NewsItem getNews() {
        return getPreferences;
    }
}
