/*
 * Collects the app's stateless static helpers; nothing is shared between calls except the app-wide
 * preferences read by getDeviceId(). Many public methods come under several names that forward to
 * one implementation (valueOrDefault, compareInts, setHeight, updateMargins, dpToPx,
 * localizedResources), so a change in behaviour belongs in that one method. The view helpers
 * accept a null view and do nothing. The localized text helpers build Resources for the app's
 * chosen Language rather than the device locale.
 */
package com.lorvetro.mini.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.Language;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The app's general static helpers: null-safe collection and value checks, comparisons, view size,
 * margin and padding setters, dp conversion, strings in the user's chosen language, device
 * identity, ids and small WebView and intent helpers.
 */
public final class Utilities {

    private static final String TAG = "Utilities";

    /**
     * Value some devices return for ANDROID_ID (a known Android 2.2 bug); it is shared by many
     * devices, so it cannot identify one.
     */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private Utilities() {
    }

    // ── Collections ──────────────────────────────────────────────────────────

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A null map counts as empty.
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Same as isEmpty: a null collection counts as empty.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    /**
     * Size of the collection, 0 for null.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Size of the map, 0 for null.
     */
    public static int getSize(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    /**
     * Number of elements, 0 for null.
     */
    public static int countOf(Collection<?> collection) {
        return size(collection);
    }

    /**
     * Splits list into consecutive chunks of at most chunkSize elements, in order; the last chunk
     * may be shorter. Each chunk is a copy, so later changes to list do not reach it. A null or
     * empty list gives an empty result.
     */
    public static <T> List<List<T>> partition(List<T> list, int chunkSize) {
        // A null list returns this empty list; an empty list skips the loop and gives the same
        // result.
        List<List<T>> chunks = new ArrayList<>();
        if (list == null) {
            return chunks;
        }
        // Example: five items with chunkSize 2 give chunks of indexes 0–1, 2–3 and 4.
        for (int start = 0; start < list.size(); start += chunkSize) {
            int end = Math.min(list.size(), start + chunkSize);
            // subList is only a view of list, so it is copied into a new ArrayList.
            chunks.add(new ArrayList<>(list.subList(start, end)));
        }
        return chunks;
    }

    /**
     * Sorts newsList in place into the order of hashIds. The hash id of a NewsItem is held in its
     * title property (column HASH_ID in NewsDao). Items whose hash id is not in hashIds go to the
     * end, keeping their relative order.
     */
    public static void sortByHashIds(List<NewsItem> newsList, List<String> hashIds) {
        // Fewer than two items are already in order, so no map is built.
        if (newsList == null || newsList.size() < 2 || hashIds == null) {
            return;
        }
        final Map<String, Integer> positions = new HashMap<>();
        for (int i = 0; i < hashIds.size(); i++) {
            String hashId = hashIds.get(i);
            // Only the first index of a repeated hash id counts, and null ids are skipped.
            if (hashId != null && !positions.containsKey(hashId)) {
                positions.put(hashId, i);
            }
        }
        // Collections.sort is stable, so items with equal positions, including all missing ones at
        // MAX_VALUE, keep their order. For example, hashIds [b, a] and items a, c, b give b, a, c.
        Collections.sort(newsList, (lhs, rhs) -> compareInts(positionOf(positions, lhs), positionOf(positions, rhs)));
    }

    private static int positionOf(Map<String, Integer> positions, NewsItem news) {
        Integer position = news == null ? null : positions.get(news.getTitle());
        // MAX_VALUE puts unknown or null items last. compareInts compares rather than subtracting,
        // because subtracting near MAX_VALUE would overflow and flip the order.
        return position == null ? Integer.MAX_VALUE : position;
    }

    // ── Values ───────────────────────────────────────────────────────────────

    /**
     * Returns value, or defaultValue when value is null.
     */
    public static <T> T valueOrDefault(T value, T defaultValue) {
        // Only null brings in the default; an empty string or zero is returned as it is. The four
        // methods below forward here unchanged.
        return value != null ? value : defaultValue;
    }

    public static <T> T defaultIfNull(T value, T defaultValue) {
        return valueOrDefault(value, defaultValue);
    }

    public static <T> T orDefault(T value, T defaultValue) {
        return valueOrDefault(value, defaultValue);
    }

    public static <T> T getOrDefault(T value, T defaultValue) {
        return valueOrDefault(value, defaultValue);
    }

    public static <T> T firstNonNull(T value, T defaultValue) {
        return valueOrDefault(value, defaultValue);
    }

    /**
     * Null-safe equals: two nulls are equal, a null and a non-null are not.
     */
    public static boolean areEqual(Object lhs, Object rhs) {
        return lhs == null ? rhs == null : lhs.equals(rhs);
    }

    public static boolean equalsNullSafe(Object lhs, Object rhs) {
        return areEqual(lhs, rhs);
    }

    /**
     * Negative when lhs is smaller, 0 when equal, positive when larger; never overflows.
     */
    public static int compareInts(int lhs, int rhs) {
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }

    public static int compare(int lhs, int rhs) {
        return compareInts(lhs, rhs);
    }

    public static int compareLongs(long lhs, long rhs) {
        // Returns only -1, 0 or 1, never lhs minus rhs, so no long overflow or narrowing to int is
        // involved.
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }

    // ── Views ────────────────────────────────────────────────────────────────

    /**
     * The size is in pixels, as read from dimension resources.
     */
    public static void setTextSize(TextView textView, float sizePx) {
        if (textView != null) {
            // COMPLEX_UNIT_PX keeps TextView from scaling the value again; with the default sp
            // unit a pixel dimension would be enlarged by density and font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
    }

    /**
     * Sets the layout height in pixels. A view without layout params gets new ones with a
     * wrap_content width.
     */
    public static void setHeight(View view, int height) {
        // The height may also be MATCH_PARENT or WRAP_CONTENT, which are negative constants.
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // Plain ViewGroup.LayoutParams carry no margins, so the margin setters leave such a
            // view unchanged afterwards.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        } else {
            params.height = height;
        }
        // setLayoutParams requests a new layout; changing the fields alone would not by itself
        // re-layout the view.
        view.setLayoutParams(params);
    }

    /**
     * Sets the layout width in pixels. A view without layout params gets new ones with a
     * wrap_content height.
     */
    public static void setWidth(View view, int width) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        view.setLayoutParams(params);
    }

