package com.lorvetro.mini.app.background;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.JobIntentService;

import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v21.PlatformJobService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvetro.mini.app.application.InShortsApp;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the background tests share: android-job as a fresh process sees it, the system's job run, and waiting. */
final class Host {
    private Host() {
    }

    /**
     * Robolectric keeps statics from test to test, so android-job's JobManager would still hold an
     * earlier test's application (and JobApi its proxies); drop them and run the app's own job
     * setup again, as a new process does.
     */
    static void freshJobManager() throws Exception {
        Field instance = JobManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (JobApi api : JobApi.values()) {
            api.invalidateCachedProxy();
        }
        Method setup = InShortsApp.class.getDeclaredMethod("setupJobManager");
        setup.setAccessible(true);
        setup.invoke(InShortsApp.getInstance());
    }

    /** JobIntentService keeps its JobScheduler enqueuers in a static map; clear an earlier test's. */
    static void freshWorkQueues() throws Exception {
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /** Runs the job that JobScheduler holds for this tag as the system does: PlatformJobService.onStartJob. */
    static void runScheduled(String tag) {
        Context app = InShortsApp.getInstance();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            JobRequest request = JobManager.instance().getJobRequest(info.getId());
            if (request != null && tag.equals(request.getTag())) {
                PlatformJobService service = Robolectric.buildService(PlatformJobService.class).create().get();
                service.onStartJob(new JobParameters(null, null, info.getId(), info.getExtras(),
                        info.getTransientExtras(), null, 0, false, false, false, null, null, null));
                return;
            }
        }
        fail("JobScheduler holds no job " + tag);
    }

    /** An object the running app's component hands out, by its provider field. */
    @SuppressWarnings("unchecked")
    static <T> T provided(String providerField) throws Exception {
        Object component = InShortsApp.getInstance().getAdComponent();
        Field field = component.getClass().getDeclaredField(providerField);
        field.setAccessible(true);
        return ((Provider<T>) field.get(component)).get();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** A push as the stand-in hands it out (its notification/poll answer), for a device of its own. */
    static Map<String, String> pushFromStandIn(String pushId) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("backend.url") + "notification/poll")
                .header("X-DEVICE-ID", "push-sender-" + System.nanoTime()).header("X-Parse-Application-Id", "test").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            for (JsonElement e : new JsonParser().parse(response.body().string()).getAsJsonArray()) {
                JsonObject poll = e.getAsJsonObject();
                if (pushId.equals(poll.get("pushId").getAsString())) {
                    Map<String, String> data = new HashMap<>();
                    data.put("push_id", pushId);
                    data.put("data", poll.get("data").getAsString());
                    return data;
                }
            }
        }
        throw new AssertionError("the stand-in has no push " + pushId);
    }
}
