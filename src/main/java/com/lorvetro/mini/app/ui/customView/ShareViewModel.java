/*
 * Relays the share view's toggle, submit and done events to listener fields. Toggle and submit act
 * only while the loading flag is true, which it is from construction; the done callback is
 * optional and skipped when unset.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

import java.util.List;

public class ShareViewModel extends FrameViewModel<ShareView> {
    ToggleListener changeListener;
    ShareListener shareListener;
    List<String> pendingTexts;
    android.support.v7.app.AppCompatActivity dialog;
    public final android.databinding.ObservableBoolean loading = new android.databinding.ObservableBoolean(true);
    DoneCallback callback;
    AppPreferences repository;

    public ShareViewModel(ShareView view, Context context) {
        super(view, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void setCallback(DoneCallback callback) {
        this.callback = callback;
    }

    public void onDone() {
        if (this.callback != null) {
            this.callback.done();
        }

    }

    /**
     * While loading is true, enables or disables the buttons to match the toggle, with delay, and
     * forwards the value to changeListener when one is set.
     */
    public void onToggled(boolean checked) {
        if (this.loading.get()) {
            view.setButtonsEnabled(checked, true);
    
            if (this.changeListener != null) {
                this.changeListener.onToggled(checked);
            }
    
        }
    }

    /**
     * While loading is true, a null pendingTexts makes shareListener share an empty text at
     * position -1, so shareListener must be set then; otherwise the view is closed.
     */
    public void onSubmit() {
        if (this.loading.get()) {
            if (this.pendingTexts == null) {
                this.shareListener.onShare("", -1);
            } else {
                view.close();
            }
    
        }
    }

    public interface ToggleListener {
        void onToggled(boolean checked);
    }

    public interface ShareListener {
        void onShare(String text, int position);
    }

    public interface DoneCallback {
        void done();
    }
}
