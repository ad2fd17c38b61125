/*
 * Drives district selection from start to finish. The test launches the home screen and taps the
 * categories panel's search overlay, which starts SelectDistrictActivity for a result. It then
 * builds that activity from the captured intent and works its grid of major districts and its
 * searchable full list against the backend AppHost starts. The fields carry one run's home, panel,
 * request, picker and picker binding from openPicker to the test body. After a choice, the
 * picker's result is handed back to home by hand through receiveResult. The test then checks the
 * stored preferences, the backend's user preferences and the panel's labels.
 */
package com.lorvetro.mini.app.district;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.ActivitySelectDistrictBinding;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.activities.SelectDistrictActivity;
import com.lorvetro.mini.app.ui.fragments.CategoriesWithSearchFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.lorvetro.mini.app.AppHost.settle;
import static com.lorvetro.mini.app.AppHost.text;
import static com.lorvetro.mini.app.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a district from the categories panel (Hindi, the app's default language). */
@RunWith(RobolectricTestRunner.class)
public class DistrictSelectionTest {
    private HomeActivity home;
    private CategoriesWithSearchFragment panel;
    /**
     * The intent that home started for a result, kept so the picker's answer can be delivered back
     * against the same request.
     */
    private ShadowActivity.IntentForResult request;
    private SelectDistrictActivity picker;
    private ActivitySelectDistrictBinding screen;

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void aDistrictFoundBySearchIsRegisteredStoredAndLeadsThePanelsTopics() throws Exception {
        openPicker();
        // Seven grid rows: the six major districts plus the trailing "add more" entry tapped
        // below.
        waitFor("the stand-in's major districts", () -> screen.districtRecyclerView.getAdapter().getItemCount() == 7);
        // The rows are read in Hindi, the default content language, and the grid's order must
        // start with these two districts.
        assertTrue(text(screen.districtRecyclerView).startsWith("नई दिल्ली\nमुंबई\n"));
        AppHost.assertReadable("district-grid", screen.getRoot());
        AppHost.tap(row(screen.districtRecyclerView, 6)); // the "add more" entry after the six
        // The full list replaces the grid and holds eleven districts from the backend.
        waitFor("the stand-in's district list", () -> screen.districtList.getAdapter().getItemCount() == 11);
        AppHost.assertReadable("district-list", screen.getRoot());
        // Typing filters the list, and the wait ends once exactly one row remains.
        screen.selectDistrictInput.setText("Pune");
        waitFor("the search for 'Pune'", () -> screen.districtList.getAdapter().getItemCount() == 1);
        assertEquals("पुणे\n", text(screen.districtList));
        AppHost.tap(row(screen.districtList, 0));

        assertTrue(picker.isFinishing());
        // The picker finishes with code 200, not Activity.RESULT_OK, and home is later fed this
        // exact code.
        assertEquals(200, shadowOf(picker).getResultCode());
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // The district is stored twice: as its lowercase key and, separately, as its Hindi label.
        assertEquals("pune", prefs.getCurrentDistrict());
        assertEquals("पुणे", prefs.getCurrentDistrictLabel());
        // Registration at the backend happens asynchronously, so the test waits until this
        // device's preference list there starts with the district.
        waitFor("the stand-in to have the device's district", () -> "pune".equals(firstPreference()));

        // Hands the picker's code and data to home as the answer to the captured request; this is
        // what lets the panel follow the new district.
        shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the panel to follow the district", () -> text(panel.getBinding().includedLayout.trendingTopicsView).startsWith("पुणे\n"));
        // The label's prefix is English while the district name stays Hindi.
        assertEquals("Your district: पुणे", panel.getBinding().includedLayout.districtLabel.getText().toString());
    }

    @Test
    public void backFromTheListShowsTheGridAgainAndBackFromTheGridLeavesWithoutAChoice() throws Exception {
        openPicker();
        waitFor("the major districts", () -> screen.districtRecyclerView.getAdapter().getItemCount() == 7);
        AppHost.tap(row(screen.districtRecyclerView, 6));
        // isShown is true only when the view and all its parents are visible, so this waits until
        // the list screen has replaced the grid.
        waitFor("the list", () -> screen.districtList.isShown());
        assertFalse(screen.districtRecyclerView.isShown());

        // The first back press only leaves the list for the grid; a second press from the grid
        // finishes the picker.
        picker.onBackPressed();
        assertFalse("still choosing", picker.isFinishing());
        assertTrue("the grid again", screen.districtRecyclerView.isShown());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // No change is expected, so pending work is simply given time before the checks.
        settle(1500);
        assertEquals("Choose your district", panel.getBinding().includedLayout.districtLabel.getText().toString());
        // A cancelled pick stores no district.
        assertNull(new AppPreferences(RuntimeEnvironment.getApplication()).getCurrentDistrict());
        assertFalse("nothing registered", "pune".equals(firstPreference()));
    }

    /** The district line of the panel opens the picker for a result. */
    private void openPicker() throws InterruptedException {
        home = AppHost.launchHome();
        panel = (CategoriesWithSearchFragment) home.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        // Non-empty label text shows that the panel has bound its layout.
        waitFor("the panel", () -> panel.getBinding().includedLayout.districtLabel.getText().length() > 0);
        panel.getBinding().includedLayout.searchOverlay.performClick();
        request = shadowOf(home).getNextStartedActivityForResult();
        // The started intent must name the picker class, or the build below would test a different
        // screen.
        assertEquals(SelectDistrictActivity.class.getName(), request.intent.getComponent().getClassName());
        picker = Robolectric.buildActivity(SelectDistrictActivity.class, request.intent).setup().get();
        screen = (ActivitySelectDistrictBinding) picker.getBinding();
    }

    /** The first topic of this device's preferences at the stand-in (its district comes first). */
    private static String firstPreference() {
        try {
            // Reads this device's preferences from the backend's user-preferences endpoint with a
            // null body argument. An empty list gives null, so callers can compare it with equals
            // without an exception.
            JsonObject body = AppHost.standIn("hi/v3/user_preferences", null);
            return body.getAsJsonArray("user_preferences").size() == 0 ? null
                    : body.getAsJsonArray("user_preferences").get(0).getAsJsonObject().get("tag").getAsString();
        } catch (Exception e) {
            // Wraps any failure unchecked, so this method can be called inside the lambdas handed
            // to waitFor.
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list to the row, as a user would, and gives its view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The returned text is ignored. The call sits between scrolling and the lookup, and
        // findViewHolderForAdapterPosition returns null for a row with no bound view holder.
        text(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
