/*
 * Holds one optional DoneCallback, set or replaced through setCallback, and runs it from
 * invokeCallback, which does nothing while none is set.
 */
package com.lorvetro.mini.app.ui.customView;

import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class CallbackHolder extends FrameViewModel<Object> {
    private ShareViewModel.DoneCallback callback;

    public void invokeCallback() {
        if (callback != null) {
            callback.done();
        }
    }

    protected CallbackHolder() {
        super(null, null);
    }

    public void setCallback(ShareViewModel.DoneCallback callback) {
        this.callback = callback;
    }
}
