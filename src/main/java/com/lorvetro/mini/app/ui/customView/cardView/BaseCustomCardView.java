/*
 * Shows a web page inside a card. It loads the card's base URL with device headers into a web
 * view, shows an error view when the main frame fails, and tells the page when the card appears or
 * hides through script callbacks. setupWebView sets up the settings, both clients and the script
 * bridge, loads the page, and after layout marks the card visible if it is the resumed activity's
 * current card. The view model's loadingState, hasLoadError and pageUrl are shared by the web view
 * client, the retry listener and the script bridge. Subclasses supply the web view client and the
 * bridge.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.CustomCardBinding;
import com.lorvetro.mini.app.feed.OpenTarget;
import com.lorvetro.mini.app.share.CustomCardUtils;
import com.lorvetro.mini.app.share.IntentUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.customView.ObservableStatePresenter;
import com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper.CustomCardViewJSInterface;
import com.lorvetro.mini.app.ui.customView.webview.CustomWebView;

import java.util.Map;

/**
 * Both abstract factories are called inside setupWebView, so subclasses must be able to build
 * their client and bridge while the web view is being set up.
 */
public abstract class BaseCustomCardView<VM extends CardViewModel> extends CardPresenter<CustomCardBinding, CardViewModel> implements CardViewCallback {
    CustomCardViewJSInterface jsInterface;
    /**
     * Set in setupWebView from the view model's placement; it decides multiple-window support and
     * how internal links open.
     */
    OpenTarget openMode = OpenTarget.DEFAULT;
    boolean isLoading;
    /**
     * Volatile because the script bridge reads it in isCardAtFront, which runs on the page-script
     * thread rather than the UI thread.
     */
    volatile boolean isVisible;
    /**
     * Set by a main-frame error and cleared after each load; while set, onPageFinished leaves
     * loadingState on so the error view stays up.
     */
    boolean hasLoadError;
    /** The page the web view shows now, as it started loading; read by the page's script calls. */
    volatile String pageUrl;

