/*
 * Presenter that creates a Handler in init, tied to the looper of the thread that calls init. It
 * also declares the dismiss callback NativeView uses for its back action.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.os.Handler;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class HandlerPresenter extends FrameViewModel<HandlerView> {

    Handler handler;

    DismissListener dismissListener;

    public HandlerPresenter(HandlerView view, Context context) {
        super(view, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void init() {
        super.init();
        handler = new Handler();
    }

    public interface DismissListener {
        void onDismiss();
    }
}
