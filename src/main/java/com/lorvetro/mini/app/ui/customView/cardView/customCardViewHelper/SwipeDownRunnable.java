/*
 * Wraps the activity's navigatePrevious in a Runnable so the SWIPE_DOWN action can post it with
 * runOnUiThread. create is the only way to build one.
 */
package com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper;

import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

final class SwipeDownRunnable implements Runnable {

    private final BaseVideoActivity activity;

    private SwipeDownRunnable(final BaseVideoActivity activity) {
        this.activity = activity;
    }

    static Runnable create(final BaseVideoActivity activity) {
        return new SwipeDownRunnable(activity);
    }

    @Override
    public void run() {
        activity.navigatePrevious();
    }
}
