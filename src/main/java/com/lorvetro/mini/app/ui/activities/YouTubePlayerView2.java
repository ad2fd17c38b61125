/*
 * View contract for the video screen: progress refresh, finishing playback and the launching
 * Intent.
 */
package com.lorvetro.mini.app.ui.activities;

import android.content.Intent;

public interface YouTubePlayerView2 {
    void updateProgress();

    void finishPlayback();

    Intent getIntent();
}
