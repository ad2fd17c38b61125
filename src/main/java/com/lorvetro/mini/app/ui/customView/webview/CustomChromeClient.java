/*
 * Runs a web page's fullscreen video inside the screen's own views. onShowCustomView stores the
 * video view and its callback, swaps the content for the video container and notifies the
 * listener. onHideCustomView undoes each step, tells the web view the view is gone and clears the
 * stored pair. The isVideoFullscreen flag keeps show and hide strictly alternating: a second show
 * is declined and a second hide does nothing.
 */
package com.lorvetro.mini.app.ui.customView.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * WebChromeClient that lets a page's video go fullscreen inside the screen: when the page asks to
 * show its video view, the regular content is hidden and the video view is added to the given
 * video container; hiding it (or a back press while fullscreen) puts everything back. A listener
 * hears each switch so the screen can hide or restore its own chrome.
 */
public class CustomChromeClient extends WebChromeClient {

    public interface FullscreenListener {
        void onFullscreenChanged(boolean isFullScreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;

    private boolean isVideoFullscreen;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private FullscreenListener fullscreenListener;

    /**
     * @param activityNonVideoView the content hidden while a video is fullscreen
     * @param activityVideoView    the container the video view is shown in
     * @param loadingView          shown by the page while the video loads; may be null
     * @param webView              the web view this client is set on (it keeps the client itself)
     */
    public CustomChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView,
                              VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Calling onCustomViewHidden at once tells the web view that its view will not be shown.
        if (isVideoFullscreen || activityVideoView == null) {
            // Already showing one, or nowhere to show it: decline the new view.
            callback.onCustomViewHidden();
            return;
        }
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;

        if (activityNonVideoView != null) {
            // INVISIBLE, unlike GONE, keeps the content's layout, so it comes back in place
            // without a new layout pass moving it.
            activityNonVideoView.setVisibility(View.INVISIBLE);
        }
        // Added at full size so the video fills the container.
        activityVideoView.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);

        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(true);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is not used; both overloads end in the same path.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        // Makes a repeated hide harmless, such as a back press followed by the web view's own
        // hide.
        if (!isVideoFullscreen) {
            return;
        }
        // The flag is cleared first, so if the callback below leads back into onHideCustomView,
        // the guard above returns at once.
        isVideoFullscreen = false;
        if (videoView != null && activityVideoView != null) {
            activityVideoView.removeView(videoView);
        }
        if (activityVideoView != null) {
            activityVideoView.setVisibility(View.INVISIBLE);
        }
        if (activityNonVideoView != null) {
            activityNonVideoView.setVisibility(View.VISIBLE);
        }
        // Tell the page its video view is gone (the web view may already know, which is fine).
        if (videoViewCallback != null) {
            try {
                videoViewCallback.onCustomViewHidden();
            } catch (RuntimeException ignored) {
                // Some WebView versions throw when the callback was already used.
            }
        }
        // Dropping both references lets the video view be freed and makes the next show start
        // clean.
        videoView = null;
        videoViewCallback = null;

        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView != null) {
            // Made visible each time the web view asks for it.
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }
}
