/*
 * Prepares a poll that is stored and answered, then drives QuestionNotificationJob through a due
 * time stored in questionDb and checks what the job posts or leaves. The @Before step asks for
 * MY_FEED over the RxBus and waits until the poll is stored with a title. It then votes through
 * PollRepository and waits until a result config is stored. Only after that does a test save a due
 * time and schedule the job. One test uses a due time of now and expects the collapsed
 * notification, then the expanded view with the poll's picture, then the due time removed. The
 * other uses a time ten minutes ahead and expects nothing posted and the time kept.
 */
package com.lorvetro.mini.app.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.Category;
import com.lorvetro.mini.app.database.dao.Section;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.jobs.QuestionNotificationJob;
import com.lorvetro.mini.app.repository.NewsRepository2;
import com.lorvetro.mini.app.repository.PollRepository;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QuestionNotificationJob posts the poll notification it is scheduled for,
 * and its expanded view with the poll's picture.
 * The app schedules it (PollRepository.scheduleRefresh) when SyncJob finds a stored unstable result
 * turned stable; the stand-in's only poll is stable from its first vote, so that turn cannot happen
 * here, and the test stores the due time and schedules the job as scheduleRefresh does.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionNotificationJobTest {
    private static final String POLL = "poll-car-free-sundays";
    private AppDatabase db;
    private NotificationManager notifications;

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void pollAnsweredFromTheFeed() throws Exception {
        AppHost.freshJobManager();
        InShortsApp app = InShortsApp.getInstance();
        new AppPreferences(app).setTenant(Language.ENGLISH);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        db = AppHost.provided("appDatabaseProvider");
        RxBus bus = AppHost.provided("rxBusProvider");
        // Publishing a FeedTypeRequest on the bus loads the feed here, and the poll is stored
        // together with that feed rather than by a separate call.
        bus.accept(new NewsRepository2.FeedTypeRequest(FeedType.MY_FEED));
        AppHost.waitForDue("the stand-in's poll stored with the feed", () -> !Section.isTitleEmpty(db.questionDb.getQuestion(POLL)));
        PollRepository polls = AppHost.provided("pollRepositoryProvider");
        polls.submitAnswer(POLL, "yes", Language.ENGLISH, "test"); // the poll card's vote
        // The vote's result is stored asynchronously; a non-null config marks the poll as answered
        // before any test schedules the job.
        AppHost.waitForDue("the stand-in's result stored", () -> db.questionDb.getFullQuestion(POLL).getConfig() != null);
    }

    @Test
    public void duePollTimePostsThePollNotification() throws Exception {
        // A Category row carries the poll id and its due time; a timestamp of now makes it already
        // due when the job runs.
        db.questionDb.saveQuestionNotifications(Collections.singletonList(new Category(null, POLL, System.currentTimeMillis())));
        // The job is scheduled as scheduleRefresh would schedule it, and runScheduled then runs
        // that job at once.
        QuestionNotificationJob.schedule();

        AppHost.runScheduled(QuestionNotificationJob.TAG);

        AppHost.waitForDue("the poll notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New poll", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Would you like a main road in your city to go car-free on Sundays?",
                String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The expanded view follows with the poll's picture, the stand-in's orange square.
        AppHost.waitFor("the expanded poll notification", () -> posted.bigContentView != null);
        // The expanded RemoteViews are turned into a laid-out View so that its ImageView and
        // readability can be checked.
        View expanded = Host.laidOut(posted.bigContentView);
        Bitmap picture = ((BitmapDrawable) ((ImageView) expanded.findViewById(R.id.news_image)).getDrawable()).getBitmap();
        // Sampling the centre pixel tests the picture itself, not merely that some drawable is
        // set.
        assertEquals("the poll's picture", Color.parseColor("#FB8C00"), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        AppHost.assertReadable("notification-poll-expanded", expanded);
        // The due row is used up only after posting; an empty name from
        // getOldestQuestionNotification means no due time is left.
        AppHost.waitForDue("the due time used up", () -> Category.isNameEmpty(db.questionDb.getOldestQuestionNotification()));
    }

    @Test
    public void pollTimeNotYetDuePostsNothing() throws Exception {
        // 10 * 60 * 1000 = 600000 ms, ten minutes, far longer than the test waits, so the job must
        // find the poll not yet due.
        long later = System.currentTimeMillis() + 10 * 60 * 1000;
        db.questionDb.saveQuestionNotifications(Collections.singletonList(new Category(null, POLL, later)));
        QuestionNotificationJob.schedule();

        AppHost.runScheduled(QuestionNotificationJob.TAG);
        // A fixed sleep is used because there is no event to wait for when nothing should happen;
        // two seconds gives the job time to post if it treated the time as due.
        Thread.sleep(2000);

        assertTrue("nothing posted", shadowOf(notifications).getAllNotifications().isEmpty());
        // The timestamp is compared exactly, so the job must neither remove nor rewrite a due time
        // that has not come.
        assertEquals("the time kept", later, (long) db.questionDb.getOldestQuestionNotification().getTimestamp());
    }
}
