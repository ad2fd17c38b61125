/*
 * One-shot job that reads a stored poll record and, once its timestamp has passed, loads the poll
 * by the record's name and shows a notification when the poll has a title, a config and
 * notifications enabled. It then saves the record through the repository and reschedules itself
 * from the stored timestamp. Category and Section here are database types, not the feed enum.
 */
package com.lorvetro.mini.app.jobs;


import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.NotificationHelper;
import com.lorvetro.mini.app.database.dao.Category;
import com.lorvetro.mini.app.database.dao.Section;
import com.lorvetro.mini.app.repository.PollRepository;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.util.concurrent.TimeUnit;

public class QuestionNotificationJob extends Job {

    public static final String TAG = "job_question_notification";

    PollRepository questionRepository;

    NotificationHelper notifier;

    /**
     * Runs once, between 5 and 15 minutes after scheduling.
     */
    public static void schedule() {
        try {
            new JobRequest.Builder(TAG)
                    .setExecutionWindow(TimeUnit.MINUTES.toMillis(5), TimeUnit.MINUTES.toMillis(15))
                    .build()
                    .schedule();
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, "exception in scheduleJob", e);
        }
    }

    /**
     * The duration is a delay from now in milliseconds; 1800000 gives a window from 30 to 40
     * minutes ahead.
     */
    public static void scheduleAt(long duration) {
        try {
            new JobRequest.Builder(TAG)
                    .setExecutionWindow(duration, duration + TimeUnit.MINUTES.toMillis(10))
                    .build()
                    .schedule();
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, "exception in scheduleJob", e);

        }
    }


    @Override
    protected Result onRunJob(Params params) {
        try {
            InShortsApp.getInstance().getAdComponent().inject(this);
            // blockingFirst waits for the first stored value; if the stream ends empty its
            // exception lands in the catch below.
            Category category = questionRepository.observeTimestamp().blockingFirst();
            if (category == null || Category.isNameEmpty(category)) {
                return Result.SUCCESS;
            }
            // Not due yet: the job ends without saving or rescheduling.
            if (category.getTimestamp() > System.currentTimeMillis()) {
                return Result.SUCCESS;
            }
            questionRepository.loadPoll(category.getName())
                    .doOnNext(section -> {
                        if (section != null && !Section.isTitleEmpty(section) && section.getConfig() != null
                                && Utilities.valueOrDefault(section.getConfig().isNotificationEnabled(), false)) {
                            notifier.notifyPoll(section);
                        }
                    })
                    .ignoreElements()
                    .onErrorComplete()
                    .andThen(questionRepository.saveTimestamp(category))
                    .andThen(rescheduleIfNeeded())
                    .subscribe();
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, "exception in onRunJob", e);
        }
        return Result.SUCCESS;
    }

    /**
     * Reads the timestamp again after it was saved. A delay of zero or less uses the 5 to 15
     * minute window; otherwise the job waits the exact delay, with ten minutes of slack.
     */
    private io.reactivex.Completable rescheduleIfNeeded() {
        return questionRepository.observeTimestamp().doOnNext(category -> {
            if (!Category.isNameEmpty(category)) {
                long requiredDelay = category.getTimestamp() - System.currentTimeMillis();
                if (requiredDelay <= 0) {
                    schedule();
                } else {
                    scheduleAt(requiredDelay);
                }
            }
        }).ignoreElements().onErrorComplete();
    }
}
