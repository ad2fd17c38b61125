/*
 * Passes values to a ValueCallback at most once per throttle interval of elapsed realtime,
 * dropping any emit that comes too soon.
 */
package com.lorvetro.mini.app.ui.gesture;

import android.os.SystemClock;

public class ThrottledValueDispatcher<T>
{
    public interface ValueCallback<T>
    {
        void onValue(T value);
    }

    private final long throttleInterval;
    private long lastEmitTime;
    private ValueCallback<T> valueCallback;

    public ThrottledValueDispatcher(long throttleInterval, ValueCallback<T> valueCallback)
    {
        this.throttleInterval = throttleInterval;
        this.valueCallback = valueCallback;
    }

    public final void emit(T value)
    {
        long currentTime = SystemClock.elapsedRealtime();

        // Strictly greater: with interval 200 and a run at 1000, an emit at 1200 is dropped and
        // one at 1201 goes through.
        if(currentTime - lastEmitTime > throttleInterval)
        {
            lastEmitTime = currentTime;

            valueCallback.onValue(value);
        }
    }
}
