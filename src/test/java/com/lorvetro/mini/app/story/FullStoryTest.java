/*
 * Three tests swipe the home pager from a story card on page 1 to the full-story page on page 2.
 * Each checks what the full-story layout then holds: a web view loading the story's source_url, an
 * error view when there is nothing to load, or a native story reached by swipe or by the
 * quick-article mark. StandInStory picks a backend story with a given field and brings its card on
 * screen. swipeLeft makes the drag. The views in the full-story layout are added after the swipe,
 * so they are found by type with AppHost.find and polled for.
 */
package com.lorvetro.mini.app.story;

import android.databinding.DataBindingUtil;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.ActivityHomeBinding;
import com.lorvetro.mini.app.databinding.CustomErrorBinding;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.NativeAdBinding;
import com.lorvetro.mini.app.databinding.WebViewBinding;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.CustomNativeView;
import com.lorvetro.mini.app.ui.customView.NativeView;
import com.lorvetro.mini.app.ui.customView.webview.CustomWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Swiping from a story to its full story. A story with a source_url opens that page in the
 * in-app web view; one with a native_source_url shows its quick-article mark, and the mark or
 * the swipe shows its native story. The first story carries no source_url (nor
 * native_source_url), so the web view gets no page to load: it shows its error view, whose action
 * brings the reader back to the story.
 */
@RunWith(RobolectricTestRunner.class)
public class FullStoryTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void swipingToTheFullStoryLoadsTheSourcePageInTheWebView() throws Exception {
        new AppPreferences(RuntimeEnvironment.getApplication()).setOnboardingCompleted(true);
        // Picks a story whose JSON has source_url, so the web view has a page to load.
        JsonObject story = StandInStory.withField("source_url");
        HomeActivity home = AppHost.launchHome();
        StandInStory.showCard(home, story.get("hash_id").getAsString());
        ActivityHomeBinding screen = (ActivityHomeBinding) home.getBinding();

        swipeLeft(screen.mainPager);
        AppHost.waitFor("the full story's web view to load a page", 15, () -> {
            // The CustomWebView appears only after the swipe. Its WebViewBinding is bound on its
            // first child, and the shadow's last loaded URL stays null until a load starts, so
            // both are polled together.
            CustomWebView page = (CustomWebView) AppHost.find(screen.fullStoryLayout.fullStoryView, v -> v instanceof CustomWebView);
            return page != null && shadowOf(((WebViewBinding) DataBindingUtil.getBinding(page.getChildAt(0))).webView).getLastLoadedUrl() != null;
        });
        // Page 1 of the main pager is the story card and page 2 the full story.
        assertEquals("the full-story page", 2, screen.mainPager.getCurrentItem());
        WebViewBinding web = (WebViewBinding) DataBindingUtil.getBinding(((CustomWebView) AppHost.find(screen.fullStoryLayout.fullStoryView,
                v -> v instanceof CustomWebView)).getChildAt(0));
        assertEquals(story.get("source_url").getAsString(), shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        assertEquals(View.GONE, web.errorView.getVisibility());
        AppHost.assertReadable("full-story-web-view", screen.fullStoryLayout.fullStoryView);

        // The reader followed a link on the page: the menu's back arrow is enabled, its forward one disabled.
        shadowOf(web.webView).pushEntryToHistory(story.get("source_url").getAsString());
        shadowOf(web.webView).pushEntryToHistory(story.get("source_url").getAsString() + "#next");
        // Tapping forwardButton opens the popup menu checked below, which is taken as the
        // application's latest popup window.
        AppHost.tap(web.forwardButton);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.assertReadable("full-story-web-menu", menu);
        assertTrue(menu.findViewById(R.id.ib_back).isEnabled());
        assertFalse(menu.findViewById(R.id.ib_forward).isEnabled());
        // 48 dp in pixels, for example 96 px at density 2.0. A TextView row shorter than this
        // fails the next check.
        float finger = 48 * menu.getResources().getDisplayMetrics().density;
        // find returns null when no view matches, so null here means every text row is at least a
        // finger tall.
        assertNull("each row a finger's height", AppHost.find(menu, v -> v instanceof TextView && v.getHeight() < finger));
    }