    /**
     * Sets layout width and height in pixels with one layout pass.
     */
    public static void setSize(View view, int width, int height) {
        // With no existing params, both sides come from the arguments, so no wrap_content default
        // is applied.
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void setViewHeight(View view, int height) {
        setHeight(view, height);
    }

    public static void setViewWidth(View view, int width) {
        setWidth(view, width);
    }

    public static void setViewSize(View view, int width, int height) {
        setSize(view, width, height);
    }

    /**
     * Changes only the given margins (in pixels, null leaves a side as it is). Views whose layout
     * params carry no margins are left unchanged.
     */
    private static void updateMargins(View view, Integer left, Integer top, Integer right, Integer bottom) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Children of layouts such as FrameLayout, LinearLayout or RelativeLayout have margin
        // params; a view whose params are plain ViewGroup.LayoutParams is skipped silently.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        // Example: setTopMargin(view, 16) passes only the top, so the other three margins keep
        // their values.
        if (left != null) margins.leftMargin = left;
        if (top != null) margins.topMargin = top;
        if (right != null) margins.rightMargin = right;
        if (bottom != null) margins.bottomMargin = bottom;
        // Setting the same params object back is what makes the changed margins take effect in the
        // next layout.
        view.setLayoutParams(margins);
    }

    public static void setTopMargin(View view, int margin) {
        updateMargins(view, null, margin, null, null);
    }

    public static void setMarginTop(View view, int margin) {
        setTopMargin(view, margin);
    }

    public static void setBottomMargin(View view, int margin) {
        updateMargins(view, null, null, null, margin);
    }

    public static void setMarginBottom(View view, int margin) {
        setBottomMargin(view, margin);
    }

    public static void setLeftMargin(View view, int margin) {
        updateMargins(view, margin, null, null, null);
    }

    public static void setRightMargin(View view, int margin) {
        updateMargins(view, null, null, margin, null);
    }

    public static void setMarginRight(View view, int margin) {
        setRightMargin(view, margin);
    }

    /**
     * Sets the left and right margins to the same value.
     */
    public static void setHorizontalMargin(View view, int margin) {
        updateMargins(view, margin, null, margin, null);
    }

    public static void setHorizontalMargins(View view, int left, int right) {
        updateMargins(view, left, null, right, null);
    }

    /**
     * Sets the view's vertical offset from the view above it, i.e. its top margin; the bottom
     * margin is left as it is. Callers pass "margin top" dimensions here, the same ones the
     * sibling install card applies with setMarginTop.
     */
    public static void setVerticalMargin(View view, int margin) {
        setTopMargin(view, margin);
    }

