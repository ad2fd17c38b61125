/*
 * Launches Android intents for store pages, links, sharing and feedback mail. Before starting an
 * intent it checks with the PackageManager that some activity can handle it, and shows a long
 * toast when none can. Candidate intents are tried in priority order through findResolvable or
 * startFirstResolvable, so the first one with an installed handler wins. Most entry points catch
 * and log failures under the "IntentHelper" tag; startIntentUri instead lets its failures reach
 * the caller.
 */
package com.lorvetro.mini.app.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.feed.Language;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IntentUtils {

    public static void openPlayStoreUpdate(Activity activity) {
        openPlayStore(activity, "Unable to open the Play Store. Please go to the Play Store and update the app.");
    }

    public static void openPlayStoreRate(Activity activity) {
        openPlayStore(activity, "Unable to open the Play Store. Please go to the Play Store and rate us.");
    }

    private static void openPlayStore(Activity activity, String errorMessage) {
        try {
            // The market: URI is tried before the HTTPS store page, so the store app is preferred
            // and a browser is the fallback.
            Intent intent = findResolvable(activity, Arrays.asList(viewIntent(ourMarketUrl()), viewIntent(ourWebUrl())));
            if (intent != null) {
                activity.startActivity(intent);
            } else {
                showToast(activity, errorMessage);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("IntentHelper", "caught exception in openPlayStoreForOurApp", e);
        }
    }

    public static void startIntentUri(Context context, String intentUri) throws URISyntaxException {
        // Parses an intent-scheme URI; a malformed string raises URISyntaxException to the caller.
        Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
        if (intent != null) {
            // MATCH_DEFAULT_ONLY limits the check to activities that accept the default category,
            // which startActivity needs for implicit intents.
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
            } else {
                // When nothing handles the intent, the URI's browser_fallback_url extra is opened
                // instead, and an empty or missing extra means nothing is launched. The fallback
                // is started without a resolvability check, so any failure there reaches the
                // caller.
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
                }
            }
        }
    }

    public static void shareContent(android.support.v7.app.AppCompatActivity activity, AppPreferences preferences, AnalyticsManager analyticsManager) {
        try {
            // Any exception from Sharer.shareText becomes an "Unable to share" toast and is not
            // logged.
            Sharer.shareText(activity, preferences, analyticsManager);
        } catch (Exception e) {
            showToast(activity, "Unable to share");
        }
    }

    public static void openUrl(Activity activity, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // An unresolvable URL shows a toast that names it; a parse or start failure is only
            // logged.
            if (canResolve(activity, intent)) {
                activity.startActivity(intent);
            } else {
                showToast(activity, "Couldn't open " + url);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("IntentHelper", "caught exception in openUrl", e);
        }
    }

    public static void sendFeedback(Activity activity, AppPreferences preferences, AnalyticsManager analyticsManager) {
        try {
            String[] fbmail = new String[]{"contact@app.example"};
            String timestamp = formatDate(System.currentTimeMillis());

            // The subject is "<dd-MM-yyyy>: Feedback for mini android app", or just the plain text
            // when formatDate returned null.
            String subject = (timestamp == null ? "" : timestamp + ": ") + "Feedback for mini android app";

            Language language = preferences.getTenant();
            // Only the HINDI tenant gets a Language line in the body; every other tenant omits it.
            String languageText = (Language.HINDI == language) ? "Hindi" : null;

            Map m = analyticsManager.deviceInfoMap();


            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Device Id: ").append(preferences.getDeviceId());
            stringBuilder.append("\nAndroid Id: ").append(preferences.getAndroidId());
            // Map values are cast to String; a value of any other type throws ClassCastException,
            // which is caught and logged, and no mail app is opened.
            stringBuilder.append("\nDevice Name: ").append((String) m.get("deviceName"));
            stringBuilder.append("\nAndroid Version: ").append((String) m.get("androidVersion"));
            stringBuilder.append("\nApp Version: ").append((String) m.get("appVersion"));
            stringBuilder.append("\nApp Version Code: ").append((String) m.get("appVersionCode"));
            stringBuilder.append("\nDevice Width (in DP): ").append(InShortsApp.getShortSideDp());
            stringBuilder.append("\nDevice Height (in DP): ").append(InShortsApp.getLongSideDp());
            stringBuilder.append("\nScreen Height (in Inches): ").append(InShortsApp.getScreenDiagonalInches());
            if (languageText != null) {
                stringBuilder.append("\nLanguage: ").append(languageText);
            }
            stringBuilder.append("\n--- Please don't edit anything above this line, to help us serve you better ---\n\n");
            String deviceInfo = stringBuilder.toString();

            // The order is a fallback chain: a mailto SENDTO that only mail apps accept, then a
            // text/plain SEND, then a SEND of any type; the first one with a handler is started.
            if (!startFirstResolvable(activity, Arrays.asList(
                    buildEmailIntent(fbmail, subject, deviceInfo),
                    buildSendIntent(fbmail, subject, deviceInfo),
                    buildSendWithStreamIntent(fbmail, subject, deviceInfo, null)))) {
                showToast(activity, "Please send an email to contact@app.example with your feedback");
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("IntentHelper", "caught exception in sendFeedback", e);
        }
    }

    private static String formatDate(long time) {
        try {
            // Locale.US keeps the digits ASCII on any device locale, and a new formatter is
            // created on each call, so no SimpleDateFormat instance is shared.
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(time));
        } catch (Exception e) {
            Logger.logErrorWithCause("IntentHelper", "exception in getFormattedDate", e);
            return null;
        }
    }

    private static Intent buildSendWithStreamIntent(String[] toEmails, String subject, String body, Uri stream) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("*/*");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, toEmails);
        if (subject != null) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        }
        if (stream != null) {
            sendIntent.putExtra(Intent.EXTRA_STREAM, stream);
        }
        return sendIntent;
    }

    private static Intent buildSendIntent(String[] toEmails, String subject, String body) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // Only this variant sets FLAG_ACTIVITY_NEW_TASK.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, toEmails);
        if (subject != null) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        }
        return sendIntent;
    }

    private static Intent buildEmailIntent(String[] toEmails, String subject, String body) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
        sendIntent.putExtra(Intent.EXTRA_EMAIL, toEmails);
        if (subject != null) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        }
        return sendIntent;
    }

    private static boolean startFirstResolvable(Activity activity, List<Intent> intents) {
        boolean started = false;
        PackageManager packageManager = activity.getPackageManager();
        for (Intent resolvable : intents) {
            // Pins the intent to the component that resolveActivity returned, then stops at the
            // first start, so later intents are never tried. The method returns false only when
            // none of them resolve.
            ComponentName name = resolvable.resolveActivity(packageManager);
            if (name != null) {
                resolvable.setComponent(name);
                activity.startActivity(resolvable);
                started = true;
                break;
            }
        }
        return started;
    }

    public static boolean canResolve(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // A null intent counts as unresolvable instead of throwing.
        return intent != null && intent.resolveActivity(packageManager) != null;
    }

    /**
     * Returns the first intent, in iteration order, that has a handler, without starting it;
     * returns null when none does.
     */
    public static Intent findResolvable(Activity activity, Iterable<Intent> intents) {
        for (Intent candidatesIntent : intents) {
            if (canResolve(activity, candidatesIntent)) {
                return candidatesIntent;
            }
        }
        return null;
    }

    private static String marketUrl(String packageName) {
        return "market://details?id=" + packageName;
    }

    private static String webUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    private static String ourMarketUrl() {
        return marketUrl("com.lorvetro.mini.app");
    }

    private static String ourWebUrl() {
        return webUrl("com.lorvetro.mini.app");
    }

    public static Intent viewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static void showToast(Activity activity, String message) {
        try {
            // Toast failures are logged and not rethrown, so a failing toast does not break the
            // caller.
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Logger.logErrorWithCause("IntentHelper", "caught exception in showToast", e);
        }
    }

}
