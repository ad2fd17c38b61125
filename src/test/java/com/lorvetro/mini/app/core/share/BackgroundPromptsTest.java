/*
 * Checks the two background-permission prompts against the device maker set through ShadowBuild.
 * One package-manager setup serves every step. The auto-start activity and a resolver for the
 * battery-optimization settings intent are registered first, so both open calls have a target. The
 * maker is then switched step by step, and each prompt is asserted to show, to be opened once and
 * then to stay hidden. This relies on the prompt state persisting between calls within one test.
 */
package com.lorvetro.mini.app.core.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;
import android.provider.Settings;

import com.lorvetro.mini.app.share.HeaderPrefs;
import com.lorvetro.mini.app.share.OnboardingPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomePageHandler asks for auto-start (Xiaomi) or the battery exemption (OnePlus) until the user was sent there once. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPromptsTest {

    @Test
    public void promptsShowOnTheirMakerUntilTheUserWasSentToSettings() {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered so that the package manager can resolve this component; opening auto-start
        // below must start exactly this component.
        ComponentName autoStart = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(autoStart);
        // A ResolveInfo that answers ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, so that intent
        // counts as resolvable on this device.
        ResolveInfo battery = new ResolveInfo();
        battery.activityInfo = new ActivityInfo();
        battery.activityInfo.packageName = "com.android.settings";
        battery.activityInfo.name = "BatteryOptimization";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), battery);

        // A maker with neither prompt: both checks must be false even though both settings screens
        // resolve.
        ShadowBuild.setManufacturer("samsung");
        assertFalse(HeaderPrefs.shouldPrompt(context));
        assertFalse(OnboardingPrefs.shouldPrompt());

        ShadowBuild.setManufacturer("Xiaomi");
        assertTrue(HeaderPrefs.shouldPrompt(context));
        // Opening the settings screen is what marks this prompt as done, which is why the next
        // check turns false.
        HeaderPrefs.openAutoStartSettings(activity);
        assertEquals(autoStart, shadowOf(activity).getNextStartedActivity().getComponent());
        assertFalse("asked once", HeaderPrefs.shouldPrompt(context));

        ShadowBuild.setManufacturer("OnePlus");
        assertTrue(OnboardingPrefs.shouldPrompt());
        OnboardingPrefs.openBatteryOptimizationSettings(activity);
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse("asked once", OnboardingPrefs.shouldPrompt());
        // The settings entry is a separate check from the prompt. It stays after the screen was
        // opened and goes only once PowerManager reports the app as exempt.
        assertTrue("the settings item stays until tapped", OnboardingPrefs.shouldShow());
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(context.getPackageName(), true);
        assertFalse("an exempt app is not offered the item", OnboardingPrefs.shouldShow());
    }
}
