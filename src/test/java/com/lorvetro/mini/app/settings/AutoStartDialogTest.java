/*
 * Drives a home screen session to the sixth card with a given device maker set, then checks the
 * permission dialog that opens over the feed: its localized title, its buttons and what tapping
 * them starts. Each test first sets device state (maker, resolvable intents, preferences), then
 * launches HomeActivity through HomeScreen and swipes five times. The helpers at the end find the
 * dialog and the texts inside it. The preferences are state shared by the app and the assertions:
 * the app writes whether it asked, and the tests read that back.
 */
package com.lorvetro.mini.app.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.fragments.PermissionDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import static com.lorvetro.mini.app.AppHost.waitFor;
import static com.lorvetro.mini.app.settings.HomeScreen.overFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the sixth card, phones of the makers the app names get a dialog that asks to let the
 * app start in the background. The reader reads English, whose feed has more than six cards.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoStartDialogTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before all tests in the class, because every launch below loads its feed from
        // this backend.
        AppHost.startBackend();
    }

    @Test
    public void xiaomiDialogOpensMiuiAutoStartSettings() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        // Registering this component through deviceOpens lets the package manager resolve it; the
        // test below leaves it out and gets no dialog, so the dialog depends on this screen
        // resolving.
        ComponentName autoStart = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        HomeScreen.deviceOpens(new Intent().setComponent(autoStart));
        // Preferences are written before launch, because the activity reads them as it starts.
        AppPreferences prefs = englishReader();
        HomeActivity home = HomeScreen.launch();

        PermissionDialogFragment dialog = dialogOnSixthCard(home);
        assertNotNull(text(dialog, Utilities.getLocalizedString(home, Language.ENGLISH, R.string.ask_auto_start_permission_title)));
        AppHost.assertReadable("auto-start-dialog", dialog.getView());
        AppHost.tap(button(dialog, Utilities.getLocalizedString(home, Language.ENGLISH, R.string.allow_auto_start)));

        // getNextStartedActivity gives null when nothing was started; the conditional turns that
        // into a plain assertion failure instead of a NullPointerException.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(autoStart, opened == null ? null : opened.getComponent());
        // The dialog is removed after the tap rather than during it, so this waits for it to leave
        // the fragments canvas.
        waitFor("the dialog closed", () -> overFeed(home, PermissionDialogFragment.class) == null);
        assertTrue("the app remembers it asked", prefs.getAutoStartPermissionAsked());
    }

    /** A Xiaomi phone whose MIUI has no auto-start screen is not asked. */
    @Test
    public void xiaomiWithoutTheAutoStartScreenGetsNoDialog() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        AppPreferences prefs = englishReader();
        HomeActivity home = HomeScreen.launch();

        // Pages 1 to 5 end on page 5, the sixth card, since the first card is page 0.
        for (int page = 1; page <= 5; page++) {
            HomeScreen.pageTo(home, page);
        }
        // Gives any delayed dialog time to appear before asserting that none did.
        AppHost.settle(1000, 20);
        assertNull("no auto-start dialog", overFeed(home, PermissionDialogFragment.class));
        // The flag is set even though no dialog showed: reaching the sixth card is what records
        // the ask on this maker.
        assertTrue("the sixth card was reached", prefs.getAutoStartPermissionAsked());
    }

    @Test
    public void onePlusDialogAnsweredLaterIsNotShownAgain() throws Exception {
        ShadowBuild.setManufacturer("OnePlus");
        englishReader();
        HomeActivity home = HomeScreen.launch();

        PermissionDialogFragment dialog = dialogOnSixthCard(home);
        // This maker is asked about battery optimization, not auto-start, and it gets a dialog
        // without any registered settings screen.
        assertNotNull(text(dialog, Utilities.getLocalizedString(home, Language.ENGLISH, R.string.ask_disable_battery_optimization_title)));
        AppHost.tap(button(dialog, Utilities.getLocalizedString(home, Language.ENGLISH, R.string.later)));
        waitFor("the dialog closed", () -> overFeed(home, PermissionDialogFragment.class) == null);
        // Later starts no activity at all.
        assertNull("Later opens no settings", shadowOf(home).getNextStartedActivity());

        // Swiping back to pages 4 and 5 crosses the sixth card again; because the ask was
        // recorded, no second dialog appears.
        HomeScreen.pageTo(home, 4);
        HomeScreen.pageTo(home, 5);
        AppHost.settle(1000, 20);
        assertNull("asked once only", overFeed(home, PermissionDialogFragment.class));
    }

    /** A returning reader of the English feed who has seen the first-session hints. */
    static AppPreferences englishReader() {
        // Builds on returningReader and also marks the search intro as seen, so that hint, which
        // otherwise comes on the third card, does not take the canvas first.
        AppPreferences prefs = HomeScreen.returningReader();
        prefs.setSearchIntroPugmarkShown(true);
        // The tenant must be set before launch; without it the feed is the Hindi one that the
        // other tests use.
        prefs.setTenant(Language.ENGLISH);
        return prefs;
    }

    static PermissionDialogFragment dialogOnSixthCard(HomeActivity home) throws InterruptedException {
        for (int page = 1; page <= 5; page++) {
            HomeScreen.pageTo(home, page);
        }
        // Checks for both the fragment and its view, since getView stays null until the view is
        // created and the text and button helpers read from it.
        waitFor("the dialog on the sixth card", () -> overFeed(home, PermissionDialogFragment.class) != null
                && overFeed(home, PermissionDialogFragment.class).getView() != null);
        return overFeed(home, PermissionDialogFragment.class);
    }

    static View text(PermissionDialogFragment dialog, String text) {
        // Matches only shown TextViews whose full text equals the string; gives null when none
        // matches, which assertNotNull then reports.
        return AppHost.find(dialog.getView(), v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString()));
    }

    static View button(PermissionDialogFragment dialog, String label) {
        // The search is limited to button_container, so a title or body with the same words cannot
        // be mistaken for the button.
        return AppHost.find(dialog.getView().findViewById(R.id.button_container), v -> v instanceof TextView
                && v.isShown() && label.equals(((TextView) v).getText().toString()));
    }
}
