/*
 * Presenter that exposes four bindable boolean flags for title, subtitle, image and button, and
 * passes a view action on to an optional listener. Its preferences are injected through the
 * application's ad component in the constructor.
 */
package com.lorvetro.mini.app.ui.customView;

import android.databinding.ObservableBoolean;
import android.content.Context;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class ObservableStatePresenter extends FrameViewModel<ObservableStateView> {

    public final ObservableBoolean titleField = new ObservableBoolean();

    public final ObservableBoolean subtitleField = new ObservableBoolean();

    public final ObservableBoolean imageField = new ObservableBoolean();

    public final ObservableBoolean buttonField = new ObservableBoolean();

    AppPreferences adManager;

    ActionListener listener;

    public ObservableStatePresenter(ObservableStateView view, Context context) {
        super(view, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public interface ActionListener {

        void onAction();
    }

    /**
     * Does nothing when no listener is set. setListener replaces any earlier listener.
     */
    public void notifyAction() {
        if (listener != null) {
            listener.onAction();
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
