package com.lorvetro.mini.app.search;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.dao.NewsRecentSearch;
import com.lorvetro.mini.app.databinding.ViewCategoryWithSearchBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.fragments.CategoriesWithSearchFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J06: search in the categories panel (English, where the panel offers it). */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelTest {
    private CategoriesWithSearchFragment panel;
    private ViewCategoryWithSearchBinding search;

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    private void openSearch() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        new AppPreferences(context).setTenant(Language.ENGLISH);
        AppHost.bindServices();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        if (panel != null) panel.getActivity().finish();
        panel = (CategoriesWithSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        search = (ViewCategoryWithSearchBinding) panel.getBinding().searchView.getBinding();
        Screen.waitFor("the search action of the English panel", () -> panel.getBinding().includedLayout.labelSearchAction.isShown());
        panel.getBinding().includedLayout.labelSearchAction.performClick();
        Screen.waitFor("the search view to open", () -> panel.isSearchVisible());
        search.searchInput.performClick();
    }

    @Test
    public void typingSuggestsSubmittingShowsNewsAndTopicsAndTheSearchIsKept() throws Exception {
        openSearch();
        search.searchInput.setText("mon");
        Screen.waitFor("auto-suggestions for 'mon'", () -> Screen.text(search.rvSearchTags).contains("Monsoon"));

        search.searchInput.setText("monsoon");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.waitFor("news and topic results", () -> search.rvSearchNews.getAdapter().getItemCount() > 0
                && search.rvSearchResult.getAdapter().getItemCount() > 0);
        assertTrue(Screen.text(search.rvSearchNews).contains("Weather office forecasts early\narrival of monsoon rains"));
        assertTrue(Screen.text(search.rvSearchResult).contains("Monsoon"));
        assertFalse("only the stand-in's match is shown", Screen.text(search.rvSearchNews).contains("cricket"));

        List<String> stored = new ArrayList<>();
        for (NewsRecentSearch s : Screen.database().searchDb.getRecentSearchList2()) stored.add(s.getQuery());
        assertEquals("[monsoon]", stored.toString());

        // On the next start of the app the search opens with the stored search listed.
        openSearch();
        Screen.waitFor("the recent search listed", () -> Screen.text(search.rvSearchTags).equals("monsoon\n"));
        assertTrue(Screen.text(search.recentSearch).startsWith("Recent searches"));
    }

    @Test
    public void oneLetterGetsNoSuggestionsAndAnEmptyQueryIsConsumedWithoutSearching() throws Exception {
        openSearch();
        search.searchInput.setText("m");
        Screen.settle(1500);
        assertEquals("no suggestions for one letter", 0, search.rvSearchTags.getAdapter().getItemCount());
        search.searchInput.setText("me");
        Screen.waitFor("suggestions from two letters on", () -> Screen.text(search.rvSearchTags).contains("Metro"));

        search.searchInput.setText("");
        String resultsBefore = Screen.text(search.rvSearchNews) + Screen.text(search.rvSearchResult);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.settle(1500);
        assertEquals("no results", resultsBefore, Screen.text(search.rvSearchNews) + Screen.text(search.rvSearchResult));
        assertEquals("no news results", 0, search.rvSearchNews.getAdapter().getItemCount());
        assertTrue("nothing stored", Screen.database().searchDb.getRecentSearchList2().isEmpty());
    }
}