    public BaseCustomCardView(BaseVideoActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_card;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected CustomCardBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean forDialog) {
        // Delegates to setupWebView, which runs the parent inflation first, so binding is set by
        // the time it is returned.
        setupWebView(inflater, container, forDialog);
        return binding;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected CustomCardBinding setupWebView(LayoutInflater inflater, ViewGroup container, boolean forDialog) {
        // Must come first: every later step reads binding.
        super.inflateBinding(inflater, container, forDialog);
        ((ObservableStatePresenter) binding.errorView.getViewModel())
                .setListener(() -> {
                    viewModel.loadingState.set(true);
                    binding.errorView.setLoadingState();
                    loadUrlWithParams();
                });
        // Touch-consumption flags come from the view model; shouldOverrideUrlLoading later turns
        // consumeTouches off for internal links in DEFAULT or INTERNAL mode.
        binding.webView.setConsumeTouches(viewModel.isConsumeTouches());
        binding.webView.setConsumeVerticalTouches(viewModel.isConsumeVerticalTouches());
        binding.webView.setConsumeHorizontalTouches(viewModel.isConsumeHorizontalTouches());
        WebSettings s = binding.webView.getSettings();
        s.setJavaScriptEnabled(true);
        // Cached resources are used even when expired, and the network only when nothing is
        // cached.
        s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        s.setDomStorageEnabled(true);
        // The mixed-content and third-party cookie calls need Lollipop; older versions only get
        // general cookie acceptance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        OpenTarget openTarget = OpenTarget.fromValue(viewModel.getPlacement());
        // Runs after the settings are read because it toggles multiple-window support on the same
        // settings.
        setOpenMode(openTarget);

        binding.webView.setWebViewClient(createWebViewClient());
        binding.webView.setWebChromeClient(createChromeClient());

        // Must exist before the first load: onPageFinished calls jsInterface.getDeviceParams.
        // Pages reach it as the global "android".
        jsInterface = createJsInterface();
        binding.webView.addJavascriptInterface(jsInterface, "android");

        updateContent();

        // Posted so the check runs after the current UI pass; cards that are not the current one
        // on a resumed activity stay unnotified.
        binding.getRoot().post(() -> {
            if (viewModel.activity.isResumed() && viewModel.activity.getCurrentCard() == this) {
                onVisibilityChanged(true);
            }
        });
        return binding;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void updateContent() {
        // Clears the loading flags before reloading, so a refresh starts with the loading overlay
        // off.
        isLoading = false;
        viewModel.loadingState.set(false);

        loadUrlWithParams();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        this.isVisible = isVisible;
        if (isVisible) {
            binding.webView.onResume();
        } else {
            binding.webView.onPause();
        }
        notifyAppearance(isVisible);
    }

    @Override
    public void onPause() {
        binding.webView.onPause();
    }

    @Override
    public void onResume() {
        onVisibilityChanged(true);
    }

    @Override
    public void onHide() {
        onVisibilityChanged(false);
    }

    private void loadUrlWithParams() {
        // Preferences are read on every call, so a retry sends current values.
        String deviceId = viewModel.prefs.getDeviceId();
        String fcmToken = viewModel.prefs.getDeviceRegId();
        String tenantCode = viewModel.prefs.getTenant().getCode();
        boolean nightMode = viewModel.prefs.isNightMode();
        String gaid = viewModel.prefs.getAdvertisingId();
        Map<String, String> headers = CustomCardUtils.buildHeaders(deviceId, fcmToken, tenantCode, nightMode, gaid);
        // Only the device id goes into the URL; the other values travel as request headers.
        String url = CustomCardUtils.buildUrl(viewModel.getBaseUrl(), deviceId);

        binding.webView.loadUrl(url, headers);
        // Cleared after loadUrl because loading is asynchronous; error callbacks for this load
        // arrive later and can set it again.
        hasLoadError = false;
    }

    void notifyAppearance(boolean isVisible) {
        if (isVisible) {
            Utilities.runJsCallback(binding.webView, "custom_card_did_appear");
        } else {
            Utilities.runJsCallback(binding.webView, "custom_card_did_hide");
        }
    }

    void setOpenMode(OpenTarget openTarget) {
        // Null falls back to DEFAULT. Only DEFAULT enables multiple windows, so only then do
        // new-window requests reach CardWebChromeClient.onCreateWindow.
        OpenTarget openTargetNull = openTarget == null ? OpenTarget.DEFAULT : openTarget;
        openMode = openTargetNull;
        WebSettings settings = binding.webView.getSettings();
        switch (openTargetNull) {
            case DEFAULT:
                settings.setSupportMultipleWindows(true);
                break;
            case INTERNAL:
            case ACTIVITY:
            case EXTERNAL:
                settings.setSupportMultipleWindows(false);
                break;
        }
    }

    protected WebChromeClient createChromeClient() {
        return new CardWebChromeClient();
    }

    void loadCustomUrl(String url) {
        CustomWebView.openLink(viewModel.activity, binding.webView, openMode, url);
    }

    public void showErrorState() {
        // Turns the loading state on so the error view, with its retry button, shows over the
        // page.
        viewModel.loadingState.set(true);
        binding.errorView.showError(R.drawable.ic_error, R.string.native_btn_text
                , R.string.native_error_message_title, R.string.native_error_message);
    }

    protected abstract WebViewClient createWebViewClient();

    protected abstract CustomCardViewJSInterface createJsInterface();

    /**
     * Each override hands UI work to runOnUiThread because bridge calls arrive off the UI thread.
     */
    abstract class CardJsInterface extends CustomCardViewJSInterface {
        public CardJsInterface(BaseVideoActivity activity, String cardTarget) {
            super(activity, cardTarget);
        }

        @Override
        protected void toggleActionBar() {
            viewModel.activity.runOnUiThread(() -> viewModel.dismiss());

        }

        @Override
        protected void loadUrlInCard(String url) {
            viewModel.activity.runOnUiThread(() -> binding.webView.loadUrl(url));
        }

        @Override
        protected void sendCallback(String callback, String... params) {
            viewModel.activity.runOnUiThread(() -> Utilities.runJsCallback(binding.webView, callback, params));

        }

        @Override
        protected boolean isCardAtFront() {
            return BaseCustomCardView.this.isVisible;
        }

        @Override
        protected boolean isCardPage() {
            // Compares hosts, so any path on the base URL's host counts as the card page. pageUrl
            // stays null until the first onPageStarted.
            return Utilities.getHostName(pageUrl).equals(Utilities.getHostName(viewModel.getBaseUrl()));
        }
    }

    class CardWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded for isCardPage in the script bridge.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After a main-frame error the overlay is kept, even though a finished event still
            // arrives.
            if (!hasLoadError) {
                viewModel.loadingState.set(false);
            }
            // Runs after every finished page, error pages included.
            jsInterface.getDeviceParams(null);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed sub-resources such as images are ignored; only a main-frame failure shows the
            // error view.
            if (request.isForMainFrame()) {
                hasLoadError = true;
                showErrorState();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the web view never navigates by itself: internal URLs go
            // through loadCustomUrl, others through an intent, and an empty URL does nothing.
            try {
                if (!TextUtils.isEmpty(url)) {
                    if (Utilities.isInternalUrl(url)) {
                        if (openMode == OpenTarget.DEFAULT
                                || openMode == OpenTarget.INTERNAL) {
                            // In DEFAULT or INTERNAL mode the web view stops consuming touches
                            // before the link opens.
                            binding.webView.setConsumeTouches(false);
                        }
                        loadCustomUrl(url);
                    } else {
                        IntentUtils.startIntentUri(view.getContext(), url);
                    }
                }
            } catch (Exception e) {
                Logger.logErrorWithCause("BaseCustomCV", "caught exception in shouldOverrideUrlLoading", e);
            }
            return true;
        }

    }

    class CardWebChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            try {
                WebView.HitTestResult result = view.getHitTestResult();
                String url = null == result ? null : result.getExtra();
                if (!TextUtils.isEmpty(url)) {
                    IntentUtils.startIntentUri(view.getContext(), url);
                }
            } catch (Exception e) {
                Logger.logErrorWithCause("BaseCustomCV", "caught exception in onCreateWindow", e);
            }
            return false;
        }
    }
}
