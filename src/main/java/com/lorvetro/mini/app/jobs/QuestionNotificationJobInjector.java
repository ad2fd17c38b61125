/*
 * Static setters that write the notifier and the poll repository into QuestionNotificationJob's
 * package-private fields, each call replacing the earlier value.
 */
package com.lorvetro.mini.app.jobs;

import com.lorvetro.mini.app.cache.NotificationHelper;
import com.lorvetro.mini.app.repository.PollRepository;

/**
 * Assigns dependencies to the fields of QuestionNotificationJob.
 */
public final class QuestionNotificationJobInjector {

    public static void injectNotifier(QuestionNotificationJob job, NotificationHelper notifier) {
        job.notifier = notifier;
    }

    public static void injectQuestionRepository(QuestionNotificationJob job, PollRepository repository) {
        job.questionRepository = repository;
    }
}
