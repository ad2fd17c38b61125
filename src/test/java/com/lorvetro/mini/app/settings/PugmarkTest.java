package com.lorvetro.mini.app.settings;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.fragments.PugmarkFragment;
import com.lorvetro.mini.app.ui.fragments.SearchIntroPugmarkFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lorvetro.mini.app.AppHost.waitFor;
import static com.lorvetro.mini.app.settings.HomeScreen.overFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J31: the hints (pugmarks) over the feed: the bookmark hint once, the search intro on the third card of a session. */
@RunWith(RobolectricTestRunner.class)
public class PugmarkTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void bookmarkHintShowsOnTheFirstBookmarkOnly() throws Exception {
        HomeActivity home = HomeScreen.launch();
        AppPreferences prefs = new AppPreferences(home);
        assertFalse(prefs.getLearnedAboutBookmarks());
        MainCardBinding card = (MainCardBinding) home.getCurrentCard().getBinding();

        AppHost.tap(card.titleView);
        waitFor("the bookmark hint over the feed", () -> overFeed(home, PugmarkFragment.class) != null);
        AppHost.settle(500, 20);
        AppHost.assertReadable("bookmark-hint", overFeed(home, PugmarkFragment.class).getView());
        assertTrue("the hint is remembered", prefs.getLearnedAboutBookmarks());
        home.onBackPressed();
        waitFor("the hint closed", () -> overFeed(home, PugmarkFragment.class) == null && !PugmarkFragment.isShowing);

        AppHost.tap(card.titleView);
        AppHost.settle(1000, 20);
        assertNull("no hint on the second bookmark", overFeed(home, PugmarkFragment.class));
    }

    @Test
    public void searchIntroShowsOnTheThirdCardAndBackClosesIt() throws Exception {
        HomeScreen.returningReader();
        HomeActivity home = HomeScreen.launch();
        for (int page = 1; page <= 3; page++) {
            HomeScreen.pageTo(home, page);
        }
        waitFor("the search intro on the third card", () -> overFeed(home, SearchIntroPugmarkFragment.class) != null);
        AppHost.settle(500, 20);
        AppHost.assertReadable("search-intro-hint", overFeed(home, SearchIntroPugmarkFragment.class).getView());
        home.onBackPressed();
        waitFor("the intro closed", () -> overFeed(home, SearchIntroPugmarkFragment.class) == null);
        assertEquals(3, home.getCurrentPage());
        assertTrue("the card is readable again", home.getCurrentCard().getBinding().getRoot().isShown());
    }
}