    public static void setPadding(View view, int padding) {
        if (view != null) {
            // Replaces padding on all four sides, including any padding set in XML.
            view.setPadding(padding, padding, padding, padding);
        }
    }

    public static void setPaddingTop(View view, int padding) {
        if (view != null) {
            // The other three sides are read back from the view, so only the top changes.
            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setPaddingBottom(View view, int padding) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
        }
    }

    /**
     * Converts density-independent pixels to whole pixels, rounded; for example 79 dp at 3x
     * density gives 237.
     */
    public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    public static int dpToPx(float dp, Context context) {
        // Uses the context's current display metrics, so the result follows its screen density.
        return dpToPx(dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPixels(float dp, DisplayMetrics displayMetrics) {
        return dpToPx(dp, displayMetrics);
    }

    public static int dpToPixels(float dp, Context context) {
        return dpToPx(dp, context);
    }

    // ── Localized text ───────────────────────────────────────────────────────

    /**
     * Resources resolved for the given app language rather than the device language. A null
     * language gives the context's own resources.
     */
    @SuppressWarnings("deprecation")
    private static Resources localizedResources(Context context, Language language) {
        Resources resources = context.getResources();
        if (language == null) {
            return resources;
        }
        // Only the language code is set, so language-only resource folders are chosen.
        Locale locale = new Locale(language.getCode());
        // A copy, so the context's own configuration, and every other string read through it,
        // stays in the device language.
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            // From Android 4.2 a configuration context gives resources for the locale without
            // changing shared state; each call creates a new one.
            return context.createConfigurationContext(configuration).getResources();
        }
        configuration.locale = locale;
        // Older versions build a Resources object directly from the app's assets with the same
        // display metrics.
        return new Resources(context.getAssets(), resources.getDisplayMetrics(), configuration);
    }

    /**
     * The string resource in the given app language, e.g. Hindi text while the device is in
     * English.
     */
    public static String getLocalizedString(Context context, Language language, @StringRes int resId) {
        return localizedResources(context, language).getString(resId);
    }

    /**
     * Like getLocalizedString, but keeps any styling markup of the resource.
     */
    public static CharSequence getLocalizedText(Context context, Language language, @StringRes int resId) {
        return localizedResources(context, language).getText(resId);
    }

    /**
     * Goes through getLocalizedText, so styled markup in the resource is kept.
     */
    public static void setLocalizedText(Context context, Language language, TextView textView, @StringRes int resId) {
        if (textView != null) {
            textView.setText(getLocalizedText(context, language, resId));
        }
    }

    /**
     * The tenant is the content language, so this is the same as getLocalizedString.
     */
    public static String getTenantString(Context context, Language tenant, @StringRes int resId) {
        return getLocalizedString(context, tenant, resId);
    }

    public static void setTenantText(Context context, Language tenant, TextView textView, @StringRes int resId) {
        setLocalizedText(context, tenant, textView, resId);
    }

    /**
     * Shows text, or the string resource defaultResId when text is null or empty.
     */
    public static void setTextOrDefault(Context context, String text, TextView textView, @StringRes int defaultResId) {
        if (textView == null) return;
        if (TextUtils.isEmpty(text)) {
            // The default comes from the context's own resources, so it is in the device language,
            // not the app language that setLocalizedText uses.
            textView.setText(context.getString(defaultResId));
        } else {
            textView.setText(text);
        }
    }

    // ── Device ───────────────────────────────────────────────────────────────

    /**
     * The app's stored device id, created on first use (see AppPreferences.getDeviceId).
     */
    public static String getDeviceId() {
        // Reads through a new AppPreferences on the application instance, so it can be called
        // without a context.
        return new AppPreferences(InShortsApp.getInstance()).getDeviceId();
    }

    /**
     * A stable id for this device: a name-based UUID derived from ANDROID_ID. Returns null when
     * ANDROID_ID is missing or is the value shared by many devices, so the caller can fall back to
     * a random id.
     */
    public static String getDeviceId(Context context) {
        String androidId = getAndroidId(context);
        // A missing id and the shared value both return null, so devices that share that value do
        // not all map to one UUID.
        if (TextUtils.isEmpty(androidId) || BROKEN_ANDROID_ID.equals(androidId)) {
            return null;
        }
        // nameUUIDFromBytes hashes the bytes into a type 3 UUID, so the same ANDROID_ID always
        // gives the same id string.
        return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString();
    }

    /**
     * Settings.Secure.ANDROID_ID, or null if it cannot be read.
     */
    public static String getAndroidId(Context context) {
        try {
            // Exceptions from the resolver end in the catch below; getDeviceId(Context) treats the
            // resulting null like a missing id.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, "exception in getAndroidId", e);
            return null;
        }
    }

    /**
     * Manufacturer and model, e.g. "Xiaomi Redmi Note 5"; the manufacturer is not repeated when
     * the model already starts with it.
     */
    public static String getDeviceName() {
        // Null Build fields become empty strings, so the string calls below cannot fail.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // Both sides are lowercased with a fixed locale, so casing and the device language have no
        // effect. For example, manufacturer "acme" with model "Acme X1" gives "Acme X1", and with
        // model "X1" gives "Acme X1". An empty manufacturer matches every model, so just the model
        // is returned.
        if (model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return capitalize(model);
        }
        // trim removes the trailing space when the model is empty.
        return (capitalize(manufacturer) + " " + model).trim();
    }

    private static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        char first = text.charAt(0);
        // Only the first character changes, e.g. "acme" becomes "Acme"; text that already starts
        // with a capital is returned as it is.
        return Character.isUpperCase(first) ? text : Character.toUpperCase(first) + text.substring(1);
    }

