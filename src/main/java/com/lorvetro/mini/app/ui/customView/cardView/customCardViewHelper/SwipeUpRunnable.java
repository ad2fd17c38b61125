/*
 * Wraps the activity's navigateNext in a Runnable for the SWIPE_UP action. The private constructor
 * leaves create as the only way to build one.
 */
package com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper;

import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

final class SwipeUpRunnable implements Runnable {

    private final BaseVideoActivity activity;

    private SwipeUpRunnable(final BaseVideoActivity activity) {
        this.activity = activity;
    }

    static Runnable create(final BaseVideoActivity activity) {
        return new SwipeUpRunnable(activity);
    }

    @Override
    public void run() {
        activity.navigateNext();
    }
}
