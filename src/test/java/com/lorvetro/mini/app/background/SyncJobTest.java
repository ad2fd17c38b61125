/*
 * Checks the sync job's round trip with the local backend: stored bookmarks and reads go out, and
 * the backend's config comes back into AppPreferences. Two tests start the job with
 * AppHost.runScheduled and SyncJob.TAG. The third starts it indirectly by toggling a bookmark
 * through NewsRepository, whose event reaches the sync through the app's bus. Results are checked
 * at the backend with savedAtStandIn, which asks my_bookmarks for this device id, and locally
 * through readDb and AppPreferences. All checks poll because the job runs asynchronously.
 */
package com.lorvetro.mini.app.background;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The sync job, started by the job scheduler or by the app's bus, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void jobs() throws Exception {
        AppHost.freshJobManager();
        new AppPreferences(InShortsApp.getInstance()).setOnboardingCompleted(true);
    }

    @Test
    public void scheduledSyncSendsBookmarkAndReadAndTakesConfig() throws Exception {
        AppPreferences prefs = new AppPreferences(InShortsApp.getInstance());
        AppDatabase db = AppHost.provided("appDatabaseProvider");
        db.bookmarkDb.setBookmarked("hm9d3c5u", true);
        // One unsynced read; getReadToBeSynced(10) coming back empty later shows it was sent and
        // marked synced.
        db.readDb.saveReads(Collections.singletonList(new Tracker(null, "hm4s1a9t", "NEWS", 0L, false, null, 0L)));
        // Checked first, so a later true can only come from this sync.
        assertFalse(savedAtStandIn(prefs.getDeviceId(), "hm9d3c5u"));

        AppHost.runScheduled(SyncJob.TAG);

        AppHost.waitForDue("the bookmark at the stand-in", () -> savedAtStandIn(prefs.getDeviceId(), "hm9d3c5u"));
        AppHost.waitForDue("the read item marked synced", () -> db.readDb.getReadToBeSynced(10).isEmpty());
        AppHost.waitForDue("the stand-in's config stored", () -> prefs.getLastConfigFetchTime() > 0);
        assertEquals("MQTT host of the stand-in's config", "localhost", prefs.getMqttNotificationHost());
    }

    @Test
    public void syncAfterAnOfflineRunRegistersTheDeviceAndSendsTheBookmark() throws Exception {
        AppPreferences prefs = new AppPreferences(InShortsApp.getInstance());
        AppDatabase db = AppHost.provided("appDatabaseProvider");
        db.bookmarkDb.setBookmarked("hm9d3c5u", true);
        // With the backend stopped, the first run's network calls fail; the finally block restarts
        // the backend even if the wait throws, so the rest of the test and later tests still have
        // it.
        AppHost.stopBackend();
        try {
            AppHost.runScheduled(SyncJob.TAG);
            AppHost.settle(2000);
            // The second run must not start while the offline one still runs, so the wait requires
            // every job under the tag to be finished.
            AppHost.waitFor("the offline run to end", () -> JobManager.instance().getAllJobsForTag(SyncJob.TAG).stream().allMatch(Job::isFinished));
        } finally {
            AppHost.startBackend();
        }

        // This run finds the backend up, and the test expects it to register the device and send
        // the bookmark left over from the offline run.
        AppHost.runScheduled(SyncJob.TAG);

        AppHost.waitForDue("the bookmark at the stand-in", () -> savedAtStandIn(prefs.getDeviceId(), "hm9d3c5u"));
    }

    @Test
    public void bookmarkTapSyncsThroughTheBus() throws Exception {
        AppPreferences prefs = new AppPreferences(InShortsApp.getInstance());
        NewsRepository news = AppHost.provided("newsRepositoryProvider");
        NewsItem item = new NewsItem();
        // The title setter carries the hash id here, and that same string is what savedAtStandIn
        // later looks for.
        item.setTitle("hc1g7f2v");
        assertFalse(savedAtStandIn(prefs.getDeviceId(), "hc1g7f2v"));

        // The toggle is subscribed without handlers; the test observes only its effect at the
        // backend.
        news.toggleBookmark(item).subscribe();

        // GlobalBusObserver debounces the bookmark's event for 5 seconds before it syncs.
        Thread.sleep(5000);
        AppHost.waitForDue("the bookmark at the stand-in", () -> savedAtStandIn(prefs.getDeviceId(), "hc1g7f2v"));
    }

    /** The stand-in's answer to my_bookmarks for this device. */
    static boolean savedAtStandIn(String deviceId, String hashId) {
        try {
            // The body caps the answer at 100 bookmarks and the header selects the device. The
            // hash is matched as a quoted JSON string, so a hash that is a prefix of another does
            // not match.
            return AppHost.call("hi/v3/bookmark/my_bookmarks", "{\"max_limit\":100}", "X-DEVICE-ID", deviceId)
                    .contains("\"" + hashId + "\"");
        } catch (IOException e) {
            // An IO failure is rethrown unchecked so this method can be called inside the lambda
            // conditions of waitForDue.
            throw new AssertionError(e);
        }
    }
}
