/*
 * Checks the bottom bar of a Hindi news card, once with no ad fill and once with a filled template
 * ad. Both tests reach the card through openThirdCardAfterTheConfig. That helper opens home and
 * waits for feed items, then runs the sync job so the config's bottom-bar unit is stored. It waits
 * out fixed delays and pages to the third card. A test that wants an ad must queue it on AdLoader
 * before calling the helper. The assertions walk from the card's binding to bottomBar, then to its
 * CardAdPollSocialBinding, then to the first child of adView, whose DefaultAdBinding shows either
 * the default footer or the ad.
 */
package com.lorvetro.mini.app.media;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.CardAdPollSocialBinding;
import com.lorvetro.mini.app.databinding.DefaultAdBinding;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.SocialActionBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.jobs.SyncJob;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.AdView;
import com.lorvetro.mini.app.ui.customView.BottomBarView;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The stand-in's config gives the Hindi feed a bottom-bar (stack) ad unit; on no fill the
 * cards' bottom bar shows the app's own footer, and a filled ad shows in it with the sponsored button.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomBarAdsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void noFillLeavesTheBottomBarWithTheAppsOwnFooter() throws Exception {
        HomeActivity home = openThirdCardAfterTheConfig();

        // The casts assume that the current card is a news card. The third card has to be one for
        // these tests to run.
        BottomBarView bar = ((MainCardBinding) ((NewsCardPresenter) home.getCurrentCard()).getBinding()).bottomBar;
        AdView ad = ((CardAdPollSocialBinding) bar.getBinding()).adView;
        // The footer and the ad share the same layout, held as adView's first child. Its binding
        // is found through DataBindingUtil rather than kept in a field.
        DefaultAdBinding footer = (DefaultAdBinding) DataBindingUtil.getBinding(ad.getChildAt(0));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // With no fill, the title is the app's own footer string, and body, button and icon stay
        // hidden.
        assertEquals(home.getString(R.string.footer_default_title), footer.adTitle.getText().toString());
        assertEquals("no ad text", View.GONE, footer.adBody.getVisibility());
        assertEquals("no ad button", View.GONE, footer.btnAction.getVisibility());
        assertEquals("no ad icon", View.GONE, footer.adIcon.getVisibility());
        // The footer has no click listener. This is the opposite of the filled case, where the ad
        // root must be clickable.
        assertTrue("the footer is not clickable as an ad", !footer.adRoot.hasOnClickListeners());
        AppHost.assertReadable("bottom-bar-footer", ((NewsCardPresenter) home.getCurrentCard()).getBinding().getRoot());
    }

    /**
     * The unit is filled with a stack ad of the configured template: the next card's bottom bar shows
     * its headline, text, button and image, and its social row the config's sponsored button.
     */
    @Test
    public void aFilledStackAdAndTheSponsoredButtonShowInTheBottomBar() throws Exception {
        // The keys are the template's asset names. Image points under backend.url so the image is
        // fetched from the test backend.
        Map<String, String> assets = new HashMap<>();
        assets.put("Headline", "Monsoon sale on umbrellas");
        assets.put("Body", "Up to 40% off at the city store");
        assets.put("Cta", "Shop");
        assets.put("Image", System.getProperty("backend.url") + "images/monsoon.png");
        // The ad is queued before the feed opens, because opening it leads to the unit's ad
        // request. The last argument says this is not a video ad.
        AdLoader.fillNextTemplateAd("/standin/bottom_bar_hi", "11727329", assets, false);
        HomeActivity home = openThirdCardAfterTheConfig();

        CardAdPollSocialBinding bar = (CardAdPollSocialBinding) ((MainCardBinding) ((NewsCardPresenter) home.getCurrentCard()).getBinding()).bottomBar.getBinding();
        DefaultAdBinding ad = (DefaultAdBinding) DataBindingUtil.getBinding(bar.adView.getChildAt(0));
        assertEquals(View.VISIBLE, bar.adView.getVisibility());
        assertEquals("Monsoon sale on umbrellas", ad.adTitle.getText().toString());
        assertEquals("Up to 40% off at the city store", ad.adBody.getText().toString());
        assertEquals(View.VISIBLE, ad.btnAction.getVisibility());
        assertEquals("Shop", ad.btnAction.getText().toString());
        assertTrue("the ad is clickable", ad.adRoot.hasOnClickListeners());
        // The image loads after binding, so it is waited for, not asserted at once.
        AppHost.waitForDueIfNotYet("the ad's image", () -> ad.adIcon.getVisibility() == View.VISIBLE && ad.adIcon.getDrawable() != null);

        // The expected sponsored label is read from the served config, so the test follows the
        // backend's data rather than a fixed string.
        JsonObject button = AppHost.served("v1/config/android_config").getAsJsonObject("sponsored_footer_button_hi");
        SocialActionBinding social = (SocialActionBinding) bar.socialActionView.getBinding();
        assertEquals("the sponsored button is shown", View.VISIBLE, social.sponsoredLayout.getVisibility());
        assertEquals(button.get("text").getAsString(), social.sponsoredLabel.getText().toString());
        AppHost.assertReadable("bottom-bar-ad", ((NewsCardPresenter) home.getCurrentCard()).getBinding().getRoot());
    }

    /** The Hindi feed once the synced config's bottom-bar unit has been asked for an ad, on its third card. */
    private static HomeActivity openThirdCardAfterTheConfig() throws Exception {
        // Used only to poll the stored config below.
        AppPreferences prefs = new AppPreferences(InShortsApp.getInstance());
        HomeActivity home = MediaHost.openHome();
        FeedPresenter feed = (FeedPresenter) home.getPresenter();
        // Waits for more than four items, so that page 2 exists to scroll to.
        AppHost.waitForDueIfNotYet("the Hindi feed", () -> feed.getItemCount() > 4);
        // Runs the sync job now instead of at its scheduled time. This is what fetches and stores
        // the config holding the bottom-bar unit.
        AppHost.runScheduled(SyncJob.TAG);
        AppHost.waitForDueIfNotYet("the config's bottom-bar unit",
                () -> String.valueOf(prefs.getConfigBottomBarDfp(Language.HINDI)).contains("/standin/bottom_bar_hi"));
        AppHost.settle(2500);   // StackAdsManager takes the config 1.5 s later and asks for an ad
        // Page index 2 is the third card.
        home.scrollToPage(2, false);
        // Gives the card time to bind and take the ad, if one was queued, before the caller
        // inspects it.
        AppHost.settle(1000);
        return home;
    }
}
