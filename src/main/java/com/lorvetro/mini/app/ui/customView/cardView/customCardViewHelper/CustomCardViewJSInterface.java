/*
 * Bridges a card's web page to the app through a WebView JavaScript interface. It turns the page's
 * JSON requests, parsed with Gson, into native work: device info, the auth token, sharing, opening
 * URLs, analytics, swipes and card hooks. postMessage sends each message to dispatchMessage. That
 * method answers a token request at once and posts every other recognised action to the UI thread,
 * where handleAction runs it and logs it through analytics. Subclasses supply card-specific
 * behaviour through the abstract hooks, including sendCallback for replies into the page. The
 * constructor fills the three injected fields, and every bridge call depends on them.
 */
package com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.network.models.custom_card_js.DeviceParamsRequest;
import com.lorvetro.mini.app.network.models.custom_card_js.DeviceParamsResponse;
import com.lorvetro.mini.app.network.models.custom_card_js.JsAppShare;
import com.lorvetro.mini.app.network.models.custom_card_js.JsMessage;
import com.lorvetro.mini.app.network.models.custom_card_js.JsParams;
import com.lorvetro.mini.app.share.DiskUtils;
import com.lorvetro.mini.app.share.IntentUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Sharer;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public abstract class CustomCardViewJSInterface {

    /**
     * Name of the page-side function that gets replies when the page names no callback of its own;
     * getDeviceParams falls back to it.
     */
    public static final String METHOD_NATIVE_CALLBACK = "android_native_to_web_call_back";
    public static final String METHOD_VISIBILITY_CHANGE_VISIBLE = "custom_card_did_appear";
    public static final String METHOD_VISIBILITY_CHANGE_INVISIBLE = "custom_card_did_hide";

    /**
     * Type tag that getDeviceParams wraps around the params map when it replies through the main
     * callback.
     */
    public static final String TYPE_DEVICE_PARAMS = "device_params";
    private final BaseVideoActivity activity;
    /**
     * Tags every action this card reports to AnalyticsManager.
     */
    private final String cardId;

    /**
     * Filled by the injection call in the constructor; null until then.
     */
    @Inject
    Gson gson;
    @Inject
    AnalyticsManager analytics;
    @Inject
    AppPreferences deviceInfo;

    protected abstract void markForDeletion();

    /**
     * Called for OPEN_URL when the page sets openOutside to false, so the URL loads inside the
     * card instead of another app.
     */
    protected abstract void loadUrlInCard(String url);

    protected abstract void toggleActionBar();

    /**
     * Backs is_custom_card_at_front.
     */
    protected abstract boolean isCardAtFront();

    /** True while the web view shows a page of the card's own site, not one that a link led to. */
    protected abstract boolean isCardPage();

    /**
     * Sends a reply to the named page-side function; getDeviceParams passes a single JSON string
     * as the argument.
     */
    protected abstract void sendCallback(String callback, String... args);

    /**
     * Both ad-click hooks run on the UI thread, called from handleAction.
     */
    protected abstract void onDfpAdClicked();

    protected abstract void onDfpAdClickedWithoutAppSwitch();

    public CustomCardViewJSInterface(BaseVideoActivity activity, String cardId) {
        this.activity = activity;
        this.cardId = cardId;
        // Injection must happen here, before any bridge call, because every path reads gson,
        // analytics or deviceInfo.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    /**
     * Builds a flat map of strings that is both returned and sent back to the page; each value is
     * stringified, so dark_mode arrives as "true" or "false" and app_version as the fixed number
     * below.
     */
    private Map<String, String> buildDeviceParams() {
        final int version = 703;
        final Map<String, String> map = new HashMap<>();
        map.put("device_id", deviceInfo.getDeviceId());
        map.put("app_version", String.valueOf(version));
        map.put("dark_mode", String.valueOf(deviceInfo.isNightMode()));
        map.put("advertisement_id", deviceInfo.getAdvertisingId());
        map.put("tenant", deviceInfo.getTenant().getDisplayName());
        map.put("os_type", "ANDROID");
        return map;
    }

    /**
     * Replies in two ways at once: it returns the params JSON and also pushes a reply through
     * sendCallback. An empty, null or unparsable request counts as one without a callback.
     */
    @JavascriptInterface
    public String getDeviceParams(final String json) {
        DeviceParamsRequest request = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                request = gson.fromJson(json, DeviceParamsRequest.class);
            }
        } catch (Exception | IncompatibleClassChangeError error) {
            Logger.logErrorWithCause("JSInterface", "exception in getDeviceParams", error);
        }

        Map<String, String> params = buildDeviceParams();
        final String response = gson.toJson(params);

        // if no callback is sent from client, then we should call main callback.
        if (request == null || TextUtils.isEmpty(request.getCallback())) {
            // Example: with no request, or with {} as the request, the map goes to
            // METHOD_NATIVE_CALLBACK wrapped with the device_params type; with {callback: "cb"}
            // the bare map goes to "cb" instead.
            final DeviceParamsResponse mainResponse = new DeviceParamsResponse(TYPE_DEVICE_PARAMS, params);
            sendCallback(METHOD_NATIVE_CALLBACK, gson.toJson(mainResponse));
        } else {
            sendCallback(request.getCallback(), response);
        }

        return response;
    }

    /**
     * Returns the empty string for null or malformed input and for every action except a token
     * request from the card's own page; other actions go to the UI thread and finish after this
     * returns.
     */
    @JavascriptInterface
    public String postMessage(final String message) {
        String response = "";
        try {
            if (message != null) {
                final JsMessage jsMessage = gson.fromJson(message, JsMessage.class);
                response = dispatchMessage(jsMessage);
            }
        } catch (Exception | IncompatibleClassChangeError error) {
            Logger.logErrorWithCause("JSInterface", "exception in postMessage", error);
        }

        return response;
    }

    /**
     * An empty or null package name answers false without checking the installed apps.
     */
    @JavascriptInterface
    public boolean isAppInstalled(final String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            return Utilities.isAppInstalled(activity, packageName);
        }
        return false;
    }

    /**
     * Shares the parsed text or image only into the app it names; null input does nothing.
     */
    @JavascriptInterface
    public void shareAppSpecificContent(final String jsAppShare) {
        try {
            if (jsAppShare != null) {
                shareAppContent(gson.fromJson(jsAppShare, JsAppShare.class));
            }
        } catch (Exception | IncompatibleClassChangeError error) {
            Logger.logErrorWithCause("JSInterface", "exception in shareAppSpecificContent", error);
        }
    }

    /**
     * Answers with the string "1" or "0", not a boolean.
     */
    @JavascriptInterface
    public String is_custom_card_at_front() {
        return isCardAtFront() ? "1" : "0";
    }

    @JavascriptInterface
    public abstract String supportedActions();

    /**
     * Labels for which fromLabel gives null are ignored. The token request is the only action
     * answered at once, because its value has to come back through postMessage. Bridge calls
     * arrive on a WebView background thread, so every other action is queued on the UI thread.
     */
    private String dispatchMessage(final JsMessage message) {
        String response = "";
        if (message != null) {
            final String label = message.getActionType();
            final CustomCardAction action = CustomCardAction.fromLabel(label);
            if (action != null) {
                switch (action) {
                    case FETCH_AUTH_TOKEN:
                        // The reader's token is told to the card's own page only.
                        response = isCardPage() ? getAuthToken() : "";
                        analytics.trackCustomCardAction(cardId, label);
                        break;
                    default:
                        activity.runOnUiThread(() -> handleAction(action, message));
                        break;
                }
            }
        }
        return response;
    }

    /**
     * Runs on the UI thread when dispatchMessage queues it. After the handler returns, each action
     * that arrives is tracked under its label, including actions that fall to the default branch;
     * dispatchMessage never routes FETCH_AUTH_TOKEN here.
     */
    void handleAction(final CustomCardAction action, final JsMessage message) {
        switch (action) {
            case SWIPE_UP:
                // Already on the UI thread here, so runOnUiThread runs the created runnable at
                // once.
                activity.runOnUiThread(SwipeUpRunnable.create(activity));
                break;

            case SWIPE_DOWN:
                activity.runOnUiThread(SwipeDownRunnable.create(activity));
                break;

            case SWIPE_RIGHT:
                // A right swipe only hides the activity's empty state.
                activity.hideEmptyState();
                break;

            case SHARE:
                handleShare(message);
                break;

            case TOGGLE_ACTION_BAR:
                toggleActionBar();
                break;

            case MARK_CARD_FOR_DELETION:
                markForDeletion();
                break;

            case OPEN_URL:
                openUrl(message);
                break;

            case ANALYTICS:
                trackAnalytics(message);
                break;

            case DFP_AD_CLICKED:
                onDfpAdClicked();
                break;

            case DFP_AD_CLICKED_WITHOUT_APP_SWITCH:
                onDfpAdClickedWithoutAppSwitch();
                break;

            default:
                // do nothing
                break;
        }

        analytics.trackCustomCardAction(cardId, action.getLabel());
    }

    private String getAuthToken() {
        return deviceInfo.getAuthToken();
    }

    /**
     * Image data takes priority over text: when both are present, the text goes along with the
     * image, and when both are missing nothing is shared. The null package lets the user pick the
     * target app in a chooser.
     */
    private void handleShare(final JsMessage message) {
        if (message != null && message.getParams() != null) {
            final String text = Utilities.defaultIfNull(message.getParams().getText(), "");
            final String imageData = message.getParams().getImageData();
            if (!TextUtils.isEmpty(imageData)) {
                shareImage(text, imageData, null);
            } else if (!TextUtils.isEmpty(text)) {
                shareText(text, null);
            }
        }
    }

    /**
     * Unlike handleShare, an empty package name cancels the share, so this path never shows a
     * chooser.
     */
    void shareAppContent(final JsAppShare appShare) {
        if (appShare != null && appShare.getParams() != null) {
            final String text = Utilities.defaultIfNull(appShare.getParams().getText(), "");
            final String imageData = appShare.getParams().getImageData();
            final String packageName = appShare.getPackageName();
            if(!TextUtils.isEmpty(packageName)) {
                if (!TextUtils.isEmpty(imageData)) {
                    shareImage(text, imageData, packageName);
                } else if (!TextUtils.isEmpty(text)) {
                    shareText(text, packageName);
                }
            }
        }
    }

    /**
     * If the pinned app is missing or cannot take the intent, startActivity throws, and the error
     * is only logged.
     */
    private void shareText(final String text, final String pkg) {
        try {
            final Intent intent = Sharer.createTextIntentWithTarget(
                    activity,
                    null,
                    "Crisp news in 60 words",
                    "mini",
                    text);
            // With a package name, the intent goes straight to that app; without one, a chooser
            // titled with the tenant's share string is shown.
            if (!TextUtils.isEmpty(pkg)) {
                intent.setPackage(pkg);
                activity.startActivity(intent);
            } else {
                activity.startActivity(Intent.createChooser(
                        intent,
                        Utilities.getTenantString(activity, deviceInfo.getTenant(), R.string.share)));
            }
        } catch (Exception error) {
            Logger.logErrorWithCause("JSInterface", "exception in shareText", error);
        }
    }

    private void shareImage(final String text, final String imageData, final String pkg) {
        // Decoding and saving run on a background thread; onPostExecute then starts the share
        // intent on the UI thread.
        new AsyncTask<Void, Void, File>() {

            @Override
            protected File doInBackground(Void... params) {
                File file = null;
                try {
                    // Malformed Base64 throws here; the catch below leaves file null, which
                    // cancels the share.
                    final byte[] imageBytes = Base64.decode(imageData, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    final InShortsApp appContext = InShortsApp.getInstance();
                    // The file name is the same for every image share.
                    final String fileName = TextFormatter.getStringResource(activity, R.string.app_name) + ".jpg";
                    file = DiskUtils.saveBitmap(appContext, fileName, bitmap, 80);
                } catch (Exception error) {
                    Logger.logErrorWithCause("JSInterface", "exception in shareImage doInBackground", error);
                }
                return file;
            }

            @Override
            protected void onPostExecute(File file) {
                // A null file means decoding or saving failed, so no share starts.
                if (file != null) {
                    try {
                        final Intent intent = Sharer.createImageIntent(
                                activity,
                                file,
                                null,
                                "Crisp news in 60 words", "mini",
                                text);
                        if (!TextUtils.isEmpty(pkg)) {
                            intent.setPackage(pkg);
                            activity.startActivity(intent);
                        } else {
                            activity.startActivity(Intent.createChooser(
                                    intent,
                                    Utilities.getTenantString(activity, deviceInfo.getTenant(), R.string.share)));
                        }
                    } catch (Exception error) {
                        Logger.logErrorWithCause("JSInterface", "exception in shareImage onPostExecute", error);
                    }
                }
            }
        }.execute();
    }

    /**
     * openOutside and preferChrome both default to true when the page leaves them out. Example:
     * {url: u} alone opens u outside the app, trying the pinned package first. {url: u,
     * openOutside: false} loads u in the card. {url: u, preferChrome: false} passes u to
     * IntentUtils.startIntentUri.
     */
    private void openUrl(final JsMessage message) {
        try {
            if (message != null && message.getParams() != null) {
                JsParams params = message.getParams();
                final String url = params.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Boolean openOutside = Utilities.defaultIfNull(params.getOpenOutside(), true);
                    Boolean forceChrome = Utilities.defaultIfNull(params.getPreferChrome(), true);
                    if (!openOutside) {
                        loadUrlInCard(url);
                    } else if (forceChrome) {
                        final Intent chrome = IntentUtils.viewIntent(url);
                        chrome.setPackage("com.android.chrome");
                        final Intent noChrome = IntentUtils.viewIntent(url);
                        // The candidates are listed pinned first; if findResolvable returns null,
                        // the unpinned view intent is started anyway, and any failure is logged
                        // below.
                        List<Intent> intentIterable = Arrays.asList(chrome, noChrome);
                        Intent intent = IntentUtils.findResolvable(activity, intentIterable);
                        if (intent == null) {
                            activity.startActivity(noChrome);
                        } else {
                            activity.startActivity(intent);
                        }
                    } else {
                        IntentUtils.startIntentUri((Context) activity, url);
                    }
                }
            }
        } catch (Exception error) {
            Logger.logErrorWithCause("JSInterface", "exception in openUrl", error);
        }
    }

    /**
     * Events with no name are dropped. A null value map is replaced by an empty one, and device_id
     * is then added to it, overwriting any device_id the page sent.
     */
    private void trackAnalytics(final JsMessage message) {
        try {
            if (message != null && message.getParams() != null) {
                final JsParams params = message.getParams();
                final String eventName = params.getEventName();
                Map<String, Object> eventValues = params.getEventValues();
                if (!TextUtils.isEmpty(eventName)) {
                    if (eventValues == null) {
                        eventValues = new HashMap<>();
                    }

                    eventValues.put("device_id", deviceInfo.getDeviceId());
                    analytics.trackCustomEvent(eventName, eventValues);
                }
            }
        } catch (Exception error) {
            Logger.logErrorWithCause("JSInterface", "exception in customAnalytics", error);
        }
    }
}
