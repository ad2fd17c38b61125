/*
 * Checks the force-update card: when the stored last major version is above the app's own, the
 * feed puts the card first and its button starts the store intent; when the version is equal, no
 * card appears anywhere. The version is written to preferences before launch, and feed positions
 * are read through FeedPresenter.
 */
package com.lorvetro.mini.app.settings;

import android.content.Intent;
import android.net.Uri;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.CardForceUpdateBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The force-update card at the top of the feed. The feed shows it while the last major
 * version from the config is newer than the app's own (703). The stand-in's config says 700, so
 * the newer version stands here for what an earlier config sync stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateCardTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the class, before any launch loads a feed.
        AppHost.startBackend();
    }

    @Test
    public void newerMajorVersionPutsTheCardOnTopAndItsButtonOpensTheStore() throws Exception {
        // 704 is above 703, so the card is due; it is set before launch because the feed is built
        // as the activity starts.
        HomeScreen.returningReader().setConfigLastMajorVersion(704);
        HomeActivity home = HomeScreen.launch();
        // Registering a handler for the store link lets the tap below resolve; it only has to be
        // in place before the tap.
        HomeScreen.deviceOpens(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorvetro.mini.app")));

        // getAdItem returns the item's type: the card takes page 0 and pushes the first story to
        // page 1.
        assertEquals(FeedItem.ItemType.FORCE_UPDATE, HomeScreen.feed(home).getItemAt(0).getAdItem());
        assertEquals(FeedItem.ItemType.NEWS, HomeScreen.feed(home).getItemAt(1).getAdItem());
        // The session opens on page 0, so the current card's binding is the force-update card's.
        CardForceUpdateBinding card = (CardForceUpdateBinding) home.getCurrentCard().getBinding();
        // No tenant is set, so the title is expected in Hindi.
        assertEquals(Utilities.getLocalizedString(home, Language.HINDI, R.string.card_force_update_title),
                card.titleView.getText().toString());
        AppHost.assertReadable("force-update-card", card.getRoot());

        AppHost.tap(card.actionButton);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertNotNull("the update button opened nothing", store);
        assertEquals("market://details?id=com.lorvetro.mini.app", store.getDataString());
    }

    @Test
    public void noCardWhileTheMajorVersionIsNotNewer() throws Exception {
        // 703 equals the app's own version, which is not newer, so every position in the feed is
        // checked for the absence of the card.
        HomeScreen.returningReader().setConfigLastMajorVersion(703);
        HomeActivity home = HomeScreen.launch();
        FeedPresenter feed = HomeScreen.feed(home);
        for (int i = 0; i < feed.getItemCount(); i++) {
            assertNotEquals("card " + i, FeedItem.ItemType.FORCE_UPDATE, feed.getItemAt(i).getAdItem());
        }
    }
}
