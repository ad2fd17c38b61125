/*
 * Hourly job that, on devices below API 26, starts the MQTT notification service unless
 * preferences disable it, and otherwise polls the repository for notifications. Polling is skipped
 * while disabled, while a stored push TTL is unexpired, or within 25 minutes of the last poll.
 * Each parsed response is dispatched with a poll payload, and the poll and TTL times are then
 * written back to preferences.
 */
package com.lorvetro.mini.app.jobs;

import android.content.Context;
import android.os.Build;

import io.reactivex.Observable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.NotificationDispatcher;
import com.lorvetro.mini.app.cache.NotificationHelper;
import com.lorvetro.mini.app.feed.NotificationPayload;
import com.lorvetro.mini.app.network.models.notification.SuperNotificationModel;
import com.lorvetro.mini.app.network.models.parse.GcmPollResponse;
import com.lorvetro.mini.app.paho.NotificationMqttService;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.NetworkUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotificationPollJob extends Job {

    public static final String TAG = "job_notification_poll";

    /**
     * Periodic every hour with a one-hour flex, only on a connected network with battery not low;
     * setUpdateCurrent replaces an existing request with this tag rather than adding another.
     * Scheduling errors are logged and swallowed.
     */
    public static void schedule() {
        try {
            new JobRequest.Builder(TAG)
                    .setPeriodic(TimeUnit.HOURS.toMillis(1), TimeUnit.HOURS.toMillis(1))
                    .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .setRequirementsEnforced(true)
                    .setUpdateCurrent(true)
                    .build()
                    .schedule();
        } catch (Exception e) {
            Logger.logErrorWithCause("NotificationPollJob", "exception in scheduleJob", e);
        }
    }

    Context context;

    AppPreferences prefs;

    FeedRepository2 repository;

    NotificationHelper appState;

    @Override
    protected Result onRunJob(Params params) {
        // Must run first, because every later step reads context, prefs, repository or appState.
        InShortsApp.getInstance().getAdComponent().inject(this);
        if (!NetworkUtils.isConnected(context)) {
            return Result.SUCCESS;
        }
        // Start mqtt service only for pre-oreo devices
        if (Build.VERSION.SDK_INT < 26) {
            if (!prefs.getMqttNotificationDisabled()) {
                NotificationMqttService.startIfNotRunning(context);
                return Result.SUCCESS;
            } else {
                return pollNotifications();
            }

        } else {
            return pollNotifications();
        }
    }

    private Result pollNotifications() {
        if (prefs.getPollNotificationDisabled()) {
            return Result.SUCCESS;
        }
        long currentTime = System.currentTimeMillis();
        long gcmExpiryTime = prefs.getGcmPushTtlTime();
        if (gcmExpiryTime != -1 && currentTime < gcmExpiryTime) {
            return Result.SUCCESS;
        }
        long lastPollTime = prefs.getLastGcmPollingTime();
        // 1500000 ms is 25 minutes: a last poll 10 minutes ago gives 600000 and is skipped, while
        // 30 minutes gives 1800000 and polls. A negative difference, from a stored time ahead of
        // the clock, also polls.
        if (currentTime - lastPollTime >= 0 && currentTime - lastPollTime < 1500000) {
            return Result.SUCCESS;
        }

        // Fetch errors become an empty stream, so the subscription needs no error handler.
        repository.fetchGcmPolls().onErrorResumeNext(Observable.empty())
                .subscribe(messages -> {
                    for (GcmPollResponse response : messages) {
                        SuperNotificationModel model = null;
                        // A response that fails to parse, including with
                        // IncompatibleClassChangeError, is logged and skipped so the remaining
                        // responses still dispatch.
                        try {
                            model = new SuperNotificationModel(response);
                        } catch (Exception | IncompatibleClassChangeError e) {
                            Logger.logErrorWithCause("NotificationPollJob", "caught exception in parsing notification model", e);
                        }
                        if (model != null) {
                            NotificationPayload payload = NotificationPayload.fromPoll();
                            payload.setRead(InShortsApp.getInstance().isAppInForeground());
                            NotificationDispatcher.dispatch(model, payload, repository, appState);
                        }
                    }
                });
        // These run as soon as subscribe returns, so both times advance even when the fetch fails
        // or returns nothing.
        prefs.setLastGcmPollingTime(System.currentTimeMillis());
        prefs.setGcmPushTtlTime(System.currentTimeMillis() + prefs.getGcmPushTtlDuration());
        return Result.SUCCESS;
    }
}
