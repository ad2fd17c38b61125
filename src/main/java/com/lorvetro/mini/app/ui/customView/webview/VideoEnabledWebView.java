/*
 * A WebView that turns on JavaScript whenever a chrome client is set and keeps any
 * CustomChromeClient it receives. It tracks whether the last clamped horizontal scroll hit the
 * left edge, the right edge or both, so callers can ask isOverScrolled per direction. overScrollBy
 * records the latest horizontal delta, onOverScrolled uses it to pick the edge, and
 * updateOverScroll clears an edge flag once the page can move away from it. Every load method
 * passes through an empty onBeforeLoad hook first.
 */
package com.lorvetro.mini.app.ui.customView.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

public class VideoEnabledWebView extends WebView {
    /**
     * Set only when the client given to setWebChromeClient is a CustomChromeClient.
     */
    private CustomChromeClient customChromeClient;

    /**
     * Latest horizontal delta from overScrollBy; onOverScrolled reads it to decide which edge was
     * hit.
     */
    private int lastDeltaX = 0;
    private boolean overScrolledLeft = false;
    private boolean overScrolledRight = false;
    private boolean playingVideo = false;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebChromeClient(WebChromeClient client) {
        // JavaScript is switched on as a side effect of installing any chrome client.
        getSettings().setJavaScriptEnabled(true);
        if(client instanceof CustomChromeClient){
            this.customChromeClient = (CustomChromeClient)client;
        }
        super.setWebChromeClient(client);
    }
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        onBeforeLoad();
        super.loadData(data, mimeType, encoding);
    }


    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        onBeforeLoad();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        onBeforeLoad();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        onBeforeLoad();
        super.loadUrl(url, additionalHttpHeaders);
    }

    // Hook run before any content is loaded; currently does nothing.
    private void onBeforeLoad() {
    }

    /**
     * Negative direction asks about the left edge, positive about the right, and zero is always
     * false.
     */
    public boolean isOverScrolled(int direction) {
        if (direction < 0) {
            return overScrolledLeft;
        } else if (direction > 0) {
            return overScrolledRight;
        } else {
            return false;
        }
    }

    /**
     * Clears the flag for the opposite edge when the page can scroll toward direction, for example
     * after hitting the right edge, a call with -1 clears it if the page can scroll left.
     */
    public void updateOverScroll(int direction) {
        if (direction < 0) {
            if (overScrolledRight && canScrollHorizontally(direction)) {
                overScrolledRight = false;
            }
        }
        if (direction > 0) {
            if (overScrolledLeft && canScrollHorizontally(direction)) {
                overScrolledLeft = false;
            }
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Stored before the superclass call because onOverScrolled, which needs it, is reached
        // from there.
        lastDeltaX = deltaX;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Only a clamped horizontal scroll changes the flags; an unclamped one leaves them
        // unchanged.
        if (clampedX) {
            if (lastDeltaX < 0) {
                overScrolledLeft = true;
                overScrolledRight = false;
            } else if (lastDeltaX > 0) {
                overScrolledLeft = false;
                overScrolledRight = true;
            } else {
                overScrolledRight = true;
                overScrolledLeft = true;
            }
        }
    }

}
