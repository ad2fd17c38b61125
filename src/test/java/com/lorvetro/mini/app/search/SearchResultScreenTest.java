/*
 * Robolectric tests check the search result screen reached two ways. In one, a topic is tapped in
 * the panel's search and the activity is built from the intent the home screen started; in the
 * other, it is built directly from VIEW intents carrying various links. Each check reads the
 * screen's title and the FeedCardAdapter behind its card list, whose getNewsPosition gives a
 * story's position or -1 when it is not loaded. Positions show both which stories match and how
 * paging fills the list.
 */
package com.lorvetro.mini.app.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.ActivitySearchBinding;
import com.lorvetro.mini.app.databinding.ViewCategoryWithSearchBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.activities.SearchResultActivity;
import com.lorvetro.mini.app.ui.cardadapter.FeedCardAdapter;
import com.lorvetro.mini.app.ui.customView.TagGroup;
import com.lorvetro.mini.app.ui.fragments.CategoriesWithSearchFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The search results screen, opened from the app's SearchNavigator and from VIEW links. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultScreenTest {
    /** The stand-in's English items in India under the section "national", 8 of them (5 a page). */
    private static final String[] NATIONAL = {"mt7k2q9a", "mn4r8w1c", "cb2x6p0d", "ck9v3h5e", "ob5t1z8f",
            "cf3n7y2g", "sp8m4d6h", "lb1q9s3j"};

    /**
     * Runs once before any test in the class.
     */
    @BeforeClass
    public static void backend() throws Exception {
        // Starts the backend that serves every request these tests make.
        AppHost.startBackend();
    }

    @Test
    public void aTopicFromThePanelSearchOpensItsStoriesPageByPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The English tenant, where the panel offers search.
        new AppPreferences(context).setTenant(Language.ENGLISH);
        HomeActivity home = AppHost.launchHome();
        CategoriesWithSearchFragment panel = (CategoriesWithSearchFragment) home.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        ViewCategoryWithSearchBinding search = (ViewCategoryWithSearchBinding) panel.getBinding().searchView.getBinding();
        AppHost.waitFor("the English panel", () -> panel.getBinding().includedLayout.labelSearchAction.isShown());
        AppHost.openPanel(home);
        AppHost.tap(panel.getBinding().includedLayout.labelSearchAction);
        AppHost.waitFor("the search view to open", () -> panel.isSearchVisible());
        AppHost.tap(search.searchInput);
        search.searchInput.setText("national");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The topic list's text must start with National followed by a line break.
        AppHost.waitFor("the topic 'National'", () -> AppHost.text(search.rvSearchResult).startsWith("National\n"));
        // Tapping the tabs moves to the Topics tab, which is pager item 1.
        AppHost.tap(search.searchTabs);
        AppHost.waitFor("the Topics tab's list", () -> search.viewPager.getCurrentItem() == 1 && search.rvSearchResult.isShown());
        // Reading too early would catch the list mid-slide.
        AppHost.settle(500); // the tabs' pager slides the list in
        AppHost.assertReadable("search-topics", panel.getView());
        // The first shown TagGroup in the topic list; its first child is the one tapped.
        TagGroup tags = findTagGroup(search.rvSearchResult);
        AppHost.tap(tags.getChildAt(0));

        // Robolectric records the started intent instead of launching it, so the test builds the
        // activity from that intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, started).setup().get();
        ActivitySearchBinding screen = (ActivitySearchBinding) results.getBinding();
        FeedCardAdapter cards = (FeedCardAdapter) screen.cardList.getAdapter();
        // NATIONAL[4] is the fifth story, so its presence means the first page of 5 has loaded.
        AppHost.waitFor("the first page", () -> cards.getNewsPosition(NATIONAL[4]) >= 0);
        AppHost.assertReadable("search-result-topic", screen.getRoot());
        assertEquals("National", screen.title.getText().toString());
        // NATIONAL[5] is missing because the second page is not fetched before the user swipes on.
        assertEquals("second page not loaded yet", -1, cards.getNewsPosition(NATIONAL[5]));

        // Jumping to position 2 without animation is enough to fetch the next page, which then
        // holds NATIONAL[7].
        screen.cardList.setCurrentItem(2, false);
        AppHost.waitFor("the second page after swiping on", () -> cards.getNewsPosition(NATIONAL[7]) >= 0);
        // Each id's position equals its index, 0 to 7, so both pages arrive in order with nothing
        // in between.
        for (int i = 0; i < NATIONAL.length; i++) {
            assertEquals(NATIONAL[i] + " in order", i, cards.getNewsPosition(NATIONAL[i]));
        }
        assertEquals("a 'world' story is filtered out", -1, cards.getNewsPosition("rc6w2k7k"));
    }

    @Test
    public void viewLinksPickTheTermFromTheirPathOrTheTagFromTheirQuery() throws Exception {
        new AppPreferences(RuntimeEnvironment.getApplication()).setTenant(Language.ENGLISH);
        // AppHost.bindServices runs first, since these activities are built straight from intents
        // without a home screen.
        AppHost.bindServices();
        // The path segment after search gives the term metro, which the screen also uses as its
        // title.
        FeedCardAdapter metro = open("nis://search/metro", "metro");
        AppHost.waitFor("the nis: link's results", () -> metro.getNewsPosition("mt7k2q9a") == 0);
        AppHost.assertReadable("search-result-link", metro.getCard(0).getBinding().getRoot().getRootView());
        // A single result: stories that do not match are not shown.
        assertEquals("only the match", -1, metro.getNewsPosition("mn4r8w1c"));

        FeedCardAdapter cricket = open("https://example.com/search/cricket", "cricket");
        AppHost.waitFor("the /search/<term> link's results", () -> cricket.getNewsPosition("ck9v3h5e") == 0);

        // The link carries both a path term and a tag query; the tag's label becomes the title and
        // its stories are listed.
        FeedCardAdapter space = open("https://example.com/search/cricket?tag=space&label=Space&type=TOPIC", "Space");
        AppHost.waitFor("the tag link's results", () -> space.getNewsPosition("ob5t1z8f") == 0);
        assertEquals("the tag wins over the path", -1, space.getNewsPosition("ck9v3h5e"));

        // A link with no term gives an empty title.
        FeedCardAdapter none = open("https://example.com/search", "");
        AppHost.settle(1000);
        // The adapter ends up with one item and isHasMore false, so no further page is requested.
        assertEquals("a link without a term shows no story", 1, none.getCount());
        assertFalse("and stops loading", none.isHasMore());
    }

    private static FeedCardAdapter open(String link, String title) {
        // setClass sends the VIEW intent straight to SearchResultActivity, with no intent
        // resolution.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        // setup drives the activity through create, start and resume before the title is read.
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        ActivitySearchBinding screen = (ActivitySearchBinding) activity.getBinding();
        assertEquals(title, screen.title.getText().toString());
        return (FeedCardAdapter) screen.cardList.getAdapter();
    }

    private static TagGroup findTagGroup(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // A depth-first search in which only a shown TagGroup counts, so a hidden group on
            // another page is passed over. Returns null when none is found.
            if (group.getChildAt(i) instanceof TagGroup && group.getChildAt(i).isShown()) return (TagGroup) group.getChildAt(i);
            if (group.getChildAt(i) instanceof ViewGroup) {
                TagGroup found = findTagGroup((ViewGroup) group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
