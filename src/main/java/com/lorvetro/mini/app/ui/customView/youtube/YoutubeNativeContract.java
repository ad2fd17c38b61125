/*
 * Interface the presenter uses to ask its view to show the video card.
 */
package com.lorvetro.mini.app.ui.customView.youtube;

public interface YoutubeNativeContract {
    void showCard(int retry, boolean postOnFail);
}
