/*
 * Robolectric tests for the first run, before onboarding is done: the language card follows the
 * first story, and choosing a language stores it as the tenant and reloads the feed only when it
 * differs from the stored one. Tests drag the card list to reach the language card and check its
 * layout and readability. They then follow the feed through its reload, and through paging past
 * the onboarding pages, which marks onboarding completed and removes those pages from the feed.
 */
package com.lorvetro.mini.app.feed;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.databinding.ActivityHomeBinding;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.OnboardingLanguageBinding;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.cardView.OnboardingLanguageCard;
import com.lorvetro.mini.app.ui.customView.cardView.OnboardingLessIsMoreCard;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first run's onboarding pages and its language choice. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /**
     * Waits for the first story before dragging, since the drag acts on a loaded card list; the
     * next card then has to be the language card.
     */
    private static OnboardingLanguageBinding languageCardOnFirstRun(HomeActivity home) throws Exception {
        AppHost.waitFor("the first card", () -> AppHost.currentNews(home) != null);
        FeedScreen.drag(((ActivityHomeBinding) home.getBinding()).cardList, -700);
        AppHost.waitFor("the language card after the first card", () -> home.getCurrentCard() instanceof OnboardingLanguageCard);
        return ((OnboardingLanguageCard) home.getCurrentCard()).getBinding();
    }

    @Test
    public void choosingEnglishOnFirstRunReloadsTheFeedInEnglishAndSwipingPastOnboardingCompletesIt() throws Exception {
        HomeActivity home = AppHost.launchHome();
        FeedPresenter feed = (FeedPresenter) home.getViewModel();
        assertEquals("the app starts in Hindi", Language.HINDI, FeedScreen.prefs().getTenant());
        OnboardingLanguageBinding page = languageCardOnFirstRun(home);
        assertEquals("English", page.englishButton.getText().toString());
        assertEquals("हिंदी", page.hindiButton.getText().toString());
        // Side by side means Hindi's left edge is at or beyond English's right edge, so the
        // buttons are neither stacked nor overlapping.
        assertTrue("the choices side by side", page.hindiButton.isShown() && page.hindiButton.getLeft() >= page.englishButton.getRight());
        for (TextView line : new TextView[]{page.titleEnglish, page.titleHindi, page.line2English, page.line2Hindi}) {
            assertTrue("the question and the second line in both languages", line.isShown() && line.length() > 0);
        }
        assertTrue("the picture", page.image.getDrawable() != null);
        // Each pair is checked once (j > i), so these 7 views give 21 checks of their on-screen
        // rectangles.
        View[] views = {page.image, page.titleEnglish, page.titleHindi, page.buttons, page.line2English, page.line2Hindi, page.swipeUp};
        for (int i = 0; i < views.length; i++) {
            for (int j = i + 1; j < views.length; j++) {
                assertFalse(views[i] + " covers " + views[j], Rect.intersects(bounds(views[i]), bounds(views[j])));
            }
        }
        AppHost.assertReadable("onboarding-language", page.getRoot());
        AppHost.tap(page.englishButton);

        // The tenant is stored at the tap itself, so it is checked without waiting for the reload.
        assertEquals("stored", Language.ENGLISH, FeedScreen.prefs().getTenant());
        // The reloaded feed must start with an English story and still have the onboarding pages
        // at index 1.
        AppHost.waitFor("an English story on top with the onboarding pages after it", () -> feed.getItemAt(0) instanceof NewsItem
                && "en".equals(((NewsItem) feed.getItemAt(0)).getNewsData().dao.getLanguageCode())
                && FeedItem.ItemType.ONBOARDING == feed.getItemAt(1).getAdItem());

        assertFalse("not completed while on the onboarding pages", FeedScreen.prefs().getOnboardingCompleted());
        // Page 2 is the less-is-more page; moving on to page 3 is what marks onboarding completed.
        home.scrollToPage(2, false);
        AppHost.waitFor("the less-is-more page", () -> home.getCurrentCard() instanceof OnboardingLessIsMoreCard);
        AppHost.assertReadable("onboarding-less-is-more", home.getCurrentCard().getBinding().getRoot());
        home.scrollToPage(3, false);
        AppHost.waitFor("onboarding to be marked done", () -> FeedScreen.prefs().getOnboardingCompleted());
        AppHost.waitFor("the feed from its top without the onboarding pages",
                () -> home.getCurrentPage() == 0 && AppHost.currentNews(home) != null);
        // No ONBOARDING card may remain anywhere, checked up to the first null from getItemAt.
        for (int i = 0; feed.getItemAt(i) != null; i++) {
            assertFalse("no onboarding page left at " + i, FeedItem.ItemType.ONBOARDING == feed.getItemAt(i).getAdItem());
        }
        String hashId = AppHost.currentNews(home).dao.getHashId();
        // English payload of the story now on top, for a title comparison with whitespace
        // collapsed.
        JsonObject story = AppHost.standIn("en/v2/news/" + hashId, null);
        MainCardBinding card = (MainCardBinding) home.getCurrentCard().getBinding();
        assertEquals(story.get("title").getAsString(), card.titleView.getText().toString().replaceAll("\\s+", " ").trim());
    }

    /**
     * Rectangle from the view's on-screen location and size, used for the overlap and containment
     * checks.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void switchingBackToHindiShowsTheHindiStoryInThePager() throws Exception {
        HomeActivity home = AppHost.launchHome();
        FeedPresenter feed = (FeedPresenter) home.getViewModel();
        AppHost.tap(languageCardOnFirstRun(home).englishButton);
        AppHost.waitFor("the English feed", () -> feed.getItemAt(0) instanceof NewsItem
                && "en".equals(((NewsItem) feed.getItemAt(0)).getNewsData().dao.getLanguageCode()));
        // Page 1 of the English feed holds the language card again, since onboarding is not yet
        // complete.
        home.scrollToPage(1, false);
        AppHost.waitFor("the language card again", () -> home.getCurrentCard() instanceof OnboardingLanguageCard);
        AppHost.tap(((OnboardingLanguageCard) home.getCurrentCard()).getBinding().hindiButton);

        assertEquals("stored", Language.HINDI, FeedScreen.prefs().getTenant());
        AppHost.waitFor("a Hindi story on top", () -> home.getCurrentPage() == 0 && AppHost.currentNews(home) != null
                && "hi".equals(AppHost.currentNews(home).dao.getLanguageCode()));
        AppHost.text(home.getWindow().getDecorView());
        // The whole story card must lie inside the card list's rectangle, so the Hindi story is
        // fully within the pager.
        Rect pager = bounds(((ActivityHomeBinding) home.getBinding()).cardList);
        Rect story = bounds(home.getCurrentCard().getBinding().getRoot());
        assertTrue("the story " + story + " lies in the pager " + pager, pager.contains(story));
    }

    @Test
    public void theStoredLanguageReloadsNothing() throws Exception {
        HomeActivity home = AppHost.launchHome();
        OnboardingLanguageBinding languageCard = languageCardOnFirstRun(home);
        // Taken before the tap; choosing the already stored Hindi must add no /v4/inbox request to
        // it.
        List<String> requests = FeedScreen.standInRequests();
        AppHost.tap(languageCard.hindiButton);
        // Gives a reload 1500 ms to start before asserting that none happened.
        AppHost.settle(1500);
        assertEquals(Language.HINDI, FeedScreen.prefs().getTenant());
        assertFalse("no feed fetched again: " + requests, requests.stream().anyMatch(r -> r.contains("/v4/inbox")));
        assertTrue("the language card stays", home.getCurrentCard() instanceof OnboardingLanguageCard);
    }
}
