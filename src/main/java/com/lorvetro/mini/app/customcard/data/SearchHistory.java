/*
 * Keeps recent search queries in keyValueDb as a string array, newest first.
 */
package com.lorvetro.mini.app.customcard.data;

import com.lorvetro.mini.app.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {

    private final AppDatabase database;

    public SearchHistory(AppDatabase database) {
        this.database = database;
    }

    public String[] getSearches() {
        return database.keyValueDb.getNotificationHashes();
    }

    public void addSearch(String query) {
        String[] searches = getSearches();
        List<String> updatedSearches = new ArrayList<>();
        updatedSearches.add(query);
        // Copies at most 30 older entries after the new query, so at most 31 are stored; with 40
        // stored, entries 31 to 40 are dropped. Repeated queries are not merged.
        int i = 0;
        int MAX_SEARCH_HISTORY = 30;
        while (i < searches.length && i < MAX_SEARCH_HISTORY) {
            updatedSearches.add(searches[i]);
            i++;
        }
        database.keyValueDb.storeNotificationHashes(updatedSearches);
    }
}
