package com.lorvetro.mini.app.background;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.database.dao.Tracker;
import com.lorvetro.mini.app.jobs.SyncJob;
import com.lorvetro.mini.app.repository.NewsRepository;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J25: the sync job, started by the job scheduler or by the app's bus, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void jobs() throws Exception {
        Host.freshJobManager();
        new AppPreferences(InShortsApp.getInstance()).setOnboardingCompleted(true);
    }

    @Test
    public void scheduledSyncSendsBookmarkAndReadAndTakesConfig() throws Exception {
        AppPreferences prefs = new AppPreferences(InShortsApp.getInstance());
        AppDatabase db = Host.provided("appDatabaseProvider");
        db.bookmarkDb.setBookmarked("hm9d3c5u", true);
        db.relevancyDb.saveReads(Collections.singletonList(new Tracker(null, "hm4s1a9t", "NEWS", 0L, false, null, 0L)));
        assertFalse(savedAtStandIn(prefs.getDeviceId(), "hm9d3c5u"));

        Host.runScheduled(SyncJob.TAG);

        Host.waitFor("the bookmark at the stand-in", () -> savedAtStandIn(prefs.getDeviceId(), "hm9d3c5u"));
        Host.waitFor("the read item marked synced", () -> db.relevancyDb.getReadToBeSynced(10).isEmpty());
        Host.waitFor("the stand-in's config stored", () -> prefs.getLastConfigFetchTime() > 0);
        assertEquals("MQTT host of the stand-in's config", "localhost", prefs.getMqttNotificationHost());
    }

    @Test
    public void bookmarkTapSyncsThroughTheBus() throws Exception {
        AppPreferences prefs = new AppPreferences(InShortsApp.getInstance());
        NewsRepository news = Host.provided("newsRepositoryProvider");
        NewsItem item = new NewsItem();
        item.setTitle("hc1g7f2v");
        assertFalse(savedAtStandIn(prefs.getDeviceId(), "hc1g7f2v"));

        news.toggleBookmark(item).subscribe();

        // GlobalBusObserver debounces the bookmark's event for 5 seconds before it syncs.
        Thread.sleep(5000);
        Host.waitFor("the bookmark at the stand-in", () -> savedAtStandIn(prefs.getDeviceId(), "hc1g7f2v"));
    }

    /** The stand-in's answer to my_bookmarks for this device. */
    static boolean savedAtStandIn(String deviceId, String hashId) {
        Request request = new Request.Builder()
                .url(System.getProperty("backend.url") + "hi/v3/bookmark/my_bookmarks")
                .header("X-DEVICE-ID", deviceId)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"max_limit\":100}"))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string().contains("\"" + hashId + "\"");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
