/*
 * A WebView whose canScrollHorizontally and canScrollVertically answers can be forced to true by
 * three flags, so a parent that checks them before taking a gesture leaves it to the page.
 * consumeTouches alone claims both axes, while each axis flag claims its own axis and stops
 * consumeTouches from claiming the other one.
 */
package com.lorvetro.mini.app.ui.customView.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomCardWebView extends WebView {
    private boolean consumeTouches;
    private boolean consumeVerticalTouches;
    private boolean consumeHorizontalTouches;

    public CustomCardWebView(Context context) {
        super(context);
    }

    public CustomCardWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCardWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CustomCardWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The privateBrowsing argument is ignored; this simply uses the three-argument constructor.
     */
    public CustomCardWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle);
    }

    public void setConsumeTouches(boolean consumeTouches) {
        this.consumeTouches = consumeTouches;
    }

    public void setConsumeVerticalTouches(boolean consumeTouches) {
        this.consumeVerticalTouches = consumeTouches;
    }

    public void setConsumeHorizontalTouches(boolean consumeTouches) {
        this.consumeHorizontalTouches = consumeTouches;
    }


    @Override
    public boolean canScrollHorizontally(int direction) {
        if(consumeHorizontalTouches){
            return true;
        }
        // With consumeTouches and consumeVerticalTouches both true, horizontal is not forced, so
        // this falls through to the page's real answer.
        if(consumeTouches && !consumeVerticalTouches){
            return true;
        }
        return super.canScrollHorizontally(direction);

    }

    @Override
    public boolean canScrollVertically(int direction) {
        if(consumeVerticalTouches){
            return true;
        }
        // Mirror of the horizontal rule: consumeHorizontalTouches switches off the blanket
        // vertical claim from consumeTouches.
        if(consumeTouches && !consumeHorizontalTouches){
            return true;
        }
        return super.canScrollVertically(direction);
    }
}
