/*
 * Robolectric tests open the Hindi home feed with relevancy stored as on or off, move the feed to
 * a given story, and tap it to open its row of actions, whose share layout acts as the tag button.
 * They then drive the relevancy dialog fragment, check the tag rows RelevancyDb stores, and poll
 * the backend's tags search answer until the device's choice appears there. Helpers find the
 * dialog's pages by walking the view tree for TagOptionView and read each page's presenter through
 * reflection on BindingLinearLayout's viewModel field. Every test calls openHome first, because it
 * stores the relevancy flag before the home screen launches.
 */
package com.lorvetro.mini.app.search;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.RelevancyDb;
import com.lorvetro.mini.app.database.dao.RelevancyTag;
import com.lorvetro.mini.app.database.dao.RelevancyTag2;
import com.lorvetro.mini.app.databinding.ActivityHomeBinding;
import com.lorvetro.mini.app.databinding.CardAdPollSocialBinding;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.RelevancyDialogBinding;
import com.lorvetro.mini.app.databinding.RelevancyPugmarkBinding;
import com.lorvetro.mini.app.databinding.RelevancyPugmarkLayoutBinding;
import com.lorvetro.mini.app.databinding.RelevancyTagOptionBinding;
import com.lorvetro.mini.app.databinding.SocialActionBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.StatusColor;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.base.BindingLinearLayout;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel;
import com.lorvetro.mini.app.ui.fragments.TagOptionPresenter;
import com.lorvetro.mini.app.ui.fragments.TagOptionView;
import com.lorvetro.mini.app.ui.fragments.dialogs.RelevancyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tag button of a Hindi story opens the relevancy dialog with the story's tag from the
 * stand-in; its next arrow moves to the story's next tag; a choice in the dialog is stored and
 * reaches the stand-in through sync/tags.
 */
