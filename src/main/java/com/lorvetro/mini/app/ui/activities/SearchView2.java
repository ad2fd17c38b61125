/*
 * Search screen contract on the shared home view: search box toggles, topic, text and term
 * searches, back handling and toolbar theming.
 */
package com.lorvetro.mini.app.ui.activities;

public interface SearchView2 extends BaseHomeView {

    void showSearchBox();
    void hideSearchBox();

    void showTopicSearch(String bundleTag, String bundleLabel, String bundleType);

    void showTextSearch(String query, String selectedId, int inputMethodType);

    void showSearchTerm(String term);

    void onBackPressed();

    void applyToolbarTheme();
}
