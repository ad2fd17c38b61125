package com.lorvetro.mini.app.story;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v21.PlatformJobService;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.databinding.CardAdPollSocialBinding;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.SocialActionBinding;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.jobs.SyncJob;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home screen from the launcher intent, and what the story tests look at on it. */
final class Home {

    static HomeActivity launch() {
        AppHost.bindServices();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
    }

    static void waitFor(BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Thread.sleep(100);
            // The clock moves on as it would on a device, so animations and throttled clicks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Runs the sync job the app scheduled at start as JobScheduler would (PlatformJobService). android-job's
     * JobManager is a static that outlives a test's application, so the app's job setup is run again first.
     */
    static void runScheduledSyncJob() throws Exception {
        Field instance = JobManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (JobApi api : JobApi.values()) {
            api.invalidateCachedProxy();
        }
        Method setup = InShortsApp.class.getDeclaredMethod("setupJobManager");
        setup.setAccessible(true);
        setup.invoke(InShortsApp.getInstance());
        JobScheduler scheduler = (JobScheduler) InShortsApp.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            JobRequest request = JobManager.instance().getJobRequest(info.getId());
            if (request != null && SyncJob.TAG.equals(request.getTag())) {
                Robolectric.buildService(PlatformJobService.class).create().get().onStartJob(new JobParameters(null, null,
                        info.getId(), info.getExtras(), info.getTransientExtras(), null, 0, false, false, false, null, null, null));
                return;
            }
        }
        fail("JobScheduler holds no " + SyncJob.TAG);
    }

    /** Lets the given time pass on the main looper's clock. */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The news item of the card on screen, or null when the card is not a news card. */
    static FeedArticle currentNews(HomeActivity home) {
        return home.getCurrentCard() instanceof NewsCardPresenter && home.getAnalyticsTracker() instanceof NewsItem
                ? ((NewsItem) home.getAnalyticsTracker()).getNewsData() : null;
    }

    /** Taps the news card on screen, unless its social actions are up already, and returns them. */
    static SocialActionBinding openSocialActions(HomeActivity home) throws InterruptedException {
        MainCardBinding card = (MainCardBinding) home.getCurrentCard().getBinding();
        SocialActionBinding actions = (SocialActionBinding) ((CardAdPollSocialBinding) card.bottomBar.getBinding())
                .socialActionView.getBinding();
        if (!actions.getRoot().isShown()) {
            card.cardContainer.performClick();
        }
        waitFor(() -> actions.getRoot().isShown(), "the social actions to slide up");
        return actions;
    }

    static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
