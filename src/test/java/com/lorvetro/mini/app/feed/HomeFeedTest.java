package com.lorvetro.mini.app.feed;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.ActivityHomeBinding;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.repository.NewsRepository2;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The home feed's cards, swiping, paging, refreshing and read reports. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void cardShowsTheStandInsStoryAndASwipeMovesToTheNext() throws Exception {
        FeedScreen.prefs().setOnboardingCompleted(true);
        // On a first start the loading card holds page 0 until the feed's answer comes.
        HomeActivity home;
        FeedItem.ItemType shownFirst;
        AppHost.backend().holdAnswers();
        try {
            home = AppHost.launchHome();
            shownFirst = home.getAnalyticsTracker().getAdItem();
        } finally {
            AppHost.backend().releaseAnswers();
        }
        assertEquals("the loading card first", FeedItem.ItemType.LOAD_MORE, shownFirst);
        AppHost.waitFor("the first news card", () -> AppHost.currentNews(home) != null);
        // The story that took its place is told that it is shown: the toast sits above its action row.
        View toast = ((ActivityHomeBinding) home.getBinding()).toast.toastLayout;
        int[] toastAt = new int[2], barAt = new int[2];
        toast.getLocationInWindow(toastAt);
        ((MainCardBinding) home.getCurrentCard().getBinding()).bottomBar.getLocationInWindow(barAt);
        assertTrue("the toast above the action row", toastAt[1] + toast.getHeight() <= barAt[1]);
        String firstId = AppHost.currentNews(home).dao.getHashId();
        assertCardShowsStory(home, AppHost.standIn("hi/v2/news/" + firstId, null));

        FeedScreen.drag(((ActivityHomeBinding) home.getBinding()).cardList, -700);
        AppHost.waitFor("the next card after swiping up", () -> home.getCurrentPage() == 1 && AppHost.currentNews(home) != null);
        String nextId = AppHost.currentNews(home).dao.getHashId();
        assertNotEquals(firstId, nextId);
        assertCardShowsStory(home, AppHost.standIn("hi/v2/news/" + nextId, null));

        // The swipe on hid the toolbar; one tap on the card brings it back.
        AppHost.waitFor("the toolbar hidden after the swipe", () -> !home.isSearchOpen());
        AppHost.tap(((MainCardBinding) home.getCurrentCard().getBinding()).cardContainer);
        AppHost.waitFor("the toolbar after a tap on the card", home::isSearchOpen);
        AppHost.assertReadable("card-tapped", ((ActivityHomeBinding) home.getBinding()).toolbar.toolbarContainer);

        // My Feed's one page ends on its done card once the next page comes back empty.
        AppHost.swipeToEnd(home, FeedItem.ItemType.MY_FEED_DONE);
        AppHost.assertReadable("my-feed-done-card", home.getCurrentCard().getBinding().getRoot());
    }

    private static void assertCardShowsStory(HomeActivity home, JsonObject story) {
        MainCardBinding card = (MainCardBinding) home.getCurrentCard().getBinding();
        assertEquals("headline", story.get("title").getAsString(),
                card.titleView.getText().toString().replaceAll("\\s+", " ").trim());
        assertEquals("text", story.get("content").getAsString(), card.contentView.getText().toString());
        assertTrue("byline names " + story.get("author_name") + ": " + card.flipperChild1.getText(),
                card.flipperChild1.getText().toString().contains(story.get("author_name").getAsString()));
        assertTrue("the card is laid out", card.titleView.getBottom() > card.imageFrame.getBottom()
                && card.contentView.getTop() >= card.titleView.getBottom());
    }

    @Test
    public void loadMoreRefreshAndReadsFollowTheFeedsRules() throws Exception {
        AppPreferences prefs = FeedScreen.prefs();
        prefs.setOnboardingCompleted(true);
        prefs.setLastActiveTag(FeedType.ALL_NEWS, Language.HINDI, prefs.getRegion());
        List<String> requests = FeedScreen.standInRequests();
        HomeActivity home = AppHost.launchHome();
        AppHost.waitFor("the All News feed", () -> AppHost.currentNews(home) != null);
        String lastId = AppHost.standIn("hi/v4/news/top_refresh?max_limit=100", null)
                .get("min_news_id").getAsString();
        ActivityHomeBinding screen = (ActivityHomeBinding) home.getBinding();

        // A page load starts only once fewer than five cards are left after the current one.
        assertFalse("no load_more on the first card", requests.stream().anyMatch(r -> r.contains("load_more")));
        int page = 0;
        while (page < 30 && !FeedItem.ItemType.LOAD_MORE.equals(home.getAnalyticsTracker().getAdItem())) {
            int next = ++page;
            home.scrollToPage(next, false);
            AppHost.waitFor("page " + next, () -> home.getCurrentPage() == next);
            boolean nearEnd = pageCountAfter(home, next) < 5;
            String loadMore = "GET /hi/v4/news/load_more?max_limit=100&news_offset=" + lastId + " ";
            if (nearEnd) {
                AppHost.waitFor("load_more on page " + next, () -> requests.stream().anyMatch(r -> r.startsWith(loadMore)));
            } else {
                assertFalse("no load_more on page " + next, requests.stream().anyMatch(r -> r.contains("load_more")));
            }
        }
        assertTrue("the last card is the loader", page > 1);

        // The stand-in has no more: the loader turns into the finished card, and swiping back and
        // on again asks for no page again.
        String finished = Utilities.getLocalizedString(home, Language.HINDI, R.string.card_load_more_finished_title);
        AppHost.waitFor("the finished card", () -> AppHost.text(home.getCurrentCard().getBinding().getRoot()).contains(finished));
        AppHost.assertReadable("load-more-card-finished", home.getCurrentCard().getBinding().getRoot());
        home.scrollToPage(page - 1, false);
        home.scrollToPage(page, false);
        AppHost.settle(1000);
        assertEquals("one load_more: " + requests, 1, requests.stream().filter(r -> r.contains("load_more")).count());

        // Pull-to-refresh is refused away from the first card; the go-to-top button leads back there.
        assertTrue("refresh blocked on page " + page, screen.refreshLayout.canChildScrollUp());
        screen.toolbar.topButton.performClick();
        AppHost.waitFor("the first card after go-to-top", () -> home.getCurrentPage() == 0);
        assertFalse("refresh allowed on the first card", screen.refreshLayout.canChildScrollUp());

        // The card seen is reported read, and the stand-in orders read stories after unread ones.
        String firstId = AppHost.currentNews(home).dao.getHashId();
        AppHost.waitFor("news_read", () -> requests.stream().anyMatch(r -> r.startsWith("POST /hi/v2/news/news_read")));
        JsonArray inbox = AppHost.standIn("hi/v4/inbox", "{}").getAsJsonArray("news_list");
        assertEquals("the newest story, once read, comes last", firstId,
                inbox.get(inbox.size() - 1).getAsJsonObject().get("hash_id").getAsString());

        // On the first card the toolbar's refresh button fetches the first page again. The request
        // goes out at once; the main looper is left alone, as Robolectric draws the spinning
        // toolbar progress very slowly.
        requests.clear();
        AppHost.tap(screen.toolbar.refreshButton);
        for (int i = 0; i < 50 && requests.stream().noneMatch(r -> r.startsWith("GET /hi/v4/news/top_refresh")); i++) {
            Thread.sleep(100);
        }
        assertTrue("top_refresh after the refresh button: " + requests,
                requests.stream().anyMatch(r -> r.startsWith("GET /hi/v4/news/top_refresh")));
    }

    /** An inbox refresh that ends after the reader switched language leaves that language free to refresh again. */
    @Test
    public void inboxRefreshEndingAfterALanguageSwitchDoesNotBlockTheNext() throws Exception {
        AppPreferences prefs = FeedScreen.prefs();
        prefs.setTenant(Language.ENGLISH);
        NewsRepository2 news = AppHost.provided("newsRepository2Provider");
        List<String> requests = FeedScreen.standInRequests();
        AppHost.backend().holdAnswers();
        try {
            news.refreshNews();
            prefs.setTenant(Language.HINDI);
        } finally {
            AppHost.backend().releaseAnswers();
        }
        AppHost.waitFor("the English inbox", () -> requests.stream().anyMatch(r -> r.startsWith("POST /en/v4/inbox")));

        requests.clear();
        prefs.setTenant(Language.ENGLISH);
        AppHost.waitFor("the English inbox once more", () -> {
            news.refreshNews();
            return requests.stream().anyMatch(r -> r.startsWith("POST /en/v4/inbox"));
        });
    }

    private static int pageCountAfter(HomeActivity home, int page) {
        int count = page;
        while (((FeedPresenter) home.getViewModel()).getItemAt(count) != null) {
            count++;
        }
        return count - page;
    }
}
