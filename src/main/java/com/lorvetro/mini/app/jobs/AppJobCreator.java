package com.lorvetro.mini.app.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Job creator for android-job library.
 * Creates job instances based on job tags for background task scheduling.
 */
public class AppJobCreator implements JobCreator {

    /**
     * Builds a new job for a tag. The tag must equal one of the TAG constants, because any other
     * tag returns null.
     */
    @Override
    public Job create(String tag) {
        Job job;
        switch (tag) {
            case SyncJob.TAG:
                job = new SyncJob();
                break;
            case NotificationPollJob.TAG:
                job = new NotificationPollJob();
                break;
            case QuestionNotificationJob.TAG:
                job = new QuestionNotificationJob();
                break;
            default:
                job = null;
        }
        return job;
    }
}
