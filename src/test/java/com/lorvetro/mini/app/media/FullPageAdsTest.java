package com.lorvetro.mini.app.media;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.ads.slot.CachedAdSlot;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCard;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCardContent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J17: the stand-in's config puts a DFP slot at feed position 4; the ads stand-in answers no fill,
 * and the app fills that position with its own fallback card from the backend's ad_fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class FullPageAdsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /** Opens the feed, takes the config through the sync job and reads on to page 1 (slot 4 in range). */
    private static FeedPresenter feedWithAdSlots(HomeActivity home) throws Exception {
        AppPreferences prefs = new AppPreferences(InShortsApp.getInstance());
        FeedPresenter feed = (FeedPresenter) home.getPresenter();
        MediaHost.waitFor("the Hindi feed", () -> feed.getItemCount() > 4);
        MediaHost.runSyncJob();
        MediaHost.waitFor("the config's DFP slot", () -> String.valueOf(prefs.getConfigDfpAdSlots(Language.HINDI)).contains("/standin/dfp_feed_hi"));
        MediaHost.settle(1600);   // the manager reads the new slots 1 s after the config changed
        home.scrollToPage(1, false);
        MediaHost.settle(2000);
        return feed;
    }

    @Test
    public void noFillAtAConfiguredPositionIsFilledWithTheFallbackCard() throws Exception {
        HomeActivity home = MediaHost.openHome();
        FeedPresenter feed = feedWithAdSlots(home);
        // After the loader's back-off (5 s) the next page asks again, and that answer places the fallback.
        Thread.sleep(5200);
        home.scrollToPage(2, false);
        MediaHost.waitFor("an ad card at position 4", () -> feed.getItem(4) instanceof AdItem);

        JsonObject served = new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("backend.url") + "hi/v1/ad_fallback?ad_unit=dfp_feed_hi").build())
                .execute().body().string()).getAsJsonObject().getAsJsonObject("card");
        assertTrue("the ad at 4 is the app's fallback", ((AdItem) feed.getItem(4)).getAd() instanceof CachedAdSlot);
        home.scrollToPage(4, false);
        MediaHost.settle(500);
        assertTrue("position 4 shows a custom card", home.getCurrentCard() instanceof CustomCard);
        News card = ((CustomCardContent) home.getCurrentCard().getViewModel()).getItem();
        assertEquals(served.get("card_type_id").getAsString(), card.getType());
        // CustomCardFromApi.convert keeps the card's title in the imageUrl column.
        assertEquals(served.getAsJsonObject("data").get("title").getAsString(), card.getImageUrl());
    }

    /** The AdMob slot (positions 6 and 16, an id without a leading "/") gets no fill too: no fallback, no crash. */
    @Test
    public void noFillOfTheAdMobSlotLeavesTheFeedAsItIs() throws Exception {
        HomeActivity home = MediaHost.openHome();
        FeedPresenter feed = feedWithAdSlots(home);
        home.scrollToPage(3, false);   // position 6 comes into the 3-card window
        MediaHost.settle(2000);
        assertEquals(3, home.getCurrentPage());
        for (int i = 0; i < feed.getItemCount(); i++) {
            FeedItem item = feed.getItem(i);
            assertTrue("no AdMob ad at " + i, !(item instanceof AdItem) || ((AdItem) item).getAd() instanceof CachedAdSlot);
        }
    }
}
