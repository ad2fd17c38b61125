/*
 * Robolectric tests that start HomeActivity from a news deep link, or hand it a widget intent
 * while it runs, and check which card the feed pager then shows at page 0. Each test marks
 * onboarding done before launching, takes the expected story from the JSON that AppHost.standIn
 * returns for that story's path, and polls with AppHost.waitFor because the feed loads
 * asynchronously.
 */
package com.lorvetro.mini.app.feed;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.NewsLoadCardBinding;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.cardView.NewsLoadCard;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Links and widget clicks open their story on top of the feed. */
@RunWith(RobolectricTestRunner.class)
public class IntentRouterTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the class, before any test, so every launch below has a backend to fetch
        // from.
        AppHost.startBackend();
    }

    @Test
    public void aNewsLinkOpensItsStoryOnTopOfTheFeed() throws Exception {
        // Set before launch so the feed opens as for a returning reader, without the first-run
        // onboarding cards.
        FeedScreen.prefs().setOnboardingCompleted(true);
        // Payload for id 320003, the same id as in the link below; the link's utm query must not
        // change which story opens.
        JsonObject story = AppHost.standIn("v2/news/old_hash_id/320003", null);
        HomeActivity home = FeedScreen.launch(AppHost.link("nis://news/320003?utm=share", HomeActivity.class));

        AppHost.waitFor("the linked story", () -> AppHost.currentNews(home) != null);
        assertEquals("on the first card", 0, home.getCurrentPage());
        assertEquals(story.get("hash_id").getAsString(), AppHost.currentNews(home).dao.getHashId());
        MainCardBinding card = (MainCardBinding) home.getCurrentCard().getBinding();
        // Collapses runs of whitespace, such as line breaks in the shown title, before comparing
        // with the payload title.
        assertEquals(story.get("title").getAsString(), card.titleView.getText().toString().replaceAll("\\s+", " ").trim());

        // A widget's click on another story, while the app runs, opens that one on top instead.
        FeedScreen.controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("entry-from", "widget").putExtra("com.lorvetro.mini.app.EXTRA_HASH_ID", "hm9d3c5u"));
        // All three conditions are polled together: a story must be current, the pager back at
        // page 0, and its hash id the one in the widget extra, so the earlier linked story cannot
        // satisfy the wait.
        AppHost.waitFor("the widget's story on top", () -> AppHost.currentNews(home) != null && home.getCurrentPage() == 0
                && "hm9d3c5u".equals(AppHost.currentNews(home).dao.getHashId()));
    }

    @Test
    public void aLinkToAnUnknownStoryEndsOnTheLoadCardsRetry() throws Exception {
        FeedScreen.prefs().setOnboardingCompleted(true);
        HomeActivity home = FeedScreen.launch(AppHost.link("nis://news/999999", HomeActivity.class));

        // The load card is current while loading too, so only a visible retry button marks that
        // the load has failed.
        AppHost.waitFor("the load card to offer a retry", () -> home.getCurrentCard() instanceof NewsLoadCard
                && ((NewsLoadCard) home.getCurrentCard()).getBinding().retryButton.getVisibility() == View.VISIBLE);
        NewsLoadCardBinding card = ((NewsLoadCard) home.getCurrentCard()).getBinding();
        assertEquals(0, home.getCurrentPage());
        assertEquals(View.GONE, card.progressBar.getVisibility());
        // The failure text is expected in Hindi, the language a fresh start uses.
        assertEquals(Utilities.getLocalizedString(home, Language.HINDI, R.string.news_load_card_failed_retry),
                card.titleText.getText().toString());
    }
}
