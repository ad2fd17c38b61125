/*
 * Checks what the Hindi feed places at position 4, its configured ad slot, for each kind of ad
 * answer queued on AdLoader before the feed opens. The answers tested are a failed load, no fill,
 * and image, GIF, full-screen video, video and app-install ads. feedWithAdSlots is the shared
 * path. It waits for more than four items and runs the sync job so the config's slots are stored,
 * waits for the ad manager to take them, then pages to 1. atTheFilledSlot queues a template ad and
 * calls atTheLoadedAd, which asserts the kind of slot at 4 and pages there. Each test then checks
 * the card's binding against the queued assets.
 */
package com.lorvetro.mini.app.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.ads.slot.CachedAdSlot;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.ads.slot.TemplateAdSlot;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.databinding.CardAdInstall2Binding;
import com.lorvetro.mini.app.databinding.CardDfpAdBinding;
import com.lorvetro.mini.app.databinding.CardDfpFullscreenVideoBinding;
import com.lorvetro.mini.app.databinding.CardDfpGifAdBinding;
import com.lorvetro.mini.app.databinding.CardDfpVideoBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.jobs.SyncJob;
import com.lorvetro.mini.app.network.models.config.AdSlotDfp;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCard;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCardContent;
import com.lorvetro.mini.app.ui.customView.cardView.DfpGifCard;
import com.lorvetro.mini.app.ui.customView.cardView.DfpVideoCard;
import com.lorvetro.mini.app.ui.customView.cardView.NativeAdInstallCard;
import com.lorvetro.mini.app.ui.customView.cardView.VideoCard;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The stand-in's config puts a DFP slot at feed position 4; when the ad load fails with error
 * code 0, the app fills that position with its own fallback card from the backend's ad_fallback.
 * When the ad server has an ad for the slot (handed to the ads stand-in), the card at 4 renders it.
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
        // More than four items are needed before position 4 can exist.
        AppHost.waitForDueIfNotYet("the Hindi feed", () -> feed.getItemCount() > 4);
        // Runs the sync job now, which stores the config with the DFP slot.
        AppHost.runScheduled(SyncJob.TAG);
        AppHost.waitForDueIfNotYet("the config's DFP slot",
                () -> String.valueOf(prefs.getConfigDfpAdSlots(Language.HINDI)).contains("/standin/dfp_feed_hi"));
        AppHost.settle(1600);   // the manager reads the new slots 1 s after the config changed
        // Paging to 1 brings position 4 into range of the ad request.
        home.scrollToPage(1, false);
        // Lets the request for the slot go out and its answer be placed.
        AppHost.settle(2000);
        return feed;
    }

    @Test
    public void aFailedLoadAtAConfiguredPositionIsFilledWithTheFallbackCard() throws Exception {
        // Queued before the feed opens, so the slot's first request fails with error code 0.
        AdLoader.failNextLoad("/standin/dfp_feed_hi", 0);
        HomeActivity home = MediaHost.openHome();
        FeedPresenter feed = feedWithAdSlots(home);
        // After the loader's back-off (5 s) the next page asks again, and that answer places the fallback.
        Thread.sleep(5200);
        // This page change is the next page that asks again after the back-off.
        home.scrollToPage(2, false);
        AppHost.waitForDueIfNotYet("an ad card at position 4", () -> feed.getItem(4) instanceof AdItem);

        // The expected card is read from the backend's ad_fallback answer for this unit, so the
        // assertions follow served data.
        JsonObject served = AppHost.served("hi/v1/ad_fallback?ad_unit=dfp_feed_hi").getAsJsonObject("card");
        // A CachedAdSlot at 4 marks the app's fallback rather than a loaded ad. The no-fill test
        // relies on the same distinction.
        assertTrue("the ad at 4 is the app's fallback", ((AdItem) feed.getItem(4)).getAd() instanceof CachedAdSlot);
        // The card is only rendered once its page is current.
        home.scrollToPage(4, false);
        AppHost.settle(500);
        assertTrue("position 4 shows a custom card", home.getCurrentCard() instanceof CustomCard);
        News card = ((CustomCardContent) home.getCurrentCard().getViewModel()).getItem();
        // The rendered card's type must equal the served card_type_id.
        assertEquals(served.get("card_type_id").getAsString(), card.getType());
        // CustomCardFromApi.convert keeps the card's title in the imageUrl column.
        assertEquals(served.getAsJsonObject("data").get("title").getAsString(), card.getImageUrl());
    }

    /** The AdMob slot (positions 6 and 16, an id without a leading "/") gets no fill: no fallback, no crash. */
    @Test
    public void noFillOfTheAdMobSlotLeavesTheFeedAsItIs() throws Exception {
        // Nothing is queued on AdLoader here, so the slots' requests get no ad to place.
        HomeActivity home = MediaHost.openHome();
        FeedPresenter feed = feedWithAdSlots(home);
        home.scrollToPage(3, false);   // position 6 comes into the 3-card window
        AppHost.settle(2000);
        // Still being on page 3 shows that the scroll and the slot's answer went through without a
        // crash.
        assertEquals(3, home.getCurrentPage());
        // Every item must be either not an ad or the CachedAdSlot fallback. A placed ad of any
        // other slot kind would fail this check.
        for (int i = 0; i < feed.getItemCount(); i++) {
            FeedItem item = feed.getItem(i);
            assertTrue("no AdMob ad at " + i, !(item instanceof AdItem) || ((AdItem) item).getAd() instanceof CachedAdSlot);
        }
    }

    /** A DFP template ad (template 10135696) fills the slot: position 4 is the full-card DFP ad with the ad's image. */
    @Test
    public void aFilledTemplateAdRendersAsTheFullCardDfpAd() throws Exception {
        // The image template with only an Image asset, under backend.url, and not a video.
        HomeActivity home = atTheFilledSlot(AdSlotDfp.TEMPLATE_IMAGE_AD,
                Collections.singletonMap("Image", System.getProperty("backend.url") + "images/solar.png"), false);
        // In this app the full-card DFP image ad is rendered by VideoCard.
        assertTrue("position 4 shows the full-card DFP ad", home.getCurrentCard() instanceof VideoCard);
        CardDfpAdBinding card = ((VideoCard) home.getCurrentCard()).getBinding();
        // The progress view is gone once the image load has finished, so this is the wait for the
        // image.
        AppHost.waitForDueIfNotYet("the ad's image", () -> card.progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, card.image.getVisibility());
        assertNotNull("the ad's image is drawn", card.image.getDrawable());
        // Robolectric draws no frame by itself; the first one starts the image's 700 ms fade-in.
        card.image.getDrawable().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // 800 ms covers the 700 ms fade-in with 100 ms to spare before the readability check.
        AppHost.settle(800);
        AppHost.assertReadable("ad-dfp-image", card.getRoot());
    }

    /** An app-install ad fills the DFP slot (no INSTALL layout set: layout 3): position 4 is the install card. */
    @Test
    public void aFilledAppInstallAdRendersAsTheInstallCard() throws Exception {
        String base = System.getProperty("backend.url");
        // The arguments are headline, body, call to action, image URI, icon URI, star rating and
        // price, in the order the assertions below read them back.
        AdLoader.fillNextAppInstallAd("/standin/dfp_feed_hi", "Pocket Atlas", "Maps of every district, offline.",
                "Install", Uri.parse(base + "images/metro.png"), Uri.parse(base + "images/library.png"), 4.5, "Free");
        // An install ad is expected in a TemplateAdSlot, whereas the template ads go through
        // atTheFilledSlot and are expected in a NativeAdSlot.
        HomeActivity home = atTheLoadedAd(TemplateAdSlot.class);
        assertTrue("position 4 shows the install card", home.getCurrentCard() instanceof NativeAdInstallCard);
        CardAdInstall2Binding card = (CardAdInstall2Binding) home.getCurrentCard().getBinding();
        assertEquals("Pocket Atlas", card.headline.getText().toString());
        assertEquals("Maps of every district, offline.", card.body.getText().toString());
        assertEquals("Install", card.cta.getText().toString());
        assertEquals(View.VISIBLE, card.price.getVisibility());
        assertEquals("Free", card.price.getText().toString());
        assertEquals(View.VISIBLE, card.rating.getVisibility());
        // The rating is compared as a float with a 0.01 tolerance.
        assertEquals(4.5f, card.rating.getRating(), 0.01f);
        // The image and the logo load after binding, so both are waited for together.
        AppHost.waitForDueIfNotYet("the ad's image and icon", () -> card.image.getDrawable() != null && card.logo.getDrawable() != null);
        AppHost.assertReadable("ad-app-install", card.getRoot());
    }

    /** Opens the feed with the slot's next ad handed to the ads stand-in, and goes to position 4 once the ad is placed there. */
    private static HomeActivity atTheFilledSlot(String templateId, Map<String, String> assets, boolean video) throws Exception {
        // Queued before atTheLoadedAd opens the feed, since opening it leads to the slot's
        // request. The video flag is passed through as given.
        AdLoader.fillNextTemplateAd("/standin/dfp_feed_hi", templateId, assets, video);
        // Template ads are expected to arrive at position 4 as NativeAdSlot.
        return atTheLoadedAd(NativeAdSlot.class);
    }

    /** Opens the feed and goes to position 4 once the stand-in's ad, of this kind, is placed there. */
    private static HomeActivity atTheLoadedAd(Class<?> kind) throws Exception {
        HomeActivity home = MediaHost.openHome();
        FeedPresenter feed = feedWithAdSlots(home);
        // Waits until the feed has placed an AdItem at 4.
        AppHost.waitForDueIfNotYet("the DFP ad at position 4", () -> feed.getItem(4) instanceof AdItem);
        // kind.isInstance tells the slot types apart. A fallback CachedAdSlot at 4 would fail
        // here.
        assertTrue("the ad at 4 is the loaded one", kind.isInstance(((AdItem) feed.getItem(4)).getAd()));
        home.scrollToPage(4, false);
        // Gives the card at 4 time to bind before the caller reads its views.
        AppHost.settle(500);
        return home;
    }

    /** A GIF template ad (11758771): position 4 is the GIF card, drawing the ad's GifImage. */
    @Test
    public void aFilledGifTemplateAdRendersAsTheGifCard() throws Exception {
        // The GIF template reads its picture from the GifImage asset, not Image.
        HomeActivity home = atTheFilledSlot(AdSlotDfp.TEMPLATE_GIF_AD,
                Collections.singletonMap("GifImage", System.getProperty("backend.url") + "images/comet.png"), false);
        assertTrue("position 4 shows the GIF card", home.getCurrentCard() instanceof DfpGifCard);
        CardDfpGifAdBinding card = (CardDfpGifAdBinding) home.getCurrentCard().getBinding();
        // The progress view is gone once the GIF has loaded.
        AppHost.waitForDueIfNotYet("the ad's GIF", () -> card.progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, card.image.getVisibility());
        assertNotNull("the GIF is drawn", card.image.getDrawable());
        // Robolectric draws no frame by itself; the first one starts the GIF's 700 ms fade-in.
        card.image.getDrawable().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // 800 ms covers the 700 ms fade-in started by the draw above.
        AppHost.settle(800);
        AppHost.assertReadable("ad-dfp-gif", card.getRoot());
    }

    /** A full-screen video template ad (11801067): the video card holds the ad's video view under its CTA label. */
    @Test
    public void aFilledVideoTemplateAdRendersAsTheVideoCard() throws Exception {
        // CTA sets the label, and CTABackgroundColor is the colour that takes the dark layer's
        // place. The ad is queued as a video ad.
        Map<String, String> assets = new HashMap<>();
        assets.put("CTA", "Watch the trailer");
        assets.put("CTABackgroundColor", "#204080");
        HomeActivity home = atTheFilledSlot(AdSlotDfp.TEMPLATE_FULLSCREEN_VIDEO_AD, assets, true);
        assertTrue("position 4 shows the video card", home.getCurrentCard() instanceof DfpVideoCard);
        CardDfpFullscreenVideoBinding card = (CardDfpFullscreenVideoBinding) home.getCurrentCard().getBinding();
        assertEquals("Watch the trailer", card.label.getText().toString());
        // Because a CTA colour is given, the dark layer is hidden.
        assertEquals("the CTA colour replaces the dark layer", View.GONE, card.blackLayer.getVisibility());
        // Exactly one child means the ad's video view was added once.
        assertEquals("the ad's video view is in the card", 1, card.mediaContainer.getChildCount());
        AppHost.assertReadable("ad-dfp-fullscreen-video", card.getRoot());
    }

    /** A video template ad (11745512) is placed only with video content: the DFP video card holds its video view. */
    @Test
    public void aFilledDfpVideoAdRendersAsTheDfpVideoCard() throws Exception {
        // The CTA asset becomes the card's title text. This template is queued as a video ad.
        HomeActivity home = atTheFilledSlot(AdSlotDfp.TEMPLATE_VIDEO_AD, Collections.singletonMap("CTA", "Book a test ride"), true);
        CardDfpVideoBinding card = (CardDfpVideoBinding) home.getCurrentCard().getBinding();
        assertEquals("Book a test ride", card.titleView.getText().toString());
        assertEquals("the ad's video view is in the card", 1, card.mediaContainer.getChildCount());
        AppHost.assertReadable("ad-dfp-video", card.getRoot());
    }
}
