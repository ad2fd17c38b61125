/*
 * Helpers the story tests share on the home screen: running the scheduled sync job, and bringing
 * up a news card's social actions. Both act on the app AppHost launched for the current test.
 */
package com.lorvetro.mini.app.story;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.databinding.CardAdPollSocialBinding;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.SocialActionBinding;
import com.lorvetro.mini.app.jobs.SyncJob;
import com.lorvetro.mini.app.ui.activities.HomeActivity;

/** What the story tests do on the home screen. */
final class Home {

    /**
     * Runs the sync job the app scheduled at start as JobScheduler would (PlatformJobService). android-job's
     * JobManager is a static that outlives a test's application, so the app's job setup is run again first.
     */
    static void runScheduledSyncJob() throws Exception {
        AppHost.freshJobManager();
        // Must follow freshJobManager, so the job is looked up in a manager set up for this test's
        // application.
        AppHost.runScheduled(SyncJob.TAG);
    }

    /** Taps the news card on screen, unless its social actions are up already, and returns them. */
    static SocialActionBinding openSocialActions(HomeActivity home) throws InterruptedException {
        MainCardBinding card = (MainCardBinding) home.getCurrentCard().getBinding();
        SocialActionBinding actions = (SocialActionBinding) ((CardAdPollSocialBinding) card.bottomBar.getBinding())
                .socialActionView.getBinding();
        // The tap is skipped when the actions are already shown, so calling this again on the same
        // card does not tap it twice.
        if (!actions.getRoot().isShown()) {
            AppHost.tap(card.cardContainer);
        }
        // The actions slide in after the tap. Waiting until they are shown is also what makes the
        // returned binding ready to tap.
        AppHost.waitFor("the social actions to slide up", 15, () -> actions.getRoot().isShown());
        return actions;
    }
}
