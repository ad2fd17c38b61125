/*
 * Robolectric tests for the navigation panel: picking a category reloads the feed with that
 * category's stories, trending and bookmarks each end with their own closing card, My Feed reaches
 * every story again after switching away and back, and trending topics and live cards start a
 * topic search. Helpers open the panel, tap a category tile, and flatten the feed presenter into a
 * list of hash ids or card type names. That list is compared with one built from the JSON
 * AppHost.standIn returns for the same request path. Waits poll because fetches finish
 * asynchronously.
 */
package com.lorvetro.mini.app.feed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.ActivityHomeBinding;
import com.lorvetro.mini.app.databinding.CardAdPollSocialBinding;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.SocialActionBinding;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.category.CategoryView;
import com.lorvetro.mini.app.ui.customView.category.CategoryViewModel;
import com.lorvetro.mini.app.ui.customView.trendingTopic.TopicView;
import com.lorvetro.mini.app.ui.customView.trendingTopic.TrendingTopicsLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The navigation panel's categories, trending topics and live cards. */
@RunWith(RobolectricTestRunner.class)
public class NavigationPanelTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /**
     * Waits for a story on screen so the panel opens over a loaded feed, not one still starting.
     */
    private static HomeActivity openPanel() throws Exception {
        FeedScreen.prefs().setOnboardingCompleted(true);
        HomeActivity home = AppHost.launchHome();
        AppHost.waitFor("the feed", () -> AppHost.currentNews(home) != null);
        AppHost.openPanel(home);
        return home;
    }

    private static void tapCategory(HomeActivity home, Category category) throws Exception {
        // Gathers every CategoryView under the categories layout and keeps those whose view model
        // holds the wanted category; tiles.get(0) throws if none matches.
        List<View> tiles = views(home.findViewById(R.id.categories_layout), CategoryView.class);
        tiles.removeIf(v -> ((CategoryViewModel) ((CategoryView) v).getViewModel()).getCategory() != category);
        AppHost.tapTile(tiles.get(0));
        // The wait needs both the main pager on item 1 and the presenter's feed source switched to
        // the category's feed type, so a page change alone is not enough.
        AppHost.waitFor("the feed of " + category, () -> ((ActivityHomeBinding) home.getBinding()).mainPager.getCurrentItem() == 1
                && ((FeedPresenter) home.getViewModel()).getFeedSource().getFeedType() == category.getFeedType());
    }

    /** The hash ids the feed shows, or its card types where it shows no news. */
    private static List<String> feed(HomeActivity home) {
        List<String> shown = new ArrayList<>();
        FeedPresenter feed = (FeedPresenter) home.getViewModel();
        // Walks indices until getItemAt returns null; cards that are not news, such as LOAD_MORE
        // or DONE_TRENDING, are recorded by their ItemType name.
        for (int i = 0; feed.getItemAt(i) != null; i++) {
            FeedItem item = feed.getItemAt(i);
            shown.add(item instanceof NewsItem ? ((NewsItem) item).getNewsData().dao.getHashId() : item.getAdItem().name());
        }
        return shown;
    }

    /**
     * Expected feed: the news_list hash ids in response order, then the closing card's name, e.g.
     * three stories give [a, b, c, LOAD_MORE].
     */
    private static List<String> standInFeed(String path, String ending) throws Exception {
        List<String> ids = new ArrayList<>();
        JsonArray list = AppHost.standIn(path, null).getAsJsonArray("news_list");
        list.forEach(n -> ids.add(n.getAsJsonObject().get("hash_id").getAsString()));
        ids.add(ending);
        return ids;
    }

    @Test
    public void aCategoryTappedInThePanelSwitchesTheFeed() throws Exception {
        HomeActivity home = openPanel();
        tapCategory(home, Category.TOP_STORIES);
        List<String> expected = standInFeed("hi/v4/news/top_stories/top_refresh?max_limit=100", "LOAD_MORE");
        // The message is built once, when the wait starts, so it shows the feed as it was then,
        // not at timeout.
        AppHost.waitFor("the stand-in's top stories, got " + feed(home), () -> feed(home).equals(expected));
        assertEquals(0, home.getCurrentPage());
        assertEquals(Utilities.getLocalizedString(home, Language.HINDI, Category.TOP_STORIES.getLabelRes()),
                ((ActivityHomeBinding) home.getBinding()).toolbar.menuButton.getText().toString());
    }

    @Test
    public void trendingEndsWithItsDoneCardAndBookmarksWithTheirs() throws Exception {
        FeedScreen.prefs().setOnboardingCompleted(true);
        HomeActivity home = AppHost.launchHome();
        Set<String> bookmarked = new TreeSet<>();
        // Bookmarks the stories on pages 0 and 1; at copies the loop variable because a lambda can
        // capture only effectively final locals.
        for (int page = 0; page < 2; page++) {
            int at = page;
            home.scrollToPage(at, false);
            AppHost.waitFor("the story on page " + at, () -> home.getCurrentPage() == at && AppHost.currentNews(home) != null);
            bookmarked.add(AppHost.currentNews(home).dao.getHashId());
            MainCardBinding card = (MainCardBinding) home.getCurrentCard().getBinding();
            // Tapping the card body brings up its bottom bar, whose social action row holds the
            // bookmark button.
            AppHost.tap(card.cardContainer);
            SocialActionBinding actions = (SocialActionBinding) ((CardAdPollSocialBinding) card.bottomBar.getBinding())
                    .socialActionView.getBinding();
            AppHost.waitFor("the row of actions", () -> actions.getRoot().isShown());
            actions.bookmarkLayout.performClick();
        }
        AppHost.openPanel(home);
        // Taken before the tap and read after the feed loads; two trending GETs are expected in
        // it, one from the app's load and one from standInFeed below, so any extra fetch by the
        // app fails the count.
        List<String> requests = FeedScreen.standInRequests();
        tapCategory(home, Category.TRENDING);
        List<String> expected = standInFeed("hi/v4/news/trending?max_limit=100", "DONE_TRENDING");
        AppHost.waitFor("the stand-in's trending order, got " + feed(home), () -> feed(home).equals(expected));
        // A second fetch during the first-page load (the stale refresh) would replace the stored
        // rows under the load's read, which then finds them empty now and then.
        assertEquals("trending fetched once by the app and once here: " + requests, 2,
                requests.stream().filter(r -> r.startsWith("GET /hi/v4/news/trending")).count());

        AppHost.openPanel(home);
        tapCategory(home, Category.BOOKMARKS);
        // Swipes on until the DONE_BOOKMARK card, so the whole bookmark feed has loaded before it
        // is read.
        AppHost.swipeToEnd(home, FeedItem.ItemType.DONE_BOOKMARK);
        // Only the first two entries, compared as sets, so the order of the bookmarks does not
        // matter.
        assertEquals("the two bookmarked stories", bookmarked, new TreeSet<>(feed(home).subList(0, 2)));
    }

    @Test
    public void myFeedPickedAgainAfterPagingReachesEveryStory() throws Exception {
        // Set before openPanel launches the app, so the feed fetches the en paths used below.
        FeedScreen.prefs().setTenant(Language.ENGLISH);
        HomeActivity home = openPanel();
        // Every story id plus the MY_FEED_DONE name, as a set, so duplicates collapse and order is
        // ignored.
        Set<String> everyStory = new TreeSet<>(standInFeed("en/v4/news/top_refresh?max_limit=100", "MY_FEED_DONE"));
        ((ActivityHomeBinding) home.getBinding()).mainPager.setCurrentItem(1, false);
        // The pager is put back on item 1 first so the swipes act on the feed; the result must
        // hold every story and the done card.
        assertEquals(everyStory, shownAtTheEnd(home, everyStory));

        // The stored first page comes back, and paging goes on after it again.
        AppHost.openPanel(home);
        // All News is picked first so that choosing My Feed afterwards is a real change of source.
        tapCategory(home, Category.ALL_NEWS);
        AppHost.openPanel(home);
        tapCategory(home, Category.MY_FEED);
        AppHost.waitFor("My Feed again", () -> AppHost.currentNews(home) != null);
        assertEquals(everyStory, shownAtTheEnd(home, everyStory));
    }

    /** Swipes to the feed's last card until its done card shows; what it then holds of these cards. */
    private static Set<String> shownAtTheEnd(HomeActivity home, Set<String> cards) throws Exception {
        AppHost.swipeToEnd(home, FeedItem.ItemType.MY_FEED_DONE);
        // retainAll drops cards outside the given set, such as ad or load cards, so equality with
        // cards means each wanted card was reached.
        Set<String> shown = new TreeSet<>(feed(home));
        shown.retainAll(cards);
        return shown;
    }

    @Test
    public void trendingTopicsAndLiveCardsInThePanelOpenTheirResults() throws Exception {
        HomeActivity home = openPanel();
        TrendingTopicsLayout topics = home.findViewById(R.id.suggested_topics);
        // The expected topic count is the size of trending_tags in the same response the panel
        // loads.
        JsonArray expected = AppHost.standIn("hi/v3/trending_topics", null).getAsJsonArray("trending_tags");
        AppHost.waitFor("the trending topics", () -> topics.isShown() && views(topics, TopicView.class).size() == expected.size());
        ViewGroup live = home.findViewById(R.id.live_cards_container);
        JsonArray liveCards = AppHost.standIn("hi/live/cards", null).getAsJsonArray("card_details");
        // One child is expected per entry in card_details.
        AppHost.waitFor("the live cards", () -> live.isShown() && live.getChildCount() == liveCards.size());
        AppHost.assertReadable("navigation-panel", home.findViewById(R.id.search_fragment));

        AppHost.tap(views(topics, TopicView.class).get(0));
        // getNextStartedActivity takes the next intent from the shadow's queue, so each tap is
        // checked against its own intent.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertNotNull("a topic opens its results", search);
        assertEquals("ACTION_TOPIC_SEARCH", search.getAction());
        assertEquals(expected.get(0).getAsJsonObject().get("tag").getAsString(), search.getStringExtra("EXTRA_TOPIC_TAG"));

        AppHost.tap(live.getChildAt(0).findViewById(R.id.live_card_image_frame));
        Intent liveSearch = shadowOf(home).getNextStartedActivity();
        assertNotNull("a live card opens its results", liveSearch);
        // A live card's search carries its id field under the same extra that a topic fills with
        // its tag.
        assertEquals(liveCards.get(0).getAsJsonObject().get("id").getAsString(), liveSearch.getStringExtra("EXTRA_TOPIC_TAG"));
    }

    /**
     * Depth-first, returning matches in layout order; a matching view is not searched further, so
     * matches nested inside it are skipped.
     */
    private static List<View> views(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
