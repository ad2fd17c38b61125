package com.lorvetro.mini.app.story;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.ActivitySearchBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.activities.SearchResultActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11: sharing a news card as an image with its text, through the app's file provider. */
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
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void newsCardShareStartsTheImageShareThroughTheFileProvider() throws Exception {
        HomeActivity home = Home.launch();
        Home.waitFor(() -> Home.currentNews(home) != null, "the first news card");

        AppPreferences prefs = new AppPreferences(home);
        // A returning user's periodic sync (it waits for onboarding) brings the config with the news share text.
        prefs.setOnboardingCompleted(true);
        Home.runScheduledSyncJob();
        Home.waitFor(() -> prefs.getLastConfigFetchTime() > 0, "the sync job to take the stand-in's config");
        Home.openSocialActions(home).likeLayout.performClick();
        Home.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, "the share chooser");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals("the config's Hindi news share text", standInConfig().get("news_share_text_hi").getAsString(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorvetro.mini.app.fileprovider", image.getAuthority());
        assertTrue("the receiver may read the image", (share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // file_paths.xml maps the "shared" root to the cache directory.
        assertEquals("shared", image.getPathSegments().get(0));
        File file = new File(home.getCacheDir(), image.getPath().substring("/shared/".length()));
        Bitmap card = BitmapFactory.decodeFile(file.getPath());
        assertNotNull("the card image was written to " + file, card);
        assertEquals(720, card.getWidth());
        assertEquals(1080, card.getHeight());
    }

    /** The poll card's share after a vote (the stand-in's poll, on its English story opened by a link). */
    @Test
    public void pollCardShareAfterAVoteStartsTheImageShare() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new AppPreferences(context).setTenant(Language.ENGLISH);
        AppHost.bindServices();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("nis://search/sundays")).setClass(context, SearchResultActivity.class);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, link).setup().get();
        View cards = ((ActivitySearchBinding) activity.getBinding()).cardList;
        cards.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        Home.waitFor(() -> {
            cards.getRootView().layout(0, 0, 1080, 1920);
            View yes = cards.findViewById(R.id.poll_view_yes_click);
            return yes != null && yes.isShown();
        }, "the poll card");
        Home.settle(1000);   // the reader takes in the question; taps right after boot are throttled
        cards.findViewById(R.id.poll_view_yes_click).performClick();
        Home.waitFor(() -> cards.findViewById(R.id.poll_view_share_click).isShown(), "the poll's share button");

        cards.findViewById(R.id.poll_view_share_click).performClick();
        Home.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, "the share chooser");
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorvetro.mini.app.fileprovider", image.getAuthority());
        assertNotNull("the poll card image was written",
                BitmapFactory.decodeFile(new File(activity.getCacheDir(), image.getPath().substring("/shared/".length())).getPath()));
    }

    private static JsonObject standInConfig() throws Exception {
        Request request = new Request.Builder().url(System.getProperty("backend.url") + "v1/config/android_config").build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }
}
