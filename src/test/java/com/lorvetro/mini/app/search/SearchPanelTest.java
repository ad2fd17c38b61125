/*
 * Robolectric tests drive search in the categories panel of the English home screen. openSearch
 * launches home, opens the panel with the menu button, opens the search view, and focuses the
 * input, leaving the panel fragment and its search binding in fields. Tests type into the input or
 * fire the search editor action, wait for the suggestion, news and topic lists to show text from
 * the backend, and then check what searchDb stores as recent searches. A second openSearch
 * launches a new home screen and finishes the previous one, which the tests use as the next start
 * of the app.
 */
package com.lorvetro.mini.app.search;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.dao.NewsRecentSearch;
import com.lorvetro.mini.app.databinding.ActivityHomeBinding;
import com.lorvetro.mini.app.databinding.CustomErrorBinding;
import com.lorvetro.mini.app.databinding.ViewCategoryWithSearchBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.CustomErrorView;
import com.lorvetro.mini.app.ui.customView.search.viewholders.LabelViewHolder;
import com.lorvetro.mini.app.ui.fragments.CategoriesWithSearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Search in the categories panel (English, where the panel offers it). */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelTest {
    /**
     * Null before the first openSearch; afterwards, the panel of the latest home screen.
     */
    private CategoriesWithSearchFragment panel;
    private ViewCategoryWithSearchBinding search;

    /** Before each test, as one of them takes the stand-in off the network. */
    @Before
    public void backend() throws Exception {
        // Runs before every test, so a test that stopped the backend does not leave the next test
        // without it.
        AppHost.startBackend();
    }

    private void openSearch() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The English tenant, where the panel offers the search action.
        new AppPreferences(context).setTenant(Language.ENGLISH);
        HomeActivity activity = AppHost.launchHome();
        // Finishes the previous home screen, reached through the old panel, before the field is
        // replaced.
        if (panel != null) panel.getActivity().finish();
        panel = (CategoriesWithSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        search = (ViewCategoryWithSearchBinding) panel.getBinding().searchView.getBinding();
        AppHost.waitFor("the search action of the English panel", () -> panel.getBinding().includedLayout.labelSearchAction.isShown());
        ActivityHomeBinding home = (ActivityHomeBinding) activity.getBinding();
        AppHost.tap(home.toolbar.menuButton);
        // The main pager's item 0 holds the panel, and the menu button moves the pager there.
        AppHost.waitFor("the panel after the menu button", () -> home.mainPager.getCurrentItem() == 0);
        AppHost.tap(panel.getBinding().includedLayout.labelSearchAction);
        AppHost.waitFor("the search view to open", () -> panel.isSearchVisible());
        // Focuses the input, as a user would before typing.
        AppHost.tap(search.searchInput);
    }

    @Test
    public void typingSuggestsSubmittingShowsNewsAndTopicsAndTheSearchIsKept() throws Exception {
        openSearch();
        // Three letters, which is enough for suggestions; the last test shows they start from two
        // letters.
        search.searchInput.setText("mon");
        AppHost.waitFor("auto-suggestions for 'mon'", () -> AppHost.text(search.rvSearchTags).contains("Monsoon"));

        search.searchInput.setText("monsoon");
        // IME_ACTION_SEARCH submits the query as the keyboard's search key would.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor("news and topic results", () -> search.rvSearchNews.getAdapter().getItemCount() > 0
                && search.rvSearchResult.getAdapter().getItemCount() > 0);
        // Whitespace is collapsed because the headline may wrap across lines in the list's text.
        assertTrue(AppHost.text(search.rvSearchNews).replaceAll("\\s+", " ").contains("Weather office forecasts early arrival of monsoon rains"));
        assertTrue(AppHost.text(search.rvSearchResult).contains("Monsoon"));
        assertFalse("only the stand-in's match is shown", AppHost.text(search.rvSearchNews).contains("cricket"));
        AppHost.assertReadable("search-results", panel.getView());

        List<String> stored = new ArrayList<>();
        // Only the submitted query is stored, not the partial "mon", so the list is exactly
        // [monsoon].
        for (NewsRecentSearch s : AppHost.database().searchDb.getRecentSearchList2()) stored.add(s.getQuery());
        assertEquals("[monsoon]", stored.toString());

        // On the next start of the app the search opens with the stored search listed.
        openSearch();
        // The list's text has one line per entry, so exactly "monsoon\n" means a single stored
        // entry.
        AppHost.waitFor("the recent search listed", () -> AppHost.text(search.rvSearchTags).equals("monsoon\n"));
        assertTrue(AppHost.text(search.recentSearch).startsWith("Recent searches"));
    }

    @Test
    public void aTappedSuggestionOrRecentSearchRunsTheSearch() throws Exception {
        openSearch();
        search.searchInput.setText("mon");
        AppHost.waitFor("auto-suggestions for 'mon'", () -> AppHost.text(search.rvSearchTags).contains("Monsoon"));
        AppHost.assertReadable("search-suggestions", panel.getView());
        // Tapping a suggestion runs the search without the editor action.
        tapEntry("Monsoon");
        AppHost.waitFor("news results for the suggestion", () -> AppHost.text(search.rvSearchNews).contains("arrival of monsoon rains"));

        openSearch();
        // The tapped suggestion is stored under its own label "Monsoon", capitalised unlike the
        // typed query in the first test.
        AppHost.waitFor("the recent search listed", () -> AppHost.text(search.rvSearchTags).equals("Monsoon\n"));
        tapEntry("Monsoon");
        AppHost.waitFor("news results for the recent search", () -> AppHost.text(search.rvSearchNews).contains("arrival of monsoon rains"));
    }

    @Test
    public void aSearchThatFailsShowsItsErrorAndItsRetrySearchesAgain() throws Exception {
        openSearch();
        // Stopped after the panel has loaded, so only the search request fails.
        AppHost.stopBackend();
        search.searchInput.setText("monsoon");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor("the search's error and its retry", () -> search.rvSearchNews.isShown()
                && AppHost.text(search.rvSearchNews).equals("No internet\nCheck your connection and search again.\nTry again\n"));
        AppHost.assertReadable("search-error", panel.getView());

        // The backend is restarted before the retry. The error view is the news list's first
        // child, and its retry button searches again.
        AppHost.startBackend();
        AppHost.tap(((CustomErrorBinding) ((CustomErrorView) search.rvSearchNews.getChildAt(0)).getBinding()).retryButton);
        AppHost.waitFor("news results after the retry", () -> AppHost.text(search.rvSearchNews).contains("arrival of monsoon rains"));
    }

    @Test
    public void aSearchWithNoStoriesSaysSoAndTheNextSearchListsItsStories() throws Exception {
        openSearch();
        search.searchInput.setText("zeppelin");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor("the empty result on the News tab", () -> search.rvSearchNews.isShown()
                && AppHost.text(search.rvSearchNews).equals("No stories found\n"));
        AppHost.assertReadable("search-no-stories", panel.getView());

        search.searchInput.setText("monsoon");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both conditions must hold, so new results shown next to a leftover empty message would
        // still fail.
        AppHost.waitFor("news results after it", () -> AppHost.text(search.rvSearchNews).contains("arrival of monsoon rains")
                && !AppHost.text(search.rvSearchNews).contains("No stories found"));
    }

    /** Taps the listed suggestion or recent search with this label. */
    private void tapEntry(String label) throws InterruptedException {
        // Waits so the list has laid out its rows, since only children that exist are scanned.
        AppHost.settle(1000);
        for (int i = 0; i < search.rvSearchTags.getChildCount(); i++) {
            LabelViewHolder entry = (LabelViewHolder) search.rvSearchTags.getChildViewHolder(search.rvSearchTags.getChildAt(i));
            // The label must match exactly; the first match is tapped and the method returns, and
            // the test fails if nothing matches.
            if (label.equals(entry.label)) {
                AppHost.tap(entry.binding.searchItemLayout);
                return;
            }
        }
        fail("no entry " + label);
    }

    @Test
    public void oneLetterGetsNoSuggestionsAndAnEmptyQueryIsConsumedWithoutSearching() throws Exception {
        openSearch();
        AppHost.assertReadable("search-box", panel.getView());
        search.searchInput.setText("m");
        // 1.5 s without suggestions shows that one letter fetches none.
        AppHost.settle(1500);
        assertEquals("no suggestions for one letter", 0, search.rvSearchTags.getAdapter().getItemCount());
        search.searchInput.setText("me");
        AppHost.waitFor("suggestions from two letters on", () -> AppHost.text(search.rvSearchTags).contains("Metro"));

        // The query is cleared, and the text of both lists is kept so the empty submit can be
        // shown to change nothing.
        search.searchInput.setText("");
        String resultsBefore = AppHost.text(search.rvSearchNews) + AppHost.text(search.rvSearchResult);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(1500);
        assertEquals("no results", resultsBefore, AppHost.text(search.rvSearchNews) + AppHost.text(search.rvSearchResult));
        assertFalse("no news results shown", search.rvSearchNews.isShown());
        // The empty submit stores no recent search either.
        assertTrue("nothing stored", AppHost.database().searchDb.getRecentSearchList2().isEmpty());
    }
}
