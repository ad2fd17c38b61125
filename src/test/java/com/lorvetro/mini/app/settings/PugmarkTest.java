/*
 * Checks the hints shown over the feed: when each one appears, what it records in preferences, and
 * how back or leaving the screen affects it. Each test seeds preferences before launching through
 * HomeScreen, swipes with pageTo, and looks for the hint fragment in the canvas with overFeed. The
 * static PugmarkFragment.isShowing and the preference counters are state shared by the app and the
 * assertions.
 */
package com.lorvetro.mini.app.settings;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.QuickArticlePugmarkLayoutBinding;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.fragments.PugmarkFragment;
import com.lorvetro.mini.app.ui.fragments.QuickArticlePugmarkFragment;
import com.lorvetro.mini.app.ui.fragments.SearchIntroPugmarkFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.lorvetro.mini.app.AppHost.waitFor;
import static com.lorvetro.mini.app.settings.HomeScreen.overFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The hints (pugmarks) over the feed: the bookmark hint once, the quick-article hint over the
 * first story that shows its mark, the search intro on the third card of a session.
 */
@RunWith(RobolectricTestRunner.class)
public class PugmarkTest {
    /** The stand-in's Hindi story with a native story, whose card shows the quick-article mark. */
    private static final String NATIVE_STORY = "hl5k6n8w";

    @BeforeClass
    public static void backend() throws Exception {
        // Started once before any test launches a feed.
        AppHost.startBackend();
    }

    @Test
    public void bookmarkHintShowsOnTheFirstBookmarkOnly() throws Exception {
        // Launched without returningReader, so the bookmark flag starts false, as the next
        // assertion checks.
        HomeActivity home = HomeScreen.launch();
        AppPreferences prefs = new AppPreferences(home);
        assertFalse(prefs.getLearnedAboutBookmarks());
        MainCardBinding card = (MainCardBinding) home.getCurrentCard().getBinding();

        // Tapping the card's title is the first bookmark in this test, and it brings up the hint.
        AppHost.tap(card.titleView);
        waitFor("the bookmark hint over the feed", () -> overFeed(home, PugmarkFragment.class) != null);
        AppHost.settle(500, 20);
        AppHost.assertReadable("bookmark-hint", overFeed(home, PugmarkFragment.class).getView());
        // The flag is already set while the hint is still open.
        assertTrue("the hint is remembered", prefs.getLearnedAboutBookmarks());
        home.onBackPressed();
        // Also waits for the static flag to clear, so the next tap starts from the same state as a
        // session with no hint open.
        waitFor("the hint closed", () -> overFeed(home, PugmarkFragment.class) == null && !PugmarkFragment.isShowing);

        // The same title again makes the second bookmark; by now the flag is set, so no hint is
        // expected.
        AppHost.tap(card.titleView);
        AppHost.settle(1000, 20);
        assertNull("no hint on the second bookmark", overFeed(home, PugmarkFragment.class));
    }

    @Test
    public void quickArticleHintSpotlightsTheMarkOnlyOnAStoryThatShowsIt() throws Exception {
        // Seeds onboarding and the full-story hint but never increments the quick-article count,
        // so the hint is still due and the count starts at 0.
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setOnboardingCompleted(true);
        prefs.setLearnedAboutFullStory(true);
        HomeActivity home = HomeScreen.launch();
        // Page 1 holds a story without the mark, so the hint must wait.
        HomeScreen.pageTo(home, 1);
        AppHost.settle(1000, 20);
        assertNull("no hint on a story without the mark", overFeed(home, QuickArticlePugmarkFragment.class));
        assertEquals(0, prefs.getQuickArticlePugmarkShownCount());

        // Finds the page of the story with that id, then swipes straight to it.
        HomeScreen.pageTo(home, AppHost.position(HomeScreen.feed(home), NATIVE_STORY));
        waitFor("the quick-article hint", () -> overFeed(home, QuickArticlePugmarkFragment.class) != null);
        AppHost.settle(500, 20);
        View hint = overFeed(home, QuickArticlePugmarkFragment.class).getView();
        AppHost.assertReadable("quick-article-hint", hint);
        // The count rises from 0 to 1 once the hint is shown.
        assertEquals("counted as shown", 1, prefs.getQuickArticlePugmarkShownCount());
        View footer = ((QuickArticlePugmarkLayoutBinding) DataBindingUtil.getBinding(hint)).quickArticlePugmarkBinding.footerText;
        Rect onScreen = new Rect();
        // getGlobalVisibleRect returns false when the view is entirely off screen; a visible
        // height equal to the full height means the footer is not clipped vertically.
        assertTrue("the hint's texts on the screen", footer.getGlobalVisibleRect(onScreen) && onScreen.height() == footer.getHeight());
    }

    @Test
    public void searchIntroShowsOnTheThirdCardAndBackClosesIt() throws Exception {
        // The search intro is not marked as seen, so it is due.
        HomeScreen.returningReader();
        HomeActivity home = HomeScreen.launch();
        // Three swipes from page 0 end on page 3, which is checked after the intro closes.
        for (int page = 1; page <= 3; page++) {
            HomeScreen.pageTo(home, page);
        }
        waitFor("the search intro on the third card", () -> overFeed(home, SearchIntroPugmarkFragment.class) != null);
        AppHost.settle(500, 20);
        AppHost.assertReadable("search-intro-hint", overFeed(home, SearchIntroPugmarkFragment.class).getView());
        // Back closes only the intro; the page assertion shows the pager did not move.
        home.onBackPressed();
        waitFor("the intro closed", () -> overFeed(home, SearchIntroPugmarkFragment.class) == null);
        assertEquals(3, home.getCurrentPage());
        assertTrue("the card is readable again", home.getCurrentCard().getBinding().getRoot().isShown());
    }

    @Test
    public void searchIntroDueWhileTheScreenIsAwayShowsOnItsReturn() throws Exception {
        HomeScreen.returningReader();
        ActivityController<HomeActivity> screen = HomeScreen.start();
        HomeActivity home = screen.get();
        HomeScreen.pageTo(home, 1);
        HomeScreen.pageTo(home, 2);
        // 700 ms of frames: the scroll to the third card settles, and the reader leaves before the
        // intro's 600 ms delay has passed.
        HomeScreen.pageTo(home, 3, 44);
        assertNull("the intro not yet shown", overFeed(home, SearchIntroPugmarkFragment.class));
        // Pause, state save and stop, in the order of leaving the screen, with the intro still
        // pending.
        screen.pause().saveInstanceState(new Bundle()).stop();
        // One second passes while stopped, well past the 600 ms delay, yet the intro must not
        // appear.
        AppHost.settle(1000);
        assertNull("no intro while away", overFeed(home, SearchIntroPugmarkFragment.class));
        // Coming back is what shows the intro that came due while the screen was away.
        screen.start().resume();

        waitFor("the search intro on the return", () -> overFeed(home, SearchIntroPugmarkFragment.class) != null);
    }
}
