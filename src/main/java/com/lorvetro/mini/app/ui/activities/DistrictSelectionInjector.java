/*
 * Static setters that write the three dependencies into package-visible fields of
 * DistrictSelectionViewModel, which is why they live in the same package; each call overwrites any
 * earlier value.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.SearchRepository;
import com.lorvetro.mini.app.repository.UserDataRepository;

public final class DistrictSelectionInjector {
    public static void setSearchApi(DistrictSelectionViewModel vm, SearchRepository api) {
        vm.districtApi = api;
    }
    public static void setDistrictStore(DistrictSelectionViewModel vm, UserDataRepository store) {
        vm.districtStore = store;
    }
    public static void setUserPrefs(DistrictSelectionViewModel vm, AppPreferences prefs) {
        vm.userPrefs = prefs;
    }
}
