/*
 * Five tests start shares from different cards and check the send intent the chooser wraps: its
 * type, its text and, for image shares, a file-provider URI that maps to a decodable file in the
 * cache directory. A @Before method clears FileProvider's static root cache so each test's new
 * cache directory is used. The news and share-us tests run the sync job to get the config texts.
 * The poll test opens an English search link. The greetings tests deliver a CUSTOM_CARD push to
 * GcmListenerService and open the home screen from the notification through openGreetingsCard.
 */
package com.lorvetro.mini.app.story;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.ActivitySearchBinding;
import com.lorvetro.mini.app.databinding.CardGenericShareGreetingsBinding;
import com.lorvetro.mini.app.databinding.CardShareUsBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.gcm.GcmListenerService;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.activities.SearchResultActivity;
import com.lorvetro.mini.app.ui.customView.cardView.ShareGreetingsCard;
import com.lorvetro.mini.app.ui.customView.cardView.ShareUsCard;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a news card as an image with its text, through the app's file provider. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /**
     * FileProvider keeps its roots (the app's cache directory) in a static map that outlives a
     * test's application, whose directories are new each test; start from none, as a new process does.
     */
    @Before
    public void freshFileProviderRoots() throws Exception {
        // Reaches FileProvider's private static sCache by reflection. If the field is missing,
        // getDeclaredField throws and every test fails in setup.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void newsCardShareStartsTheImageShareThroughTheFileProvider() throws Exception {
        HomeActivity home = AppHost.launchHome();
        AppHost.waitFor("the first news card", 15, () -> AppHost.currentNews(home) != null);

        AppPreferences prefs = new AppPreferences(home);
        // A returning user's periodic sync (it waits for onboarding) brings the config with the news share text.
        prefs.setOnboardingCompleted(true);
        // The sync job fetches the config. A last fetch time above 0 marks it as stored, which the
        // share text depends on.
        Home.runScheduledSyncJob();
        AppHost.waitFor("the sync job to take the stand-in's config", 15, () -> prefs.getLastConfigFetchTime() > 0);
        // In this flow the card's likeLayout is the action that starts the image share.
        AppHost.tap(Home.openSocialActions(home).likeLayout);
        AppHost.waitFor("the share chooser", 15, () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals("the config's Hindi news share text", standInConfig().get("news_share_text_hi").getAsString(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorvetro.mini.app.fileprovider", image.getAuthority());
        // Tests the read-grant bit alone among the intent's flags.
        assertTrue("the receiver may read the image", (share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // file_paths.xml maps the "shared" root to the cache directory.
        assertEquals("shared", image.getPathSegments().get(0));
        // Strips "/shared/" to get the path under the cache directory; for example "/shared/x.jpg"
        // maps to cacheDir/x.jpg.
        File file = new File(home.getCacheDir(), image.getPath().substring("/shared/".length()));
        Bitmap card = BitmapFactory.decodeFile(file.getPath());
        assertNotNull("the card image was written to " + file, card);
        // The shared card image is 720 by 1080 pixels.
        assertEquals(720, card.getWidth());
        assertEquals(1080, card.getHeight());
    }

    /** The poll card's share after a vote (the stand-in's poll, on its English story opened by a link). */
    @Test
    public void pollCardShareAfterAVoteStartsTheImageShare() throws Exception {
        // Opens the search results for "sundays" in English, which hold the poll card.
        SearchResultActivity activity = AppHost.openEnglishSearchLink("sundays");
        View cards = ((ActivitySearchBinding) activity.getBinding()).cardList;
        AppHost.waitFor("the poll card", 15, () -> {
            View yes = cards.findViewById(R.id.poll_view_yes_click);
            return yes != null && yes.isShown();
        });
        AppHost.settle(1000);   // the reader takes in the question; taps right after boot are throttled
        AppHost.tap(cards.findViewById(R.id.poll_view_yes_click));
        // The share button appears only after a vote, so it is waited for after the yes tap.
        AppHost.waitFor("the poll's share button", 15, () -> cards.findViewById(R.id.poll_view_share_click).isShown());

        AppHost.tap(cards.findViewById(R.id.poll_view_share_click));
        AppHost.waitFor("the share chooser", 15, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorvetro.mini.app.fileprovider", image.getAuthority());
        assertNotNull("the poll card image was written",
                BitmapFactory.decodeFile(new File(activity.getCacheDir(), image.getPath().substring("/shared/".length())).getPath()));
    }

    /** The share-us card (due past 100 swipes over its milestone, 343 at first, for a reader who has rated) shares the app. */
    @Test
    public void shareUsCardStartsTheAppShare() throws Exception {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setOnboardingCompleted(true);
        prefs.setTenant(Language.ENGLISH);
        prefs.setRatedOrNot(true);
        // 444 swipes is one past the first milestone of 343 plus 100, so the card is due at
        // launch.
        for (int i = 0; i < 444; i++) {
            prefs.incrementSwipeUpCount();   // the earlier sessions' swipes
        }
        // Runs before launch so the config's English share message is stored when the feed is
        // built.
        Home.runScheduledSyncJob();
        AppHost.waitFor("the sync job to take the stand-in's config", 15, () -> prefs.getLastConfigFetchTime() > 0);
        HomeActivity home = AppHost.launchHome();
        FeedPresenter feed = (FeedPresenter) home.getPresenter();
        // Waits until the feed places the card at index 10 or later.
        AppHost.waitFor("the share-us card at a page from 10 to 19", 15,
                () -> AppHost.position(feed, FeedItem.ItemType.SHARE_US) >= 10);
        // Shown, the card moves its milestone on, and a feed rebuilt after that (its next page loaded near
        // its end) leaves it out: let the next page load first; the rebuilt feed places the card anew.
        home.scrollToPage(feed.getItemCount() - 1, false);
        AppHost.waitFor("the feed's next page", 15,
                () -> feed.getItem(feed.getItemCount() - 1).getAdItem() != FeedItem.ItemType.LOAD_MORE);
        AppHost.waitFor("the share-us card on screen", 15, () -> {
            // The position is read again on every poll, because the rebuilt feed may place the
            // card at a new index.
            int at = AppHost.position(feed, FeedItem.ItemType.SHARE_US);
            if (at != home.getCurrentPage()) {
                home.scrollToPage(at, false);
            }
            // The pager binds the card anew on its page once it lays the page out.
            return home.getCurrentCard() instanceof ShareUsCard && home.getCurrentCard().getBinding().getRoot().isShown()
                    && home.getCurrentCard().getBinding().getRoot().getWidth() > 0;
        });

        CardShareUsBinding card = (CardShareUsBinding) home.getCurrentCard().getBinding();
        AppHost.assertReadable("share-us-card", card.getRoot());
        AppHost.tap(card.shareButton);
        // Read straight after the tap with no wait, so the share button must start the chooser
        // within the tap.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertNotNull("the share button started nothing", chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("the config's English app share message", standInConfig().get("app_share_message").getAsString(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The share also stores that the app was shared.
        assertTrue("marked as shared", prefs.getHasSharedApp());
    }

    /**
     * A greetings card (a custom card of type generic_share_greetings_card) shares its image with its text.
     * The stand-in has no such card among its custom cards and pushes only news, so the card comes in a
     * CUSTOM_CARD push handed to the messaging service, as the server would send one; its images are the stand-in's.
     */
    @Test
    public void greetingsCardShareStartsTheImageShare() throws Exception {
        // The share image is served by the backend, so it downloads and is written to the cache.
        HomeActivity home = openGreetingsCard(System.getProperty("backend.url") + "images/share-hi.png");
        CardGenericShareGreetingsBinding greetings = (CardGenericShareGreetingsBinding) home.getCurrentCard().getBinding();
        AppHost.assertReadable("greetings-card", greetings.getRoot());
        AppHost.tap(greetings.contentView);
        AppHost.waitFor("the share chooser", 15, () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The text is the share_text set in the push data.
        assertEquals("आपको और आपके परिवार को शुभकामनाएं", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared = BitmapFactory.decodeFile(new File(home.getCacheDir(), image.getPath().substring("/shared/".length())).getPath());
        assertNotNull("the greetings image was written", shared);
        // The shared file must be the downloaded image, 512 pixels wide.
        assertEquals("the stand-in's share-hi image", 512, shared.getWidth());
    }

    @Test
    public void greetingsShareWhoseImageFailsClosesItsWaitDialog() throws Exception {
        // The backend serves nothing at this path, so the image download fails.
        HomeActivity home = openGreetingsCard(System.getProperty("backend.url") + "images/no-such-image");
        AppHost.tap(((CardGenericShareGreetingsBinding) home.getCurrentCard().getBinding()).contentView);
        // The wait dialog shows as soon as the tap happens, before the download ends.
        assertTrue("the wait dialog", ShadowDialog.getLatestDialog().isShowing());

        AppHost.waitFor("the wait dialog to close", 15, () -> !ShadowDialog.getLatestDialog().isShowing());
        // A null next activity means the failed download started no share.
        assertNull("no share chooser", shadowOf(home).getNextStartedActivity());
    }

    /** The home screen that the greetings card's push opens, on the card, whose share image is at shareImageUrl. */
    private static HomeActivity openGreetingsCard(String shareImageUrl) throws Exception {
        new AppPreferences(RuntimeEnvironment.getApplication()).setOnboardingCompleted(true);
        String images = System.getProperty("backend.url") + "images/";
        // Builds the push payload: data sits inside card, card inside model under custom_card, and
        // model is sent as a JSON string in the push's data entry.
        JsonObject data = new JsonObject();
        data.addProperty("title", "शुभकामनाएं");
        data.addProperty("image_url", images + "share-hi.png");
        data.addProperty("share_image_url", shareImageUrl);
        data.addProperty("share_text", "आपको और आपके परिवार को शुभकामनाएं");
        JsonObject card = new JsonObject();
        card.addProperty("card_id", "card-greetings-hi");
        card.addProperty("card_type_id", "generic_share_greetings_card");
        card.addProperty("tenant", "HINDI");
        card.addProperty("country_code", "IN");
        card.addProperty("expiry_time", "2099-12-31");
        card.add("data", data);
        JsonObject model = new JsonObject();
        model.addProperty("event_name", "CUSTOM_CARD");
        model.addProperty("alert", "त्योहार की शुभकामनाएं भेजें");
        model.add("custom_card", card);
        Map<String, String> push = new HashMap<>();
        push.put("push_id", "push-greetings");
        push.put("data", model.toString());
        // Hands the push straight to a created GcmListenerService, which is expected to post
        // exactly one notification.
        Robolectric.buildService(GcmListenerService.class).create().get().deliverMessage(push);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("the card's notification", 1, shadowOf(notifications).getAllNotifications().size());

        // The notification's PendingIntent holds the intent a tap would send. Starting
        // HomeActivity with it opens the greetings card.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        HomeActivity home = AppHost.startHome(tap).get();
        AppHost.waitFor("the greetings card on screen", 15, () -> home.getCurrentCard() instanceof ShareGreetingsCard);
        return home;
    }

    private static JsonObject standInConfig() throws Exception {
        return AppHost.served("v1/config/android_config");
    }
}
