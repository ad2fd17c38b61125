/*
 * Checks the rate-us card: with enough swipes stored, the English feed places the card at a page
 * from 10 to 19, and its button starts the store intent, marks the reader as rated and moves the
 * next milestone; the shorter Hindi feed gets no card. Swipes are seeded into preferences before
 * launch, and the card is followed through a page load that rebuilds the feed.
 */
package com.lorvetro.mini.app.settings;

import android.content.Intent;
import android.net.Uri;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.RateUsCardBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.cardView.RateUsCard;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rate-us card. The feed puts it at a random page from 10 to 19 once the reader has swiped
 * more than 100 times past the next rate-us milestone (512 until a card was shown) and has not rated,
 * provided the feed holds at least 20 cards: the stand-in's English feed (22 stories and its footer).
 */
@RunWith(RobolectricTestRunner.class)
public class RateUsCardTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once before any feed loads.
        AppHost.startBackend();
    }

    @Test
    public void cardPastTheMilestoneOpensTheStoreAndMarksRated() throws Exception {
        AppPreferences prefs = HomeScreen.returningReader();
        // English is chosen because its feed holds at least 20 cards, which leaves room for pages
        // 10 to 19.
        prefs.setTenant(Language.ENGLISH);
        // What the earlier sessions' swipes left in the preferences.
        for (int i = 0; i < 613; i++) {
            // 613 swipes pass the first milestone of 512 by 101, just over the 100 required.
            prefs.incrementSwipeUpCount();
        }
        HomeActivity home = HomeScreen.launch();
        // Registered so that the rate button's store link resolves.
        HomeScreen.deviceOpens(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorvetro.mini.app")));
        FeedPresenter feed = HomeScreen.feed(home);
        int card = AppHost.position(feed, FeedItem.ItemType.RATE_US);
        assertTrue("the rate-us card at a page from 10 to 19, not " + card, card >= 10 && card <= 19);

        // Near the feed's end the next page loads, and the rebuilt feed places the card anew (or drops
        // it once shown): load that page first, then follow the card there.
        int cards = feed.getItemCount();
        // Jumping to the last card without animation makes the feed load its next page.
        home.scrollToPage(cards - 1, false);
        AppHost.waitFor("the next page", () -> feed.getItemCount() > cards);
        // The position is looked up again on each poll because the rebuilt feed may move the card;
        // the wait ends once the current card is the rate-us card and its button has been laid out
        // (width above 0).
        AppHost.waitFor("the rate-us card on screen", () -> {
            int at = AppHost.position(feed, FeedItem.ItemType.RATE_US);
            if (at != home.getCurrentPage()) {
                home.scrollToPage(at, false);
            }
            return home.getCurrentCard() instanceof RateUsCard
                    && ((RateUsCardBinding) home.getCurrentCard().getBinding()).rateUsButton.getWidth() > 0;
        });
        // Shown once: the next milestone is the cube above the swipes so far (613 + 1 -> 9^3).
        assertEquals(729, prefs.getNextRateUsCardMilestone());

        AppHost.assertReadable("rate-us-card", home.getCurrentCard().getBinding().getRoot());
        AppHost.tap(((RateUsCardBinding) home.getCurrentCard().getBinding()).rateUsButton);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertNotNull("the rate button opened nothing", store);
        assertEquals("market://details?id=com.lorvetro.mini.app", store.getDataString());
        // Tapping the button also sets the rated flag.
        assertTrue("marked as rated", prefs.getRatedOrNot());
    }

    /** The Hindi feed holds fewer than 20 cards: no room for a card at pages 10 to 19, so none, however many swipes. */
    @Test
    public void noCardInAFeedOfFewerThanTwentyCards() throws Exception {
        // No tenant is set, so this is the Hindi feed.
        AppPreferences prefs = HomeScreen.returningReader();
        for (int i = 0; i < 613; i++) {
            prefs.incrementSwipeUpCount();
        }
        FeedPresenter feed = HomeScreen.feed(HomeScreen.launch());
        // A precondition: if this feed held 20 cards or more, the check below would not test the
        // rule.
        assertTrue("the Hindi feed is short", feed.getItemCount() < 20);
        for (int i = 0; i < feed.getItemCount(); i++) {
            assertNotEquals("card " + i, FeedItem.ItemType.RATE_US, feed.getItemAt(i).getAdItem());
            // The share-us card is checked as well, and neither may appear at any position.
            assertNotEquals("card " + i, FeedItem.ItemType.SHARE_US, feed.getItemAt(i).getAdItem());
        }
    }
}
