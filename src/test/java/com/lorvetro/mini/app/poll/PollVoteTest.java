/*
 * Robolectric tests drive the poll card on a search result screen opened by an English search
 * link. Each test starts with openPollCard, which waits until a PollView holding the question is
 * shown and then advances the main looper past the tap throttle. The tests then tap answers and
 * compare what the card shows with the result the backend computes for the same device, read
 * through standInResult. The fields activity and card are set by openPollCard and read by the
 * assertions and the text helper.
 */
package com.lorvetro.mini.app.poll;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.PageDetail;
import com.lorvetro.mini.app.databinding.ActivitySearchBinding;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.PollResultBinding;
import com.lorvetro.mini.app.ui.activities.SearchResultActivity;
import com.lorvetro.mini.app.ui.customView.MaxLinesTextView;
import com.lorvetro.mini.app.ui.customView.PollView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.lorvetro.mini.app.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voting on the stand-in's poll card (the English story on car-free Sundays, opened by a link). */
@RunWith(RobolectricTestRunner.class)
public class PollVoteTest {
    /**
     * The question id sent in standInResult's request body and stored in the third test's database
     * row; both must name the poll the card shows.
     */
    private static final String POLL = "poll-car-free-sundays";
    /**
     * Set by openPollCard and null until it runs, so every test calls it before reading this field
     * or card.
     */
    private SearchResultActivity activity;
    private PollView card;

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test in the class, so all tests talk to the same started backend.
        AppHost.startBackend();
    }

    @Test
    public void votingYesSendsTheAnswerAndShowsTheStandInsResult() throws Exception {
        openPollCard();
        // The story's text shows all its lines, and its byline ends above the poll's bar.
        MainCardBinding story = (MainCardBinding) activity.getCurrentCard().getBinding();
        MaxLinesTextView text = story.contentView;
        // The layout's height is the height of all the text, and the right side is the view's
        // inner height after compound padding. For example, 400 px of text in a 420 px view with
        // 10 px padding at top and bottom passes, because 400 <= 400.
        assertTrue("the text's lines fit", text.getLayout().getHeight() <= text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom());
        // getLocationInWindow fills [x, y], so index 1 is the top edge. The byline's top plus its
        // height gives its bottom, which must not pass the bar's top.
        int[] byline = new int[2], bar = new int[2];
        story.newsBylineFlipper.getLocationInWindow(byline);
        story.bottomBar.getLocationInWindow(bar);
        assertTrue("the byline ends above the bar", byline[1] + story.newsBylineFlipper.getHeight() <= bar[1]);
        // The card's first child carries a PollResultBinding, so the title is read through that
        // binding rather than by view id.
        assertEquals("Have your say", ((PollResultBinding) DataBindingUtil.getBinding(card.getChildAt(0))).pollResultTitle.getText().toString());
        assertEquals("Would you like a main road in your city to go car-free on Sundays?", text(R.id.poll_view_question));
        // Checked before the vote and again after it under a separate label, so both states of the
        // card are covered.
        AppHost.assertReadable("poll-card", card);
        AppHost.tap(card.findViewById(R.id.poll_view_yes_click));
        // The result view shows only once the vote has been handled, so waitFor polls for it
        // rather than asserting straight after the tap.
        waitFor("the result", () -> card.findViewById(R.id.poll_view_yes_result).isShown());
        AppHost.assertReadable("poll-card-voted", card);

        // Asked after the vote, so the backend's percentages already include this device's answer.
        JsonObject result = standInResult();
        assertTrue("the stand-in has this device's answer", result.get("poll_answered").getAsBoolean());
        // The expected texts come from the backend's percentages through label. A share of 10% or
        // less therefore expects an empty text.
        assertEquals(label("Yes", percent(result, 0)), text(R.id.poll_view_yes_result));
        assertEquals(label("No", percent(result, 1)), text(R.id.poll_view_no_result));
    }

    @Test
    public void aRepeatVoteIsNotSentAndByNightThePollReads() throws Exception {
        // Stored before openPollCard, so the card is built with the night look.
        new AppPreferences(RuntimeEnvironment.getApplication()).setNightMode(true);
        openPollCard();
        // By night the question reads on the body's night frame.
        int ground = ((BitmapDrawable) ((PollResultBinding) DataBindingUtil.getBinding(card.getChildAt(0))).pollResultBody.getBackground()).getBitmap().getPixel(0, 0);
        // The question's colour must reach a contrast ratio of at least 4.5 against that pixel.
        assertTrue("the night question reads", AppHost.contrast(((TextView) card.findViewById(R.id.poll_view_question)).getCurrentTextColor(), ground) >= 4.5);
        AppHost.assertReadable("poll-card-by-night", card);
        AppHost.tap(card.findViewById(R.id.poll_view_no_click));
        waitFor("the result", () -> card.findViewById(R.id.poll_view_no_result).isShown());
        // The counts after the first vote, kept as JSON text so the later reading can be compared
        // whole.
        String counts = standInResult().getAsJsonArray("answers").toString();

        // Moves the clock a second forward so the repeat taps are not dropped by the 300 ms
        // throttle. Without this, the test could pass without the repeat vote ever being tried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick fires both answers back to back, without AppHost.tap's handling in between.
        card.findViewById(R.id.poll_view_yes_click).performClick();
        card.findViewById(R.id.poll_view_no_click).performClick();
        // Fifteen rounds of 100 ms real sleep plus 100 ms of looper time give any request started
        // by the repeat taps about 1.5 s to reach the backend before the counts are read again.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Compared as whole JSON text, so any change to any answer's count or percentage fails.
        assertEquals("the stand-in still counts this device once, as 'no'", counts, standInResult().getAsJsonArray("answers").toString());
        assertTrue("the card keeps the result", card.findViewById(R.id.poll_view_no_result).isShown());
    }

    @Test
    public void aPollAnsweredWithoutAResultShowsAsUnstable() throws Exception {
        // As a user-data sync stores a poll that the server reports answered but whose result it
        // has no labels for: the answer without a result.
        AppDatabase db = AppHost.provided("appDatabaseProvider");
        // A row holding only the poll id, with null and zero elsewhere, is saved before the card
        // opens so that the card is built from it.
        db.questionDb.saveQuestionStatus(new PageDetail(null, POLL, null, 0));

        openPollCard();

        assertTrue("the thanks for an answer whose result is not in yet", card.findViewById(R.id.poll_view_thanks_title).isShown());
    }

    private void openPollCard() throws InterruptedException {
        // Opens the result screen for the search link with the term sundays, where the poll card
        // appears.
        activity = AppHost.openEnglishSearchLink("sundays");
        View cards = ((ActivitySearchBinding) activity.getBinding()).cardList;
        // Searches the whole card list for the question and takes its parent as the PollView. card
        // stays null until the question exists, and the loop also waits for the card to be shown.
        waitFor("the poll card", () -> {
            View question = cards.findViewById(R.id.poll_view_question);
            card = question == null ? null : (PollView) question.getParent();
            return card != null && card.isShown();
        });
        // The answer taps are throttled by time since boot (300 ms); a device has been up longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Assumes card is set and holds a TextView with this id; otherwise the call throws.
     */
    private String text(int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The card labels a share with its percentage; a share of 10% or less has no room for one. */
    private static String label(String option, int percent) {
        // For example, 62 gives "Yes (62%)", while 10 or 8 gives an empty string.
        return percent <= 10 ? "" : option + " (" + percent + "%)";
    }

    /**
     * option is the index into the answers array: the first test reads 0 for yes and 1 for no.
     */
    private static int percent(JsonObject result, int option) {
        JsonArray answers = result.getAsJsonArray("answers");
        return answers.get(option).getAsJsonObject().get("answered_percent").getAsInt();
    }

    /** The poll's result as the stand-in computes it, asked as this app's device. */
    private static JsonObject standInResult() throws Exception {
        // The body lists POLL as the only question id, and the first entry of poll_list is
        // returned, so the reply must hold this poll first.
        return AppHost.standIn("en/v2/poll", "{\"question_ids\":[\"" + POLL + "\"]}")
                .getAsJsonArray("poll_list").get(0).getAsJsonObject();
    }
}
