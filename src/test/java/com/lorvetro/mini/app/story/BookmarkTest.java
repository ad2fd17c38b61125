package com.lorvetro.mini.app.story;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.BookmarkDb;
import com.lorvetro.mini.app.database.dao.DaoMaster;
import com.lorvetro.mini.app.feed.Category;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.category.CategoryView;
import com.lorvetro.mini.app.ui.customView.cardView.EmptyBookmarksCardView;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J10: the bookmark action, the Bookmarks feed and the bookmark sync with the server. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void bookmarkedStoryIsStoredListedAndSynced() throws Exception {
        HomeActivity home = Home.launch();
        Home.waitFor(() -> Home.currentNews(home) != null, "the first news card");
        String hashId = Home.currentNews(home).dao.getHashId();

        Home.openSocialActions(home).bookmarkLayout.performClick();
        BookmarkDb bookmarks = bookmarkDb();
        Home.waitFor(() -> bookmarks.getBookmark(hashId) != null, "the bookmark row of " + hashId);
        assertTrue("stored as bookmarked", bookmarks.getBookmark(hashId).getEnabled());

        openCategory(home, Category.BOOKMARKS);
        Home.waitFor(() -> Home.currentNews(home) != null && home.getCurrentPage() == 0
                && Boolean.TRUE.equals(Home.currentNews(home).dao.isBookmarked()), "the Bookmarks feed to list the story");
        FeedArticle listed = Home.currentNews(home);
        assertEquals(hashId, listed.dao.getHashId());
        home.scrollToPage(1, false);
        Home.waitFor(() -> home.getCurrentPage() == 1, "the page after the story");
        assertNotEquals("the Bookmarks feed holds just the one story", FeedItem.ItemType.NEWS, home.getAnalyticsTracker().getAdItem());
        assertTrue("the sync marked the row as sent", bookmarks.getBookmark(hashId).getSynced());
        assertTrue("the server keeps the bookmark", serverBookmarks().contains("\"" + hashId + "\""));
    }

    @Test
    public void removedBookmarkLeavesTheEmptyBookmarksCard() throws Exception {
        HomeActivity home = Home.launch();
        Home.waitFor(() -> Home.currentNews(home) != null, "the first news card");
        String hashId = Home.currentNews(home).dao.getHashId();
        Home.openSocialActions(home).bookmarkLayout.performClick();
        openCategory(home, Category.BOOKMARKS);
        BookmarkDb bookmarks = bookmarkDb();
        Home.waitFor(() -> bookmarks.getBookmark(hashId) != null && bookmarks.getBookmark(hashId).getSynced()
                && Home.currentNews(home) != null, "the Bookmarks feed to sync and list the story");

        Home.openSocialActions(home).bookmarkLayout.performClick();
        Home.waitFor(() -> Boolean.FALSE.equals(bookmarks.getBookmark(hashId).getEnabled()), "the row to be unbookmarked");
        openCategory(home, Category.BOOKMARKS);
        Home.waitFor(() -> home.getAnalyticsTracker() != null
                && home.getAnalyticsTracker().getAdItem() == FeedItem.ItemType.BOOKMARKS_EMPTY, "the empty-bookmarks card");
        assertTrue(home.getCurrentCard() instanceof EmptyBookmarksCardView);
        Home.waitFor(() -> bookmarks.getBookmark(hashId) == null, "the synced removal to be cleared from the table");
        assertFalse("the server dropped the bookmark", serverBookmarks().contains("\"" + hashId + "\""));
    }

    private static BookmarkDb bookmarkDb() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("nis_main_db").getPath();
        return new BookmarkDb(new DaoMaster(SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE))
                .newSession(IdentityScopeType.None));
    }

    private static void openCategory(HomeActivity home, Category category) {
        String label = Utilities.getLocalizedString(home, Language.HINDI, category.getLabelRes()).toUpperCase(Locale.US);
        View title = Home.find(home.getWindow().getDecorView(),
                v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()));
        View tile = title;
        while (!(tile instanceof CategoryView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
    }

    /** The device's bookmarks as the stand-in answers them (an empty sync: no new events). */
    private static String serverBookmarks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Request request = new Request.Builder()
                .url(System.getProperty("backend.url") + "hi/v3/bookmark/my_bookmarks")
                .header("X-DEVICE-ID", new AppPreferences(app).getDeviceId())
                .post(RequestBody.create(MediaType.parse("application/json"), "{}"))
                .build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
