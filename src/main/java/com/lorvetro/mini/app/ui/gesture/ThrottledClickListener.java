/*
 * Runs a ClickAction on a click or triggerClick only if more than throttleInterval ms of elapsed
 * realtime have passed since its last run.
 */
package com.lorvetro.mini.app.ui.gesture;

import android.os.SystemClock;
import android.view.View;

public class ThrottledClickListener implements View.OnClickListener
{
    private final long throttleInterval;
    private long lastClickTime;
    private ClickAction clickAction;

    public interface ClickAction
    {
        void run();
    }

    public ThrottledClickListener(long throttleInterval, ClickAction clickAction)
    {
        this.throttleInterval = throttleInterval;
        this.clickAction = clickAction;
    }

    public final void triggerClick()
    {
        dispatchIfReady();
    }

    private final void dispatchIfReady()
    {
        long currentTime = SystemClock.elapsedRealtime();

        // Interval 500: runs at 1000 and 1600 go through and one at 1300 is dropped; dropped calls
        // leave lastClickTime alone, so they never extend the wait.
        if(currentTime - lastClickTime > throttleInterval)
        {
            lastClickTime = currentTime;

            clickAction.run();
        }
    }

    @Override
    public void onClick(View v)
    {
        dispatchIfReady();
    }
}
