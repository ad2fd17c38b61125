/*
 * Lets SearchPresenter drive the search screen without knowing its views. The presenter calls
 * these methods to move between recent searches, suggestions and results. The default methods map
 * those steps onto the view's own operations, so an implementer only has to write the abstract
 * ones.
 */
package com.lorvetro.mini.app.ui.customView.search;

import com.jakewharton.rxbinding2.InitialValueObservable;

/**
 * What SearchPresenter asks of the search view: the search box text, focus and keyboard, the two
 * result tabs (news and topics) and showing or hiding the whole search. SearchView implements the
 * abstract methods; the default methods are the names the presenter calls for the same actions,
 * each handed to the view method that performs it.
 */
public interface SearchViewContract {

    void updateTheme();

    void setClearAllTextColor(int color);

    /**
     * Moves the results pager to the news tab.
     */
    void showNewsList(boolean smoothScroll);

    /**
     * Moves the results pager to the topics tab.
     */
    void showTagList();

    /**
     * Marks the tab of the page the results pager is on.
     */
    void updateTabIndicator();

    String getEditUserSearchText();

    void setEditUserSearchText(String text);

    InitialValueObservable<CharSequence> editTextChanges();

    void setEditUserSearchFocusable(boolean focused);

    void setEditUserSearchFocusableInTouchMode(boolean touchMode);

    /**
     * Puts the stored query back in the box, drops its focus and returns to the news tab.
     */
    void resetSearchState();

    /**
     * Shows the search view with its texts in the current language.
     */
    void showSearch();

    void requestEditFocus();

    /**
     * Empties the box and hides the search view.
     */
    void hideSearch();

    void focusEditText();

    void showKeyboard();

    void hideKeyboard();

    void clearKeyboardFocus();

    void setRecentSearchText(String text);

    /**
     * A new query was run: its results open on the news tab.
     */
    default void showResultsPager() {
        // false moves straight to the news page without a sliding scroll.
        showNewsList(false);
    }

    /**
     * The box got focus: it takes the focus for the suggestions that follow.
     */
    default void showSuggestionList() {
        // Only focus is handled here; anything more is up to an override.
        focusEditText();
    }

    /**
     * Back to the recent searches. Their list and header are shown through the presenter's
     * visibility fields, so the view only needs to be redrawn in the current theme.
     */
    default void showRecentSearchList() {
        // Redraws in the current theme only. This default changes no list itself.
        updateTheme();
    }
}
