/*
 * Periodic sync job that, once onboarding is complete, refreshes three feeds if stale, runs
 * config, metadata, tag, bookmark and cache syncs, invalidates English and Hindi news for India,
 * signs in, syncs poll results, starts GCM registration and broadcasts to the widget provider. It
 * reports success regardless of how these steps turn out.
 */
package com.lorvetro.mini.app.jobs;

import android.content.Context;
import android.content.Intent;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.gcm.GcmRegistrationStarter;
import com.lorvetro.mini.app.repository.ConfigDataRepository;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.repository.GlobalDataRepository;
import com.lorvetro.mini.app.repository.NewsRepository2;
import com.lorvetro.mini.app.repository.NewsSyncManager;
import com.lorvetro.mini.app.repository.PollRepository;
import com.lorvetro.mini.app.repository.UserDataRepository;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.ui.widget.WidgetProvider;

import java.util.concurrent.TimeUnit;

public class SyncJob extends Job {

    public static final String TAG = "job_sync";

    NewsRepository2 feedRepository;

    AppPreferences prefs;

    ConfigDataRepository feedSync;

    UserDataRepository topicsSync;

    NewsSyncManager bookmarkSync;

    GlobalDataRepository languageSync;

    FeedRepository2 sectionSync;

    PollRepository questionSync;

    Context context;

    @Override
    protected Result onRunJob(Params params) {
        // Fills the fields that syncAll reads; it must precede syncAll.
        InShortsApp.getInstance().getAdComponent().inject(this);
        syncAll();
        return Result.SUCCESS;
    }

    /**
     * Every two hours with a one-hour flex, only on a connected network with battery and storage
     * not low; setUpdateCurrent keeps a single request under this tag.
     */
    public static void schedule() {
        try {
            new JobRequest.Builder(TAG)
                    .setPeriodic(TimeUnit.HOURS.toMillis(2), TimeUnit.HOURS.toMillis(1))
                    .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .setRequiresStorageNotLow(true)
                    .setRequirementsEnforced(true)
                    .setUpdateCurrent(true)
                    .build()
                    .schedule();
        } catch (Exception e) {
            Logger.logErrorWithCause("SyncJob", "exception in scheduleJob", e);
        }
    }

    private void syncAll() {
        // Before onboarding completes, the job does nothing at all, including the GCM start and
        // the widget broadcast.
        if (prefs.getOnboardingCompleted()) {
            feedRepository.refreshIfStale(new NewsRepository2.FeedTypeRequest(FeedType.MY_FEED));
            feedRepository.refreshIfStale(new NewsRepository2.FeedTypeRequest(FeedType.TOP_STORIES));
            feedRepository.refreshIfStale(new NewsRepository2.FeedTypeRequest(FeedType.ALL_NEWS));
            feedSync.sync();
            topicsSync.syncNewsMeta();
            topicsSync.syncTags();
            bookmarkSync.flush(new NewsSyncManager.FlushRequest(true));
            languageSync.purgeStaleCaches();
            languageSync.sendPendingNotification();
            feedRepository.invalidateNews(new NewsRepository2.TenantRegion(Language.ENGLISH, Country.INDIA));
            feedRepository.invalidateNews(new NewsRepository2.TenantRegion(Language.HINDI, Country.INDIA));
            topicsSync.loginWithFirebase();
            // onErrorComplete keeps poll-result failures from reaching the subscription, and the
            // returned subscription is not kept.
            questionSync.syncResults().onErrorComplete().subscribe();
            InShortsApp application = InShortsApp.getInstance();
            GcmRegistrationStarter.start(application);
            // An explicit intent addressed to WidgetProvider with no action set.
            application.sendBroadcast(new Intent(application, WidgetProvider.class));
        }
    }
}
