/*
 * Hosts an in-app browser: a WebView with toolbar, progress bar, host subtitle and error view,
 * driven by a WebViewPresenter. attachActivity must be called after the binding exists; it sets up
 * WebView settings and clients, builds the overflow menu, and records the window flags that
 * exitFullscreen later restores. Clicked links go through shouldOverrideUrlLoading: internal URLs
 * are routed by openLink according to the current OpenTarget, other URLs go to an intent only when
 * the config allows external links. The chrome client feeds progress, subtitle, new-window
 * requests and fullscreen video back into this view.
 */
package com.lorvetro.mini.app.ui.customView.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.WebViewBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.OpenTarget;
import com.lorvetro.mini.app.share.IntentUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.NetworkUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.WebViewActivity;
import com.lorvetro.mini.app.ui.activities.WebViewViewModel;
import com.lorvetro.mini.app.ui.base.BindingRelativeLayout;
import com.lorvetro.mini.app.ui.base.RelativeLayoutViewModel;
import com.lorvetro.mini.app.ui.customView.HandlerPresenter;
import com.lorvetro.mini.app.ui.customView.ObservableStatePresenter;

import java.util.Arrays;

public class CustomWebView extends BindingRelativeLayout implements AdapterView.OnItemClickListener, WebViewContract {
    /**
     * Also decides multiple-window support, applied in setLinkHandler.
     */
    private OpenTarget linkHandler = OpenTarget.DEFAULT;
    /**
     * Null until attachActivity; the fullscreen methods do nothing while it is null.
     */
    private Activity activity;
    ListPopupWindow overflowMenu;
    private CustomChromeClient chromeClient;
    /**
     * Snapshot taken once in attachActivity and written back wholesale by exitFullscreen, so flag
     * changes made in between are lost on exit.
     */
    private int savedWindowFlags;
    private int savedSystemUiVisibility;

