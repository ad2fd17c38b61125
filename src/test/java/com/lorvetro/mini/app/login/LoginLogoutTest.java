/*
 * Robolectric tests for the account flow in the categories screen's settings panel. openSettings
 * launches the home screen, runs the scheduled sync job until an auth token is stored, and opens
 * the settings; signIn taps the sign-in row, checks the intent it starts, and returns a result,
 * setting a current FirebaseAuth user first when the result is OK. Tests then watch the
 * LOGIN_STATE_SYNCED preference and the settings rows to see login and logout reach the user
 * service, or that backing out of either changes nothing. The fields are filled by openSettings
 * and used by each test's later steps.
 */
package com.lorvetro.mini.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.o;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.CategoryWithSearchOptionsBinding;
import com.lorvetro.mini.app.jobs.SyncJob;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.fragments.CategoriesWithSearchFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.lorvetro.mini.app.AppHost.settle;
import static com.lorvetro.mini.app.AppHost.text;
import static com.lorvetro.mini.app.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in from the settings panel, logging in to the user service, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class LoginLogoutTest {
    /**
     * Set by openSettings, which every test must call before using these fields.
     */
    private HomeActivity home;
    private CategoriesWithSearchFragment panel;
    private CategoryWithSearchOptionsBinding settings;
    private AppPreferences prefs;

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void signOut() {
        // Clears the user that signIn may have set, so the next test starts signed out.
        FirebaseAuth.setCurrentUser(null);
    }

    @Test
    public void signingInLogsInToTheUserServiceAndSigningOutLogsOut() throws Exception {
        openSettings();
        // The app marks the login state unsynced, and synced again only when the user service
        // answers the login (or logout) call with success.
        List<Boolean> synced = new ArrayList<>();
        // Records each value written under LOGIN_STATE_SYNCED in order: one login gives [false,
        // true], a login then a logout [false, true, false, true].
        SharedPreferences.OnSharedPreferenceChangeListener watch = (stored, key) -> {
            if ("LOGIN_STATE_SYNCED".equals(key)) synced.add(stored.getBoolean(key, true));
        };
        // Registered before signIn so the first write of false is caught.
        PreferenceManager.getDefaultSharedPreferences(home).registerOnSharedPreferenceChangeListener(watch);
        signIn(Activity.RESULT_OK);
        waitFor("the login at the user service", () -> synced.equals(Arrays.asList(false, true)));
        assertEquals("Signed in", ShadowToast.getTextOfLatestToast());
        panel.getBinding().includedLayout.settingsButton.performClick();
        waitFor("the account row", () -> settings.optionAccountHeader.accountRow.isShown());
        assertTrue(text(panel.getBinding().optionView).startsWith("Asha Menon\n"));
        AppHost.assertReadable("settings-signed-in", panel.getBinding().optionView);

        AppHost.tap(settings.optionAccountHeader.accountRow);
        waitFor("the logout dialog", () -> home.getSupportFragmentManager().findFragmentByTag("LogoutDialog") != null);
        View dialog = home.getSupportFragmentManager().findFragmentByTag("LogoutDialog").getView();
        assertTrue(text(dialog).contains("Sign out of your account?"));
        AppHost.assertReadable("logout-dialog", dialog);
        // clickable finds the shown view with exactly this text and climbs to the nearest ancestor
        // with a click listener.
        AppHost.tap(clickable(dialog, "Sign out"));
        // Checked right after the tap, before waiting for the logout call to the user service.
        assertNull("signed out of the sign-in stand-in", FirebaseAuth.getInstance().getCurrentUser());
        waitFor("the logout at the user service", () -> synced.equals(Arrays.asList(false, true, false, true)));
        assertNull(prefs.getFirebaseUserId());
        assertEquals("Signed out", ShadowToast.getTextOfLatestToast());
        assertTrue("the sign-in row is back", text(panel.getBinding().optionView).startsWith("Settings\nSign in to keep your bookmarks\n"));
    }

    @Test
    public void backingOutOfTheSignInOrTheLogoutDialogChangesNothing() throws Exception {
        openSettings();
        // A cancelled result sets no user, so the panel must keep its sign-in row.
        signIn(Activity.RESULT_CANCELED);
        settle(1500);
        assertNull(prefs.getFirebaseUserId());
        assertFalse(settings.optionAccountHeader.accountRow.isShown());
        assertTrue(text(panel.getBinding().optionView).contains("Sign in to keep your bookmarks"));

        signIn(Activity.RESULT_OK);
        // Waits on the stored synced flag, which the login call's success sets.
        waitFor("the login", () -> prefs.getLoginStateSynced());
        panel.getBinding().includedLayout.settingsButton.performClick();
        waitFor("the account row", () -> settings.optionAccountHeader.accountRow.isShown());
        AppHost.tap(settings.optionAccountHeader.accountRow);
        waitFor("the logout dialog", () -> home.getSupportFragmentManager().findFragmentByTag("LogoutDialog") != null);
        // Cancel must leave the user, the synced flag and the account row as they were.
        AppHost.tap(clickable(home.getSupportFragmentManager().findFragmentByTag("LogoutDialog").getView(), "Cancel"));
        settle(1500);
        assertNotNull("still signed in", FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(prefs.getLoginStateSynced());
        assertTrue(settings.optionAccountHeader.accountRow.isShown());
    }

    /** The settings panel of the categories screen (the back arrow of its search bar opens it). */
    private void openSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        prefs = new AppPreferences(context);
        prefs.setOnboardingCompleted(true);
        home = AppHost.launchHome();
        panel = (CategoriesWithSearchFragment) home.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        settings = (CategoryWithSearchOptionsBinding) panel.getBinding().optionView.getBinding();
        // A returning reader: the sync job that the app schedules at start has registered the device.
        AppHost.freshJobManager();
        AppHost.runScheduled(SyncJob.TAG);
        // An empty token means the device is not registered yet; getAuthToken must not return null
        // here, as isEmpty is called on it.
        waitFor("the device registration", () -> !prefs.getAuthToken().isEmpty());
        AppHost.openPanel(home);
        panel.getBinding().includedLayout.settingsButton.performClick();
        waitFor("the settings", () -> text(panel.getBinding().optionView).contains("Sign in to keep your bookmarks"));
    }

    /** Taps the sign-in row; the sign-in stand-in finishes with this result (with a user when OK). */
    private void signIn(int result) {
        AppHost.tap(clickable(panel.getBinding().optionView, "Sign in"));
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        // The result below is delivered with this same intent, matched by its action and request
        // code 300.
        assertEquals("com.firebase.ui.auth.SIGN_IN", signIn.intent.getAction());
        assertEquals(300, signIn.requestCode);
        if (result == Activity.RESULT_OK) {
            // The user is set before the result is delivered, so it is already signed in when
            // RESULT_OK is handled.
            FirebaseAuth.setCurrentUser(new o("uid-asha", "Asha Menon", "asha@example.com", null, null, "id-token-asha",
                    Collections.singletonList(new UserInfo() {
                        @Override
                        public String getProviderId() {
                            return "google.com";
                        }

                        @Override
                        public Uri g() {
                            return null;
                        }
                    })));
        }
        // Delivers the result as if the sign-in activity had finished, with no data intent.
        shadowOf(home).receiveResult(signIn.intent, result, null);
    }

    /** The clickable view holding the text (the text view itself or a parent row). */
    private static View clickable(View root, String label) {
        text(root);
        // Matches only a shown TextView whose whole text equals the label; contentEquals compares
        // against the CharSequence directly.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText()) && root.isShown()) {
            // Climbs while the view has no click listener; if no ancestor has one, the topmost
            // view is returned.
            View view = root;
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        // Otherwise searches children in order and returns the first match, or null when the tree
        // has none.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