    @Test
    public void fullStoryWithoutSourceShowsTheWebViewErrorAndItsActionReturnsToTheStory() throws Exception {
        // A returning reader: swiping between the pages is allowed once onboarding is done.
        new AppPreferences(RuntimeEnvironment.getApplication()).setOnboardingCompleted(true);
        HomeActivity home = AppHost.launchHome();
        AppHost.waitFor("the first news card", 15, () -> AppHost.currentNews(home) != null);
        // The rest of this test relies on the first story having no source URL.
        assertNull("the stand-in gives the story no source page", AppHost.currentNews(home).dao.getSourceUrl());
        ActivityHomeBinding screen = (ActivityHomeBinding) home.getBinding();

        swipeLeft(screen.mainPager);
        AppHost.waitFor("the full story's web view", 15,
                () -> AppHost.find(screen.fullStoryLayout.fullStoryView, v -> v instanceof CustomWebView) != null);
        assertEquals("the full-story page", 2, screen.mainPager.getCurrentItem());
        WebViewBinding web = (WebViewBinding) DataBindingUtil.getBinding(((CustomWebView) AppHost.find(screen.fullStoryLayout.fullStoryView,
                v -> v instanceof CustomWebView)).getChildAt(0));
        // Without a URL the web view stays gone, the error view shows, and no load is ever
        // started.
        assertEquals(View.VISIBLE, web.errorView.getVisibility());
        assertEquals(View.GONE, web.webView.getVisibility());
        assertNull("nothing was loaded", shadowOf(web.webView).getLastLoadedUrl());

        AppHost.assertReadable("full-story-error", screen.fullStoryLayout.fullStoryView);
        // The error view's retry button returns the pager to page 1 and removes the web view from
        // the full-story layout.
        AppHost.tap(((CustomErrorBinding) web.errorView.getBinding()).retryButton);
        AppHost.waitFor("the story page again", 15, () -> screen.mainPager.getCurrentItem() == 1);
        assertNull("the full story is cleared",
                AppHost.find(screen.fullStoryLayout.fullStoryView, v -> v instanceof CustomWebView));
    }

    @Test
    public void aStoryWithANativeStoryShowsItsMarkAndTheMarkOrTheSwipeOpensTheNativeStory() throws Exception {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setOnboardingCompleted(true);
        // Marks the full-story lesson as learned and counts one quick-article mark as shown before
        // launch; the card's mark is then waited for below.
        prefs.setLearnedAboutFullStory(true);
        prefs.incrementQuickArticlePugmarkShownCount();
        JsonObject story = StandInStory.withField("native_source_url");
        String hashId = story.get("hash_id").getAsString();
        HomeActivity home = AppHost.launchHome();
        StandInStory.showCard(home, hashId);
        ActivityHomeBinding screen = (ActivityHomeBinding) home.getBinding();
        MainCardBinding card = (MainCardBinding) home.getCurrentCard().getBinding();
        AppHost.waitFor("the quick-article mark", () -> card.quickArticleIndicator.isShown());
        // The native story's model is fetched from the same path on the backend. The URL path's
        // leading slash is dropped for AppHost.served, so "/a/b" becomes "a/b".
        JsonObject model = AppHost.served(URI.create(story.get("native_source_url").getAsString()).getPath().substring(1));
        View fullStory = screen.fullStoryLayout.fullStoryView;
        // The first route to the native story is tapping the mark; the swipe is tried after
        // returning.
        AppHost.tap(card.quickArticleIndicator);
        AppHost.waitFor("the native story from the mark", 15, () -> screen.mainPager.getCurrentItem() == 2
                && AppHost.text(fullStory).contains(model.get("title").getAsString()));

        // Back on page 1, the native view leaves the full-story layout. The wait checks this so
        // the swipe below opens the story anew.
        screen.mainPager.setCurrentItem(1, false);
        AppHost.waitFor("the story page again", () -> AppHost.find(fullStory, v -> v instanceof NativeView) == null);
        swipeLeft(screen.mainPager);
        AppHost.waitFor("the native story from the swipe", 15, () -> screen.mainPager.getCurrentItem() == 2
                && AppHost.text(fullStory).contains(model.get("title").getAsString()));
        String shown = AppHost.text(fullStory);
        // Every content part with a TEXT_VALUE must appear in the shown text. Parts without one,
        // such as images, are skipped.
        for (JsonElement part : model.getAsJsonArray("content")) {
            JsonObject properties = part.getAsJsonObject().getAsJsonObject("property_map");
            if (properties.has("TEXT_VALUE")) {
                assertTrue("the native story's text: " + shown, shown.contains(properties.get("TEXT_VALUE").getAsString()));
            }
        }
        assertNull("no web page", AppHost.find(fullStory, v -> v instanceof CustomWebView));
        AppHost.assertReadable("native-story", fullStory);
        // The native view's actionImage acts as back and returns the pager to the story page.
        AppHost.tap(((NativeAdBinding) ((CustomNativeView) AppHost.find(fullStory, v -> v instanceof CustomNativeView)).getBinding()).actionImage);
        AppHost.waitFor("the story page after the native story's back", () -> screen.mainPager.getCurrentItem() == 1);
    }

    private static void swipeLeft(View view) {
        // Starts at 80% of the width, mid height, moves 70 px left every 10 ms for 10 steps, then
        // lifts 700 px left at 110 ms. On a 1080 px pager the drag runs from 864 to 164. All
        // events share down time t, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * 0.8f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - 70 * i, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 700, y, 0));
    }
}
