/*
 * Static setters that write six dependencies into package-visible fields of SearchResultViewModel;
 * each call overwrites the earlier value. The manager fields inherited from ArticleListViewModel
 * are not set here.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.FeedRepository;
import com.lorvetro.mini.app.repository.GlobalDataRepository;
import com.lorvetro.mini.app.repository.SearchRepository;
import com.lorvetro.mini.app.repository.UserDataRepository;

public final class SearchResultInjector {
    public static void setSearchApi(SearchResultViewModel vm, SearchRepository api) {
        vm.searchApi = api;
    }
    public static void setHistoryStore(SearchResultViewModel vm, UserDataRepository store) {
        vm.historyStore = store;
    }
    public static void setAppDataStore(SearchResultViewModel vm, RxBus bus) {
        vm.appDataStore = bus;
    }
    public static void setSearchDao(SearchResultViewModel vm, GlobalDataRepository dao) {
        vm.searchDao = dao;
    }
    public static void setPrefs(SearchResultViewModel vm, AppPreferences prefs) {
        vm.prefs = prefs;
    }
    public static void setFeedStore(SearchResultViewModel vm, FeedRepository repository) {
        vm.feedStore = repository;
    }
}
