/*
 * Callbacks SocialActionViewModel uses to show share status, refresh buttons and finish.
 */
package com.lorvetro.mini.app.ui.customView;

import com.lorvetro.mini.app.feed.StatusColor;

public interface SocialActionView2 {
    void showShareTarget(StatusColor status);

    void refreshButtons();

    void finishAction();
}
