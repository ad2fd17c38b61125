/*
 * Two tests drive the home screen through AppHost. Each taps a news card's bookmark action, then
 * checks the result in three places: the BookmarkDb row, the Bookmarks category feed and the
 * backend's list of the device's bookmarks. The first card's hash id is the key that ties these
 * three together. Home.openSocialActions brings up the card's actions, and openCategory finds a
 * category tile by its Hindi label and taps it. bookmarkDb and serverBookmarks give fresh reads of
 * the table and of the server. The second test bookmarks by night, then removes the bookmark and
 * expects the empty-bookmarks card and a cleared row.
 */
package com.lorvetro.mini.app.story;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.BookmarkDb;
import com.lorvetro.mini.app.databinding.ActivityHomeBinding;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.SocialActionBinding;
import com.lorvetro.mini.app.databinding.ToastBinding;
import com.lorvetro.mini.app.feed.Category;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.category.CategoryView;
import com.lorvetro.mini.app.ui.customView.cardView.EmptyBookmarksCardView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The bookmark action, the Bookmarks feed and the bookmark sync with the server. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the class, so every launch, sync and server query in both tests reaches
        // the same backend.
        AppHost.startBackend();
    }

    @Test
    public void bookmarkedStoryIsStoredListedAndSynced() throws Exception {
        HomeActivity home = AppHost.launchHome();
        // The feed loads after launch, so the card is waited for before its hash id is read; every
        // later check keys on that id.
        AppHost.waitFor("the first news card", 15, () -> AppHost.currentNews(home) != null);
        String hashId = AppHost.currentNews(home).dao.getHashId();

        SocialActionBinding actions = Home.openSocialActions(home);
        AppHost.assertReadable("card-actions", actions.getRoot());
        AppHost.tap(actions.bookmarkLayout);
        // The toast's words read on its ground.
        ToastBinding toast = ((ActivityHomeBinding) home.getBinding()).toast;
        // The ground colour is the background bitmap's top-left pixel. The cast only holds while
        // the toast's background is a BitmapDrawable.
        int ground = ((BitmapDrawable) toast.toastLayout.getBackground()).getBitmap().getPixel(0, 0);
        // The toast text colour and its ground must differ by a contrast ratio of at least 4.5.
        assertTrue("the toast reads", AppHost.contrast(toast.toastText.getCurrentTextColor(), ground) >= 4.5);
        AppHost.writePicture(toast.toastLayout, "target/screens/bookmark-toast.png");
        BookmarkDb bookmarks = bookmarkDb();
        // The bookmark is written after the tap returns, so the row is polled for rather than read
        // once.
        AppHost.waitFor("the bookmark row of " + hashId, 15, () -> bookmarks.getBookmark(hashId) != null);
        assertTrue("stored as bookmarked", bookmarks.getBookmark(hashId).getEnabled());

        // Opening the category rebuilds the feed. The wait asks for page 0 and a bookmarked card
        // because the card shown before the switch may still be current for a while.
        openCategory(home, Category.BOOKMARKS);
        AppHost.waitFor("the Bookmarks feed to list the story", 15, () -> AppHost.currentNews(home) != null
                && home.getCurrentPage() == 0 && Boolean.TRUE.equals(AppHost.currentNews(home).dao.isBookmarked()));
        FeedArticle listed = AppHost.currentNews(home);
        assertEquals(hashId, listed.dao.getHashId());
        // Moving to page 1 makes the tracker report the item after the story. Anything other than
        // NEWS there shows the feed holds exactly one story.
        home.scrollToPage(1, false);
        AppHost.waitFor("the page after the story", 15, () -> home.getCurrentPage() == 1);
        assertNotEquals("the Bookmarks feed holds just the one story", FeedItem.ItemType.NEWS, home.getAnalyticsTracker().getAdItem());
        // Listing the Bookmarks feed is expected to have run the sync, so both the row's synced
        // flag and the server answer are checked here.
        assertTrue("the sync marked the row as sent", bookmarks.getBookmark(hashId).getSynced());
        // The id is matched with its quotes, so a longer id that contains it does not count as a
        // match.
        assertTrue("the server keeps the bookmark", serverBookmarks().contains("\"" + hashId + "\""));
    }

    @Test
    public void removedBookmarkLeavesTheEmptyBookmarksCard() throws Exception {
        // Night mode is stored before launch so the home screen starts in it.
        new AppPreferences(RuntimeEnvironment.getApplication()).setNightMode(true);
        HomeActivity home = AppHost.launchHome();
        AppHost.waitFor("the first news card", 15, () -> AppHost.currentNews(home) != null);
        String hashId = AppHost.currentNews(home).dao.getHashId();
        SocialActionBinding actions = Home.openSocialActions(home);
        AppHost.tap(actions.bookmarkLayout);
        // The icon's selected state is what the bookmark tap toggles, so it shows the drawn state.
        assertTrue("the icon drawn bookmarked", actions.bookmarkIcon.isSelected());
        // By night the bookmarked story's headline still reads on the card.
        MainCardBinding card = (MainCardBinding) home.getCurrentCard().getBinding();
        // Here the card's ground is a plain ColorDrawable colour, and the headline only needs a
        // contrast ratio of 3.
        int ground = ((ColorDrawable) card.cardContainer.getBackground()).getColor();
        assertTrue("the night headline reads", AppHost.contrast(card.titleView.getCurrentTextColor(), ground) >= 3);
        AppHost.assertReadable("bookmarked-by-night", card.titleView);
        openCategory(home, Category.BOOKMARKS);
        BookmarkDb bookmarks = bookmarkDb();
        // The removal later must act on a row the server already has, so the test waits for a
        // synced row and a card on screen.
        AppHost.waitFor("the Bookmarks feed to sync and list the story", 15, () -> bookmarks.getBookmark(hashId) != null
                && bookmarks.getBookmark(hashId).getSynced() && AppHost.currentNews(home) != null);

        // The Bookmarks feed shows a new card, so its action bar is looked up again rather than
        // reusing the earlier binding.
        actions = Home.openSocialActions(home);
        AppHost.tap(actions.bookmarkLayout);
        assertFalse("the icon drawn not bookmarked", actions.bookmarkIcon.isSelected());
        // Unbookmarking first flips the row's enabled flag to false. The row itself stays until
        // the removal is synced.
        AppHost.waitFor("the row to be unbookmarked", 15, () -> Boolean.FALSE.equals(bookmarks.getBookmark(hashId).getEnabled()));
        // Reopening Bookmarks after the removal rebuilds the feed with no stories, so the tracker
        // reports BOOKMARKS_EMPTY.
        openCategory(home, Category.BOOKMARKS);
        AppHost.waitFor("the empty-bookmarks card", 15, () -> home.getAnalyticsTracker() != null
                && home.getAnalyticsTracker().getAdItem() == FeedItem.ItemType.BOOKMARKS_EMPTY);
        assertTrue(home.getCurrentCard() instanceof EmptyBookmarksCardView);
        AppHost.assertReadable("empty-bookmarks-card", home.getCurrentCard().getBinding().getRoot());
        // The row is deleted only once its removal is synced. After that, the server's list must
        // no longer hold the id.
        AppHost.waitFor("the synced removal to be cleared from the table", 15, () -> bookmarks.getBookmark(hashId) == null);
        assertFalse("the server dropped the bookmark", serverBookmarks().contains("\"" + hashId + "\""));
    }

    private static BookmarkDb bookmarkDb() {
        // Each call builds a new BookmarkDb over AppHost.uncachedSession(), so every poll reads
        // the table anew.
        return new BookmarkDb(AppHost.uncachedSession());
    }

    private static void openCategory(HomeActivity home, Category category) throws InterruptedException {
        // The tile shows the category's Hindi label upper-cased, so the search text is built the
        // same way with Locale.US. A label differing in case finds no view.
        String label = Utilities.getLocalizedString(home, Language.HINDI, category.getLabelRes()).toUpperCase(Locale.US);
        View title = AppHost.find(home.getWindow().getDecorView(),
                v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()));
        // Walks up from the label text to its nearest CategoryView ancestor. The loop has no other
        // stop, so the label must sit inside such a tile.
        View tile = title;
        while (!(tile instanceof CategoryView)) {
            tile = (View) tile.getParent();
        }
        // The panel is opened before the tap so the tile is on screen when tapped.
        AppHost.openPanel(home);
        AppHost.tapTile(tile);
    }

    /** The device's bookmarks as the stand-in answers them (an empty sync: no new events). */
    private static String serverBookmarks() throws Exception {
        // Posts "{}" to the my_bookmarks endpoint, a sync with no new events. The reply is then
        // the server's current list, read as a string.
        return AppHost.standInAnswer("hi/v3/bookmark/my_bookmarks", "{}");
    }
}
