/*
 * Checks the settings rows of the navigation panel: each switch and list choice is stored in
 * preferences and takes effect in the feed, and each link row starts its own intent. openPanel
 * opens the navigation panel and its options view, row finds a bound row by its localized title
 * and scrolls it into view, and pick taps a value in the option selector dialog. Language is
 * changed last because row looks up titles in the current tenant's language.
 */
package com.lorvetro.mini.app.settings;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.OptionItemViewBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.settings.item.ItemOption;
import com.lorvetro.mini.app.settings.item.SettingsItems;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.OptionItemView;
import com.lorvetro.mini.app.ui.fragments.CategoriesWithSearchFragment;
import com.lorvetro.mini.app.ui.fragments.dialogs.OptionSelectorDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.Predicate;

import static com.lorvetro.mini.app.AppHost.find;
import static com.lorvetro.mini.app.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings rows of the navigation panel, opened from its settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPanelTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once before any feed loads; image requests it served are read back through
        // imagesServed.
        AppHost.startBackend();
    }

    /** On a 1080 px wide screen, where HD images come in the screen's size bucket (M) and others in the smallest (XXS). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachSettingIsStoredAndTakesEffect() throws Exception {
        HomeActivity home = HomeScreen.launch();
        AppPreferences prefs = new AppPreferences(home);
        // Defaults: notifications and HD images on, night mode off.
        assertTrue(prefs.getPreferenceNotification() && prefs.getPreferenceHdImage() && !prefs.isNightMode());
        // Hindi feed images must come under /M/ while HD is on, the bucket for this screen size.
        waitFor("the Hindi cards' images asked in HD", () -> AppHost.imagesServed().stream()
                .anyMatch(path -> path.startsWith("/feedapp/hi/") && path.contains("/M/")));
        View panel = openPanel(home);
        AppHost.assertReadable("settings-panel", panel);

        AppHost.tap(row(home, panel, SettingsItems.NOTIFICATIONS).switchButton);
        AppHost.tap(row(home, panel, SettingsItems.HD_IMAGES).switchButton);
        // Both switch taps are stored right away, with no wait.
        assertFalse("notifications stored off", prefs.getPreferenceNotification());
        assertFalse("HD images stored off", prefs.getPreferenceHdImage());

        // Tapping the status text opens the option selector, and pick waits for it.
        AppHost.tap(row(home, panel, SettingsItems.AUTOPLAY).statusText);
        String wifiOnly = Utilities.getLocalizedString(home, Language.HINDI, R.string.settings_autoplay_only_wifi);
        pick(home, wifiOnly);
        assertEquals("autoplay stored as Wi-Fi only", 2, prefs.getAutoplayPreference());
        // The row shows the chosen value once the selector closes.
        assertEquals(wifiOnly, row(home, panel, SettingsItems.AUTOPLAY).statusText.getText().toString());

        AppHost.tap(row(home, panel, SettingsItems.NIGHT_MODE).switchButton);
        // Night mode is stored after the tap has been handled, so this waits instead of asserting
        // at once.
        waitFor("night mode stored", prefs::isNightMode);
        // The toolbar is the parent of the category button.
        View toolbar = (View) home.findViewById(R.id.toolbar_category_button).getParent();
        waitFor("the night toolbar", () -> toolbar.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) toolbar.getBackground()).getColor() == home.getResources().getColor(R.color.toolbar_background_dark));
        // By night the sign-in row's words read on the panel's dark ground.
        waitFor("the night sign-in row", () -> find(panel, v -> v.getId() == R.id.sign_in && v.isShown()) != null);
        // The dark ground the panel shows by night, against which the texts are measured.
        int ground = home.getResources().getColor(R.color.option_back_night);
        for (int id : new int[] {R.id.option_title, R.id.sign_in}) {
            TextView text = (TextView) find(panel, v -> v.getId() == id && v.isShown());
            // Requires a contrast ratio of at least 4.5 to 1 between each text and the night
            // ground.
            assertTrue(text.getText() + " reads by night", AppHost.contrast(text.getCurrentTextColor(), ground) >= 4.5);
        }
        AppHost.assertReadable("settings-panel-night", panel);

        AppHost.tap(row(home, panel, SettingsItems.LANGUAGE).statusText);
        // The selector is still in Hindi here, so the English option is found by its Hindi label.
        pick(home, Utilities.getLocalizedString(home, Language.HINDI, R.string.language_english));
        assertEquals("language stored", Language.ENGLISH, prefs.getTenant());
        // Waits until the current title has no character in the Devanagari block U+0900 to U+097F,
        // meaning the feed has switched.
        waitFor("the feed in English", () -> currentTitle(home) != null
                && !currentTitle(home).matches(".*[\\u0900-\\u097F].*"));
        // HD was turned off earlier, so English images come in the smallest bucket, XXS.
        waitFor("the English cards' images asked without HD", () -> AppHost.imagesServed().stream()
                .anyMatch(path -> path.startsWith("/feedapp/en/") && path.contains("/XXS/")));
    }

    @Test
    public void eachLinkRowOpensItsOwnTarget() throws Exception {
        HomeActivity home = HomeScreen.launch();
        // Each link target gets a handler so its intent resolves; the terms and privacy links are
        // matched exactly.
        HomeScreen.deviceOpens(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorvetro.mini.app")));
        HomeScreen.deviceOpens(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        HomeScreen.deviceOpens(new Intent(Intent.ACTION_VIEW, Uri.parse("http://newsapp.example/android/tnc")));
        HomeScreen.deviceOpens(new Intent(Intent.ACTION_VIEW, Uri.parse("http://newsapp.example/android/privacy")));
        View panel = openPanel(home);
        ShadowActivity screen = shadowOf(home);

        AppHost.tap(row(home, panel, SettingsItems.SHARE_APP).rootLayout);
        Intent share = screen.getNextStartedActivity();
        // Sharing goes through a chooser that wraps an ACTION_SEND intent; the conditional turns a
        // missing intent into an assertion failure.
        assertEquals("share app: a chooser", Intent.ACTION_CHOOSER, share == null ? null : share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        AppHost.tap(row(home, panel, SettingsItems.RATE_APP).rootLayout);
        // Starting nothing here would throw a NullPointerException on getDataString, which still
        // fails the test.
        assertEquals("rate app", "market://details?id=com.lorvetro.mini.app", screen.getNextStartedActivity().getDataString());

        AppHost.tap(row(home, panel, SettingsItems.FEEDBACK).rootLayout);
        Intent mail = screen.getNextStartedActivity();
        assertEquals("feedback: a mail", Intent.ACTION_SENDTO, mail == null ? null : mail.getAction());
        // The first recipient of the mail is checked.
        assertEquals("contact@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        AppHost.tap(row(home, panel, SettingsItems.TERMS).rootLayout);
        assertEquals("terms", "http://newsapp.example/android/tnc", screen.getNextStartedActivity().getDataString());
        AppHost.tap(row(home, panel, SettingsItems.PRIVACY).rootLayout);
        assertEquals("privacy", "http://newsapp.example/android/privacy", screen.getNextStartedActivity().getDataString());
    }

    /**
     * Opens the navigation panel first, then switches it to the settings rows with the settings
     * button.
     */
    static View openPanel(HomeActivity home) throws InterruptedException {
        AppHost.openPanel(home);
        CategoriesWithSearchFragment navigation = (CategoriesWithSearchFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.search_fragment);
        navigation.getBinding().includedLayout.settingsButton.performClick();
        View panel = navigation.getBinding().optionView;
        // Waits for any shown settings row, then lets the panel slide in and bind.
        waitFor("the settings rows", () -> find(panel, v -> v instanceof OptionItemView && v.isShown()) != null);
        AppHost.settle(500, 20); // the panel slides in, its rows bind
        return panel;
    }

    /** The row of the panel that shows this option's title in the current language, scrolled onto the screen as a reader would. */
    static OptionItemViewBinding row(HomeActivity home, View panel, ItemOption option) throws InterruptedException {
        // The title comes from the tenant now stored, so after the language switch rows are
        // matched in English.
        String title = Utilities.getLocalizedString(home, new AppPreferences(home).getTenant(), option.getTitleRes());
        // Rows with pending bindings are skipped, so a reused row still showing an old title
        // cannot match.
        Predicate<View> shown = v -> v instanceof OptionItemView && v.isShown()
                && !((OptionItemView) v).getBinding().hasPendingBindings()
                && title.equals(((OptionItemViewBinding) ((OptionItemView) v).getBinding()).optionName.getText().toString());
        waitFor("the row " + title + " in the settings panel", () -> find(panel, shown) != null);
        View row = find(panel, shown);
        // Asking for the row's full rectangle scrolls it onto the screen at once, as a reader's
        // scroll would.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        AppHost.settle(300, 20);
        return (OptionItemViewBinding) ((OptionItemView) row).getBinding();
    }

    /** Taps a value in the option selector dialog that a list row opened. */
    static void pick(HomeActivity home, String value) throws Exception {
        // The selector is looked up by its simple class name as the fragment tag.
        String tag = OptionSelectorDialog.class.getSimpleName();
        waitFor("the option selector", () -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
                && find(((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getView(),
                v -> v instanceof TextView && value.equals(((TextView) v).getText().toString())) != null);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        View text = find(dialog.getView(), v -> v instanceof TextView && value.equals(((TextView) v).getText().toString()));
        // Climbs from the text to the list item that is a direct child of the RecyclerView, so the
        // tap lands on the item itself; the value must sit inside a RecyclerView.
        while (!(text.getParent() instanceof RecyclerView)) {
            text = (View) text.getParent();
        }
        AppHost.assertReadable("option-selector", dialog.getView());
        AppHost.tap(text);
        // The selector closes after a choice, and the caller's assertions rely on the stored
        // value.
        waitFor("the selector closed", () -> home.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    static String currentTitle(HomeActivity home) {
        // Null when there is no current card or it is not a story card, which the caller's wait
        // treats as not ready.
        return home.getCurrentCard() == null || !(home.getCurrentCard().getBinding() instanceof MainCardBinding) ? null
                : ((MainCardBinding) home.getCurrentCard().getBinding()).titleView.getText().toString();
    }
}
