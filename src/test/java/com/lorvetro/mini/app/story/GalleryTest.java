/*
 * One test takes a backend story with full_gallery_urls and shows its card. It taps the card's
 * left icon and checks that the started intent targets NativeImageSliderActivity and carries the
 * story's images. It then builds that activity from the same intent and checks the slider's page
 * count, counter and title.
 */
package com.lorvetro.mini.app.story;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.ActivityNativeImageSliderBinding;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.share.NewsUtils;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.activities.NativeImageSliderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a story's gallery image opens the native image slider with the story's images. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void tappingTheGalleryImageOpensTheSliderWithTheStorysImages() throws Exception {
        JsonObject story = StandInStory.withField("full_gallery_urls");
        List<String> gallery = new ArrayList<>();
        // Keeps the URLs in served order, because the list comparison below is order-sensitive.
        for (JsonElement url : story.getAsJsonArray("full_gallery_urls")) {
            gallery.add(url.getAsString());
        }
        new AppPreferences(RuntimeEnvironment.getApplication()).setOnboardingCompleted(true);   // a returning reader
        HomeActivity home = AppHost.launchHome();
        StandInStory.showCard(home, story.get("hash_id").getAsString());
        AppHost.settle(1000);   // taps right after boot are throttled

        MainCardBinding card = (MainCardBinding) home.getCurrentCard().getBinding();
        AppHost.assertReadable("gallery-card", card.getRoot());
        AppHost.tap(card.iconLeft);
        AppHost.waitFor("the image slider", 15, () -> shadowOf(home).peekNextStartedActivity() != null);
        // Takes the started intent off the shadow's queue, so it is read only once.
        Intent slider = shadowOf(home).getNextStartedActivity();
        assertEquals(NativeImageSliderActivity.class.getName(), slider.getComponent().getClassName());
        // TAG_NEWS carries the story as JSON. The list NewsUtils.getKeywords gives for the parsed
        // story must equal the gallery in order.
        assertEquals(gallery, NewsUtils.getKeywords(NewsUtils.newsFromJson(slider.getStringExtra("TAG_NEWS"))));

        // The slider shows those images, one page each, under the story's title.
        NativeImageSliderActivity screen = Robolectric.buildActivity(NativeImageSliderActivity.class, slider).setup().get();
        ActivityNativeImageSliderBinding shown = (ActivityNativeImageSliderBinding) screen.getBinding();
        // Gives the slider's pager and counter time to bind after setup.
        AppHost.settle(200);
        assertEquals(gallery.size(), shown.imageGalleryPager.getAdapter().getCount());
        // The counter reads current page over total, starting at 1. With three images it reads
        // "1/3".
        assertEquals("1/" + gallery.size(), shown.galleryCounter.getText().toString());
        assertEquals(story.get("title").getAsString(), shown.newsTitle.getText().toString());
        AppHost.assertReadable("image-slider", shown.getRoot());
    }
}