    /**
     * The Android release name, e.g. "8.1.0".
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAndroidSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The activity behind context, unwrapping ContextWrappers; null when there is none (e.g. the
     * application context).
     */
    public static Activity getActivity(Context context) {
        // instanceof is false for null, so a null context ends the loop and returns null; any
        // Context that is not a wrapper ends it as well.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Each step moves one wrapper inward, e.g. from a theme wrapper around an activity to
            // the activity itself.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ── Ids ──────────────────────────────────────────────────────────────────

    /**
     * A new random UUID string on every call.
     */
    public static String generateUniqueId() {
        // A version 4 UUID from a secure random source; the two methods below do exactly the same.
        return UUID.randomUUID().toString();
    }

    public static String generateRandomId() {
        return UUID.randomUUID().toString();
    }

    public static String generateTrackingId() {
        return UUID.randomUUID().toString();
    }

    // ── Web and intents ──────────────────────────────────────────────────────

    /**
     * Calls the page's JavaScript function callback with params passed as JavaScript string
     * literals, e.g. cb("{\"a\":1}"). Must run on the UI thread.
     */
    public static void runJsCallback(WebView webView, String callback, String... params) {
        // A null webView or an empty callback does nothing, so no script is ever run without a
        // function name.
        if (webView == null || TextUtils.isEmpty(callback)) {
            return;
        }
        StringBuilder script = new StringBuilder(callback).append('(');
        // A null params array, as when null is passed for the varargs, calls the function with no
        // arguments.
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) script.append(',');
                // JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes
                // and control characters, so any text stays a single string literal. For example,
                // callback "cb" with params "a" and null gives cb("a",null).
                script.append(params[i] == null ? "null" : JSONObject.quote(params[i]));
            }
        }
        script.append(')');
        // evaluateJavascript exists from Android 4.4; older versions run the same script through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script.toString(), null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    /**
     * An http or https URL, which the app's web views load themselves. Any other scheme (intent:,
     * market:, tel:, mailto: ...) is handed to other apps.
     */
    public static boolean isInternalUrl(String url) {
        // Both checks look at the start of the URL, so a relative or scheme-less URL such as
        // "/news" counts as external.
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    /**
     * The host of url, e.g. "www.example.com", or an empty string when there is none.
     */
    public static String getHostName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String host = Uri.parse(url).getHost();
            // A URL with no authority, e.g. "tel:123" or a relative path, has a null host, which
            // becomes "".
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Logs the intent's action, data and extras at debug level.
     */
    public static void logIntent(Intent intent) {
        // A null intent is still logged, so the log shows that one arrived empty.
        if (intent == null) {
            Logger.logDebug(TAG, "intent: null");
            return;
        }
        // append(intent) uses Intent.toString, which lists action, data and component but not the
        // values of extras, so the loop below adds them.
        StringBuilder message = new StringBuilder("intent: ").append(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Each extra is printed in its String.valueOf form, so large or nested values are
                // logged in full.
                message.append("\n  ").append(key).append(" = ").append(extras.get(key));
            }
        }
        Logger.logDebug(TAG, message.toString());
    }
}