@RunWith(RobolectricTestRunner.class)
public class RelevancyFeedbackTest {
    /** The stand-in's Hindi stories: the first is tagged "monsoon", the libraries one has no relevancy tag. */
    private static final String MONSOON_STORY = "hm4s1a9t";
    /**
     * Story hash ids; tapStory compares each one with the value storyOf reads from the current
     * card.
     */
    private static final String LIBRARIES_STORY = "hl5k6n8w";
    /** The Hindi metro story, tagged "metro" and "transport". */
    private static final String METRO_STORY = "hm9d3c5u";

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test in the class, so every test uses the same started backend.
        AppHost.startBackend();
    }

    @Test
    public void theTagButtonOpensTheDialogWithTheTagLoadedAndStored() throws Exception {
        // Relevancy is on, so the tag button is expected to show on a tagged story.
        HomeActivity home = openHome(true);
        SocialActionBinding actions = tapStory(home, MONSOON_STORY);
        assertTrue("the tag button", actions.shareLayout.isShown());
        // The hint fragment appears without a tap once the story's actions open, so the test waits
        // for it by its fragment tag.
        AppHost.waitFor("the topics hint", () -> home.getSupportFragmentManager().findFragmentByTag("RelevancyPugFragment") != null);
        View hintView = home.getSupportFragmentManager().findFragmentByTag("RelevancyPugFragment").getView();
        AppHost.assertReadable("relevancy-hint", hintView);
        RelevancyPugmarkBinding hint = ((RelevancyPugmarkLayoutBinding) DataBindingUtil.getBinding(hintView)).relevancyPugmarkBinding;
        // The header must fit on exactly one line and the body on at most three.
        assertEquals("the hint's header on one line", 1, hint.headerText.getLineCount());
        assertTrue("its body in a few lines", hint.bodyText.getLineCount() <= 3);
        // performClick runs the button's listener directly, and that listener opens the dialog
        // fragment.
        actions.shareLayout.performClick();

        AppHost.waitFor("the dialog", () -> home.getSupportFragmentManager().findFragmentByTag("RelevancyDialog") != null);
        View dialog = ((RelevancyDialog) home.getSupportFragmentManager().findFragmentByTag("RelevancyDialog")).getView();
        // findOptions returns null until the dialog's pager has built a page, so it is checked
        // before the title is read. The title must equal the keyword the backend returns.
        AppHost.waitFor("the tag from tags/search", () -> findOptions(dialog) != null
                && "मानसून".equals(findOptions(dialog).titleText.getText().toString()));
        assertFalse("no error", AppHost.text(dialog).contains("Topics could not be loaded"));

        // Reads back the row the dialog stored for the tag id monsoon; exactly one row must exist.
        List<RelevancyTag> stored = AppHost.database().relevancyDb.getRelevancyTagsForTagIds(Collections.singletonList("monsoon"));
        assertEquals(1, stored.size());
        RelevancyTag tag = stored.get(0);
        assertEquals("मानसून", tag.getKeyword());
        assertEquals("क्या आप मानसून से जुड़ी और खबरें देखना चाहते हैं?", tag.getPattern());
        // The assertion message reads isEnabled() false as no longer waiting for the server.
        assertFalse("no longer waiting for the server", tag.isEnabled());
        List<String> options = new ArrayList<>();
        // Entries are flattened to name=description and sorted, so the comparison does not depend
        // on stored order.
        for (RelevancyTag2 option : tag.getEntries()) options.add(option.getName() + "=" + option.getDescription());
        Collections.sort(options);
        assertEquals("[GREEN=और दिखाएं, RED=कम दिखाएं, YELLOW=पहले जैसा रखें]", options.toString());
    }

    @Test
    public void aChoiceInTheDialogIsStoredAndSyncedToTheServer() throws Exception {
        HomeActivity home = openHome(true);
        tapStory(home, MONSOON_STORY).shareLayout.performClick();
        AppHost.waitFor("the dialog", () -> home.getSupportFragmentManager().findFragmentByTag("RelevancyDialog") != null);
        View dialog = ((RelevancyDialog) home.getSupportFragmentManager().findFragmentByTag("RelevancyDialog")).getView();
        AppHost.waitFor("the tag from tags/search", () -> findOptions(dialog) != null
                && "मानसून".equals(findOptions(dialog).titleText.getText().toString()));

        // Created before the click, so each poll below reads the row again instead of getting a
        // cached object.
        RelevancyDb db = uncachedDb();
        findOptions(dialog).greenOption.performClick();
        // The stored icon name turns to GREEN once the choice has been saved.
        AppHost.waitFor("the choice in the database", () -> "GREEN".equals(storedTag(db).getIconName()));
        assertTrue("the feedback shown", AppHost.text(dialog).contains("आपको ऐसी और खबरें दिखेंगी।"));

        // sync/tags runs 5 s after the choice (GlobalBusObserver's debounce).
        String answer = "";
        // Up to 150 rounds of 100 ms, about 15 s, cover the 5 s debounce plus the request itself.
        // The loop stops as soon as the answer holds the GREEN preference.
        for (int i = 0; i < 150 && !answer.contains("\"preference\":\"GREEN\""); i++) {
            AppHost.settle(100);
            answer = serverTag();
        }
        // The message carries the last answer, so a failure shows what the server returned.
        assertTrue("the server has the choice: " + answer, answer.contains("\"preference\":\"GREEN\""));
        // The assertion message reads isPinned() false, after the sync, as the tag marked synced.
        AppHost.waitFor("the tag marked synced", () -> !storedTag(db).isPinned());
    }

    @Test
    public void theNextArrowShowsTheStorysSecondTag() throws Exception {
        HomeActivity home = openHome(true);
        tapStory(home, METRO_STORY).shareLayout.performClick();
        AppHost.waitFor("the dialog", () -> home.getSupportFragmentManager().findFragmentByTag("RelevancyDialog") != null);
        RelevancyDialogBinding dialog = DataBindingUtil.getBinding(((RelevancyDialog) home.getSupportFragmentManager().findFragmentByTag("RelevancyDialog")).getView());
        // Two pages and a shown next arrow together mean both of the metro story's tags have
        // loaded.
        AppHost.waitFor("both tags", () -> dialog.viewPager.getAdapter().getCount() == 2 && dialog.submitContainer.isShown());
        assertEquals("मेट्रो", pageTitle(dialog, 0));
        AppHost.assertReadable("relevancy-dialog", dialog.getRoot());
        // A choice on the first tag, checked later to survive paging forward and back.
        AppHost.tap(findOptions(page(dialog, 0)).redOption);
        // The previous arrow must stay hidden on the first page.
        assertFalse("no previous on the first tag", dialog.cancelContainer.isShown());

        AppHost.tap(dialog.submitContainer);
        // Lets the pager finish its move before the current item is read.
        AppHost.settle(1000);
        assertEquals(1, dialog.viewPager.getCurrentItem());
        assertEquals("परिवहन", pageTitle(dialog, 1));
        assertTrue("the second tag's options are shown", findOptions(page(dialog, 1)).greenOption.isShown());
        // On the last page the next arrow hides, just as the previous arrow hides on the first
        // page.
        assertFalse("no next after the last tag", dialog.submitContainer.isShown());
        AppHost.assertReadable("relevancy-dialog-second-tag", dialog.getRoot());

        // cancelContainer acts as the previous arrow and moves the pager back to position 0.
        AppHost.tap(dialog.cancelContainer);
        AppHost.settle(1000);
        assertEquals(0, dialog.viewPager.getCurrentItem());
        RelevancyTagOptionBinding first = findOptions(page(dialog, 0));
        assertTrue("the first tag's options are shown again", first.redOption.isShown() && first.greenOption.isShown());
        // The page's presenter must still hold RED in selectedOption after the round trip.
        assertEquals("its choice is kept", StatusColor.RED, presenterOf(page(dialog, 0)).selectedOption.get());
        // The chosen option carries a background and the other carries none, which is how the card
        // marks the choice.
        assertTrue("and marked", first.redOption.getBackground() != null && first.greenOption.getBackground() == null);
    }

    @Test
    public void theTagButtonNeedsRelevancyOnForTheLanguageAndATaggedStory() throws Exception {
        // With relevancy off, the tag button must stay hidden even on a tagged story.
        HomeActivity before = openHome(false);
        assertFalse("relevancy not (yet) on for Hindi", tapStory(before, MONSOON_STORY).shareLayout.isShown());
        // Finished so the next launch builds a separate home screen with relevancy on.
        before.finish();

        HomeActivity home = openHome(true);
        SocialActionBinding untagged = tapStory(home, LIBRARIES_STORY);
        assertTrue("the row is open", untagged.getRoot().isShown());
        // The row of actions opens, but the tag button stays hidden for a story with no relevancy
        // tag.
        assertFalse("a story without relevancy tags", untagged.shareLayout.isShown());
    }

    /** The app's RelevancyDb on one session that re-reads rows (no identity cache), for polling. */
    private static RelevancyDb uncachedDb() {
        // AppHost.uncachedSession gives a session without an identity cache, so each query reads
        // the rows again.
        return new RelevancyDb(AppHost.uncachedSession());
    }

    private static RelevancyTag storedTag(RelevancyDb db) {
        // get(0) throws if no row exists; callers reach it only while waiting for or checking a
        // stored tag.
        return db.getRelevancyTagsForTagIds(Collections.singletonList("monsoon")).get(0);
    }

    /** The monsoon tag as the stand-in answers it for this device (with the device's preference). */
    private static String serverTag() throws Exception {
        // Posts the tag id monsoon to the Hindi tags search and returns the raw answer text, which
        // the caller searches for the preference.
        return AppHost.standInAnswer("hi/v1/tags/search", "{\"tag_ids\":[\"monsoon\"]}");
    }

    private static HomeActivity openHome(boolean relevancyOn) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // relevancyOn: what an earlier config sync stored (the stand-in's config turns it on for Hindi).
        new AppPreferences(context).setConfigRelevancyEnabled(relevancyOn, Language.HINDI);
        return AppHost.launchHome();
    }

    /** Shows the story in the feed and taps it, which opens its row of actions. */
    private static SocialActionBinding tapStory(HomeActivity home, String hashId) throws InterruptedException {
        FeedPresenter feed = (FeedPresenter) home.getViewModel();
        // findPositionByTag stays negative until the story is in the feed.
        AppHost.waitFor("the feed", () -> feed.findPositionByTag(hashId) >= 0);
        // Gives the feed two more seconds to settle before the pager is moved.
        AppHost.settle(2000);
        ((ActivityHomeBinding) home.getBinding()).cardList.setCurrentItem(feed.findPositionByTag(hashId), false);
        AppHost.waitFor("the story " + hashId, () -> hashId.equals(storyOf(home.getCurrentCard())));
        MainCardBinding card = (MainCardBinding) home.getCurrentCard().getBinding();
        // A click on the card's container opens its row of actions in the bottom bar.
        card.cardContainer.performClick();
        // The row of actions is reached through the bottom bar's binding and then the social
        // action view's binding.
        SocialActionBinding actions = (SocialActionBinding) ((CardAdPollSocialBinding) card.bottomBar.getBinding()).socialActionView.getBinding();
        AppHost.waitFor("the row of actions", () -> actions.getRoot().isShown());
        return actions;
    }

    private static String storyOf(CardPresenter card) {
        // Returns null for an empty pager or a card that is not news, so waitFor keeps polling
        // instead of throwing.
        return card != null && card.getViewModel() instanceof NewsCardViewModel
                ? ((NewsCardViewModel) card.getViewModel()).getNewsItem().getNewsData().dao.getTitle() : null;
    }

    /** The title on the pager's page for position. */
    private static String pageTitle(RelevancyDialogBinding dialog, int position) {
        // Assumes the page for that position exists; findOptions and page return null otherwise.
        return findOptions(page(dialog, position)).titleText.getText().toString();
    }

    private static View page(RelevancyDialogBinding dialog, int position) {
        // The pager can hold several pages at once, so each page is told apart by its presenter's
        // position, not by its order among the children.
        return AppHost.find(dialog.viewPager, v -> v instanceof TagOptionView && presenterOf(v).position == position);
    }

    /** The page's presenter, which its layout base holds. */
    private static TagOptionPresenter presenterOf(View page) {
        // The field is private to BindingLinearLayout, so it is looked up on that base class and
        // read by reflection. A missing field fails the test with an AssertionError.
        try {
            Field viewModel = BindingLinearLayout.class.getDeclaredField("viewModel");
            viewModel.setAccessible(true);
            return (TagOptionPresenter) viewModel.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static RelevancyTagOptionBinding findOptions(View view) {
        // A depth-first search: a TagOptionView's first child carries the options binding;
        // otherwise children are searched in order and the first match wins. Returns null when
        // none is found.
        if (view instanceof TagOptionView) return (RelevancyTagOptionBinding) DataBindingUtil.getBinding(((TagOptionView) view).getChildAt(0));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RelevancyTagOptionBinding found = findOptions(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
