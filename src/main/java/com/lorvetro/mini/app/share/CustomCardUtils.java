/*
 * Builds what a custom card's web page needs before it loads: the request header map, the card URL
 * with the device id appended, and the folder on disk for downloaded HTML. All methods are static
 * and keep no state. buildHeaders turns a boolean night mode and an FCM token into the string
 * arguments that getHeaders takes. getHtmlDirectory touches the file system on every call.
 */
package com.lorvetro.mini.app.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Request details for custom cards, web pages shown as feed cards: the headers sent when a card's
 * page is loaded or its HTML downloaded, the card URL, and the directory the HTML is stored in.
 */
public final class CustomCardUtils {

    /**
     * Header names follow the X-... headers of the app's API interceptors.
     */
    private static final String HEADER_DEVICE_ID = "X-DEVICE-ID";
    private static final String HEADER_DEVICE_REG_ID = "X-DEVICE-REG-ID";
    private static final String HEADER_TENANT = "X-TENANT";
    private static final String HEADER_DARK_MODE = "X-DARK-MODE";
    private static final String HEADER_ADVERTISING_ID = "X-ADVERTISING-ID";

    /**
     * Query parameter carrying the device id, named like the "device_id" device param the card's
     * JavaScript can ask for.
     */
    private static final String PARAM_DEVICE_ID = "device_id";

    private static final String HTML_DIRECTORY = "custom_cards";

    private CustomCardUtils() {
    }

    /**
     * Headers for a card's web page. dark_mode is "true" or "false". Null or empty values are left
     * out, because a WebView or HttpURLConnection header needs a value.
     */
    public static Map<String, String> getHeaders(String deviceId, String deviceRegId, String tenant,
                                                 String darkMode, String advertisingId) {
        // A HashMap, so header order is not kept; every call builds a fresh map holding only the
        // values that are present.
        Map<String, String> headers = new HashMap<>();
        putIfPresent(headers, HEADER_DEVICE_ID, deviceId);
        putIfPresent(headers, HEADER_DEVICE_REG_ID, deviceRegId);
        putIfPresent(headers, HEADER_TENANT, tenant);
        putIfPresent(headers, HEADER_DARK_MODE, darkMode);
        putIfPresent(headers, HEADER_ADVERTISING_ID, advertisingId);
        return headers;
    }

    public static Map<String, String> buildHeaders(String deviceId, String fcmToken, String tenant,
                                                   boolean nightMode, String advertisingId) {
        // The FCM token is sent as the device registration id header. String.valueOf turns the
        // boolean into "true" or "false", the values getHeaders expects for dark mode.
        return getHeaders(deviceId, fcmToken, tenant, String.valueOf(nightMode), advertisingId);
    }

    private static void putIfPresent(Map<String, String> headers, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            headers.put(name, value);
        }
    }

    /**
     * baseUrl with the device id added as the device_id query parameter. An empty baseUrl gives
     * "about:blank"; an empty device id leaves baseUrl unchanged.
     */
    public static String buildUrl(String baseUrl, String deviceId) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "about:blank";
        }
        if (TextUtils.isEmpty(deviceId)) {
            return baseUrl;
        }
        return Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter(PARAM_DEVICE_ID, deviceId)
                .build()
                .toString();
    }

    /**
     * Absolute path of the directory downloaded card HTML is stored in, created if missing, ending
     * with the file separator so a file name can be appended directly.
     */
    public static String getHtmlDirectory(Context context) {
        File directory = new File(context.getFilesDir(), HTML_DIRECTORY);
        // mkdirs is tried only when the directory is missing. A failure is only logged and the
        // path is still returned, so a later write into it fails there instead.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            Logger.logError("CustomCardUtils", "could not create " + directory);
        }
        return directory.getAbsolutePath() + File.separator;
    }
}
