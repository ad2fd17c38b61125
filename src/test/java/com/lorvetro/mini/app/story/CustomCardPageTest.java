package com.lorvetro.mini.app.story;

import android.content.Intent;

import com.google.android.gms.ads.AdLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.CustomCardBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCard;
import com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper.CustomCardViewJSInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The custom card the app shows (its fallback for an ad slot whose load failed) is a web page card with
 * the JavaScript interface "android"; the page's calls reach the app. The stand-in's cards carry no
 * page URL (fall_back_url), so the card loads about:blank rather than any HTML of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomCardPageTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void pageCallsThroughTheAndroidInterfaceReachTheApp() throws Exception {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setOnboardingCompleted(true);
        AdLoader.failNextLoad("/standin/dfp_feed_hi", 0);
        HomeActivity home = AppHost.launchHome();
        FeedPresenter feed = (FeedPresenter) home.getPresenter();
        AppHost.waitFor("the Hindi feed", 15, () -> feed.getItemCount() > 4);
        Home.runScheduledSyncJob();
        AppHost.waitFor("the config's ad slot at position 4", 15,
                () -> String.valueOf(prefs.getConfigDfpAdSlots(Language.HINDI)).contains("/standin/dfp_feed_hi"));
        AppHost.settle(1600);
        home.scrollToPage(1, false);
        AppHost.settle(2000);
        // The load fails with error code 0; after the loader's back-off the next page asks again and places the fallback card.
        AppHost.settle(5200);
        home.scrollToPage(2, false);
        AppHost.waitFor("the fallback card at position 4", 15, () -> feed.getItem(4) instanceof AdItem);
        home.scrollToPage(4, false);
        AppHost.waitFor("the custom card on screen", 15, () -> home.getCurrentCard() instanceof CustomCard);

        CustomCardBinding card = (CustomCardBinding) home.getCurrentCard().getBinding();
        AppHost.assertReadable("custom-card", card.getRoot());
        ShadowWebView page = shadowOf(card.webView);
        assertEquals("no page URL from the stand-in", "about:blank", page.getLastLoadedUrl());
        CustomCardViewJSInterface android = (CustomCardViewJSInterface) page.getJavascriptInterface("android");

        JsonObject params = new JsonParser().parse(android.getDeviceParams(null)).getAsJsonObject();
        assertEquals(prefs.getDeviceId(), params.get("device_id").getAsString());
        assertEquals("1", android.is_custom_card_at_front());

        String shareText = standInCard().getAsJsonObject("data").get("share_text").getAsString();
        android.postMessage("{\"action_type\":\"share\",\"params\":{\"text\":\"" + shareText + "\"}}");
        AppHost.waitFor("the share chooser", 15, () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(shareText, share.getStringExtra(Intent.EXTRA_TEXT));

        // The reader's token is told to the card's own page, and not to a page that a link opened in the card.
        String fetchToken = "{\"action_type\":\"fetch_auth_token\"}";
        prefs.setAuthToken("reader-token");
        assertEquals("reader-token", android.postMessage(fetchToken));
        page.performSuccessfulPageLoadClientCallbacks();
        String link = System.getProperty("backend.url") + "images/quiz-card.png";
        android.postMessage("{\"action_type\":\"open_url\",\"params\":{\"url\":\"" + link + "\",\"open_outside\":false}}");
        AppHost.waitFor("the link opened inside the card", 15, () -> link.equals(page.getLastLoadedUrl()));
        assertEquals("", android.postMessage(fetchToken));
    }

    /** The fallback card the stand-in serves for the Hindi feed's ad unit. */
    private static JsonObject standInCard() throws Exception {
        return AppHost.served("hi/v1/ad_fallback?ad_unit=dfp_feed_hi").getAsJsonObject("card");
    }
}