    @Override
    public RelativeLayoutViewModel createViewModel() {
        return initBinding();
    }

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_web_view;
    }


    /**
     * Builds a new presenter with this view as its contract, so presenter calls such as toggleMenu
     * come back here.
     */
    public WebViewPresenter initBinding() {
        return new WebViewPresenter(this, getContext());
    }

    @Override
    protected void onBindingReady() {
        super.onBindingReady();
        setBackgroundColor(Color.WHITE);
    }

    public void setCloseIcon() {
        ((WebViewBinding) binding).backButton.setImageResource(R.drawable.ic_cross);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings webSettings = ((WebViewBinding) binding).webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Render priority is only set below API 18, and any failure is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            } catch (Exception e) {
                // do nothing
            }
        }
        try {
            // Any exception, such as a missing appConfig, leaves the WebView's default user agent
            // in place.
            webSettings.setUserAgentString(buildUserAgent(((WebViewPresenter) viewModel).appConfig));
        } catch (Exception e) {
            // do nothing
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages may not load HTTP scripts or frames; HTTP images still load.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Reapplies the current handler so the multiple-window setting matches it.
        setLinkHandler(linkHandler);
    }

    private void setupWebView() {
        configureSettings();
        ((WebViewBinding) binding).webView.setBackgroundColor(Color.WHITE);
        ((WebViewBinding) binding).webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        ((WebViewBinding) binding).webView.setLongClickable(false);
        ((WebViewBinding) binding).webView.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never navigates on a click by itself: internal
            // URLs go to handleLink, external ones become an intent only when the config allows it
            // and are otherwise dropped, and empty URLs do nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        if (Utilities.isInternalUrl(url)) {
                            handleLink(url);
                        } else {
                            if (((WebViewPresenter) viewModel).appConfig.getConfigEnableExternalLinks()) {
                                IntentUtils.startIntentUri(view.getContext(), url);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logErrorWithCause("CustomWebView", "caught exception in shouldOverrideUrlLoading", e);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onProgressChanged ignores about:blank, so the progress bar is finished here
                // instead.
                if ("about:blank".equals(url)) {
                    finishProgress();
                }
                setTitleText(Utilities.getHostName(view.getUrl()));
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                startProgress();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, with no prompt and no way to proceed.
                handler.cancel();
            }
        });
        chromeClient = new CustomChromeClient(((WebViewBinding) binding).webView, ((WebViewBinding) binding).headerLayout, null, ((WebViewBinding) binding).webView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress 0 to 100 becomes a scale fraction, for example 40 gives scaleX 0.4; at
                // exactly 100 the bar is finished and its container hidden.
                if (!"about:blank".equals(view.getUrl())) {
                    if (progress < 100) {
                        setProgress(progress / 100f);
                    } else if (progress == 100) {
                        finishProgress();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleText(Utilities.getHostName(view.getUrl()));
            }

            // Takes the URL of the link under the last touch and opens it through an intent;
            // returning false means no new WebView window is created. The WebView only calls this
            // when multiple windows are enabled, which setLinkHandler does only for DEFAULT.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                try {
                    String url = null;
                    WebView.HitTestResult result = view.getHitTestResult();
                    if (result != null) {
                        url = result.getExtra();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        IntentUtils.startIntentUri(view.getContext(), url);
                    }
                } catch (Exception e) {
                    Logger.logErrorWithCause("CustomWebView", "caught exception in onCreateWindow", e);
                }
                return false;
            }
        };
        // Entering fullscreen hides the toolbar and progress container; leaving restores the
        // window and shows the toolbar again.
        chromeClient.setFullscreenListener((isFullScreen) -> {
            if (isFullScreen) {
                enterFullscreen();
                hideErrorView();
            } else {
                exitFullscreen();
                showErrorView();
            }
        });
        ((WebViewBinding) binding).webView.setWebChromeClient(chromeClient);
    }

    /**
     * Order matters: setupWebView needs the binding, and saveWindowState must run before any
     * fullscreen change so it records the normal window state.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        setupWebView();
        setupOverflowMenu();
        saveWindowState(activity);
    }

    public void setLinkHandler(OpenTarget linkHandler) {
        // Null falls back to DEFAULT, which is also the field's starting value.
        if (linkHandler == null) {
            linkHandler = OpenTarget.DEFAULT;
        }
        this.linkHandler = linkHandler;
        WebSettings webSettings = ((WebViewBinding) binding).webView.getSettings();
        switch (linkHandler) {
            case DEFAULT:
                webSettings.setSupportMultipleWindows(true);
                break;
            case INTERNAL:
                webSettings.setSupportMultipleWindows(false);
                break;
            case ACTIVITY:
                webSettings.setSupportMultipleWindows(false);
                break;
            case EXTERNAL:
                webSettings.setSupportMultipleWindows(false);
                break;
        }
    }

    private void saveWindowState(Activity activity) {
        savedWindowFlags = activity.getWindow().getAttributes().flags;
        savedSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    public void onResume() {
        ((WebViewBinding) binding).webView.onResume();
    }

    public void onPause() {
        ((WebViewBinding) binding).webView.onPause();
    }

    /**
     * A null or invalid URL, or no network connection, shows the error view instead of loading;
     * its listener asks the presenter to close this screen.
     */
    public void openUrl(String url) {
        if (url == null || !URLUtil.isValidUrl(url) || !NetworkUtils.isConnected(getContext())) {
            ((WebViewBinding) binding).errorView.setVisibility(VISIBLE);
            ((WebViewBinding) binding).webView.setVisibility(GONE);
            ((WebViewBinding) binding).errorView.showError(R.drawable.ic_error, R.string.native_retry, R.string.native_error_message_title, R.string.native_error_message_back);
            ((ObservableStatePresenter) ((WebViewBinding) binding).errorView.getViewModel()).setListener(() -> {
                ((WebViewPresenter) viewModel).notifyClose();
            });
        } else {
            ((WebViewBinding) binding).errorView.setVisibility(GONE);
            ((WebViewBinding) binding).webView.setVisibility(VISIBLE);
            ((WebViewBinding) binding).webView.loadUrl(url);
        }
    }

    /**
     * target must not be null, since switching on a null enum throws. DEFAULT and INTERNAL load in
     * the given WebView; ACTIVITY loads in place only inside WebViewActivity and otherwise starts
     * one in English; EXTERNAL hands the URL to another app.
     */
    public static void openLink(Activity activity, WebView webView, OpenTarget target, String url) {
        switch (target) {
            case DEFAULT:
                webView.loadUrl(url);
                break;
            case INTERNAL:
                webView.loadUrl(url);
                break;
            case ACTIVITY:
                if (activity instanceof WebViewActivity) {
                    webView.loadUrl(url);
                } else {
                    WebViewViewModel.launchWebView(activity, url, Language.ENGLISH, true, target);
                }
                break;
            case EXTERNAL:
                try {
                    // The first candidate is pinned to the Chrome package; the second is a plain
                    // view intent that any browser can take.
                    Intent chromeIntent = IntentUtils.viewIntent(url);
                    chromeIntent.setPackage("com.android.chrome");

                    Intent browserIntent = IntentUtils.viewIntent(url);

                    Intent intent = IntentUtils.findResolvable(activity, Arrays.asList(chromeIntent, browserIntent));
                    // With nothing resolvable, the plain intent is started anyway; if no app takes
                    // it, the exception is caught and logged below.
                    if (intent == null) {
                        activity.startActivity(browserIntent);
                    } else {
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.logErrorWithCause("CustomWebView", "exception in handleLink", e);
                }
                break;
        }
    }

    void handleLink(String url) {
        openLink(activity, ((WebViewBinding) binding).webView, linkHandler, url);
    }

    /**
     * Back is consumed while video is fullscreen, then used to dismiss an open menu, then to go
     * back in history; false means the caller should handle it.
     */
    public boolean handleBackPress() {
        if (chromeClient != null && chromeClient.isVideoFullscreen()) {
            return true;
        }
        if (overflowMenu != null && overflowMenu.isShowing()) {
            overflowMenu.dismiss();
            return true;
        }
        if (hasBackHistory(((WebViewBinding) binding).webView)) {
            ((WebViewBinding) binding).webView.goBack();
            return true;
        }
        return false;
    }

    public void setCloseListener(HandlerPresenter.DismissListener listener) {
        ((WebViewPresenter) this.viewModel).closeListener = listener;
    }

    public boolean onBackPressed() {
        return handleBackPress();
    }

    /**
     * Null-safe so the menu adapter can ask before the WebView exists.
     */
    boolean hasBackHistory(WebView webView) {
        return (webView != null && webView.canGoBack());
    }

    boolean hasForwardHistory(WebView webView) {
        return (webView != null && webView.canGoForward());
    }

    /**
     * Appends a fixed suffix to the system http.agent property; the try only guards the property
     * read.
     */
    private static String getOldUserAgent() {
        String agent = null;
        try {
            agent = System.getProperty("http.agent");
            agent = agent + ";Mobile;Android;mini(v,703)";
        } catch (Exception e) {
            // do nothing
        }
        return agent;
    }

    /**
     * Fills placeholders in the configured template, for example "Mini {model} {build}" with model
     * X1 and build id AB12 gives "Mini X1 Build/AB12"; an empty build id removes {build} entirely.
     * An empty template uses the system agent instead. config must not be null.
     */
    public static String buildUserAgent(AppPreferences config) {
        String userAgent = config.getConfigUserAgent();
        if (TextUtils.isEmpty(userAgent)) {
            return getOldUserAgent();
        } else {
            return userAgent
                    .replace("{release}", Build.VERSION.RELEASE)
                    .replace("{model}", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL)
                    .replace("{build}", TextUtils.isEmpty(Build.ID) ? "" : "Build/" + Build.ID)
                    .replace("{app_version}", String.valueOf(703));
        }
    }

    @Override
    public void toggleMenu() {
        // Does nothing until setupOverflowMenu has run in attachActivity.
        if(overflowMenu != null){
            if(overflowMenu.isShowing()){
                overflowMenu.dismiss();
            }else {
                overflowMenu.show();
            }
        }
    }



    /**
     * A modal popup 220 dp wide, anchored to the forward button and aligned to its end; the
     * anonymous adapter ties its back and forward row to this WebView's history.
     */
    private void setupOverflowMenu() {
        overflowMenu = new ListPopupWindow(getContext());
        overflowMenu.setAnchorView(((WebViewBinding) binding).forwardButton);
        overflowMenu.setModal(true);
        overflowMenu.setWidth(Utilities.dpToPixels(220.0F, getContext()));
        overflowMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        overflowMenu.setDropDownGravity(Gravity.END);
        overflowMenu.setOnItemClickListener(this);
        OverflowMenuAdapter adapter = new OverflowMenuAdapter(getContext()) {
            @Override
            boolean canGoBack() {
                return hasBackHistory(((WebViewBinding) binding).webView);
            }

            @Override
            boolean canGoForward() {
                return hasForwardHistory(((WebViewBinding) binding).webView);
            }

            @Override
            void goBack() {
                ((WebViewBinding) binding).webView.goBack();
            }

            @Override
            void goForward() {
                ((WebViewBinding) binding).webView.goForward();
            }

            @Override
            void closePopup() {
                overflowMenu.dismiss();
            }
        };
        overflowMenu.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        overflowMenu.dismiss();
        switch (i) {
            case 1:
                copyLink(((WebViewBinding) binding).webView.getUrl());
                break;
            case 2:
                openInBrowser(((WebViewBinding) binding).webView.getUrl());
                break;
        }
    }

    /**
     * The current URL may be null, in which case the clip holds no text.
     */
    private void copyLink(String url) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("inshorts", url);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    private void openInBrowser(String url) {
        try {
            activity.startActivity(IntentUtils.viewIntent(url));
        } catch (Exception e) {
            Logger.logErrorWithCause("CustomWebView", "exception in openLinkExternal", e);
        }
    }

    /**
     * progress is a fraction from 0 to 1 applied as horizontal scale.
     */
    void setProgress(float progress) {
        ((WebViewBinding) binding).progressBar.setScaleX(progress);
    }

    /**
     * Also hides the container around the bar, so a finished load leaves no bar on screen.
     */
    void finishProgress() {
        ((WebViewBinding) binding).progressBar.setScaleX(1f);
        ((WebViewBinding) binding).webContainer.setVisibility(GONE);
    }

    /**
     * Only shows progress while the back button is visible, starting the bar at 5 percent width.
     */
    void startProgress() {
        if (((WebViewBinding) binding).backButton.getVisibility() == VISIBLE) {
            ((WebViewBinding) binding).progressBar.setScaleX(0.05f);
            ((WebViewBinding) binding).webContainer.setVisibility(VISIBLE);
        }
    }

    void setTitleText(String subTitle) {
        // Hides the subtitle when the host is empty or contains the fixed domain string.
        if (TextUtils.isEmpty(subTitle) || subTitle.contains("inshorts.com")) {
            ((WebViewBinding) binding).subtitle.setVisibility(GONE);
        } else {
            ((WebViewBinding) binding).subtitle.setText(subTitle);
            ((WebViewBinding) binding).subtitle.setVisibility(VISIBLE);
        }
    }

    void hideErrorView() {
        ((WebViewBinding) binding).toolbar.setVisibility(GONE);
        ((WebViewBinding) binding).webContainer.setVisibility(GONE);
    }

    void showErrorView() {
        ((WebViewBinding) binding).toolbar.setVisibility(VISIBLE);
    }

    /**
     * Frees orientation to the sensor, adds fullscreen and keep-screen-on flags on top of the
     * current ones, and dims the system bars.
     */
    void enterFullscreen() {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(layoutParams);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }

    /**
     * Locks portrait and replaces the flags with the saved snapshot rather than clearing just the
     * two added ones.
     */
    public void exitFullscreen() {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.flags = savedWindowFlags;
            activity.getWindow().setAttributes(layoutParams);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            }
        }
    }
}
