/*
 * Holds the embedded player's state: the video id, the initialized and ready flags, the player
 * handle and the event listener. YoutubePlayerView fills in player and ready. YoutubeNativeView
 * reads isReady and installs the listener. Muting works on the system music stream: muting saves
 * the current volume and sets the stream to 0, and unmuting restores the saved volume. Both update
 * the view's icon.
 */
package com.lorvetro.mini.app.ui.customView.youtube;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.youtube.player.d_2;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class YoutubePlayerPresenter extends FrameViewModel<YoutubePlayerContract> {

    String videoId;

    /**
     * Keeps the fragment lookup in onBindingReady to a single run. startVideo clears it when it
     * throws.
     */
    boolean initialized = false;

    d_2 player = null;

    boolean ready = false;

    YoutubeNativeView.PlayerListener listener;

    boolean muted;
    int savedVolume;

    public boolean isReady() {
        return ready;
    }

    public YoutubePlayerPresenter(YoutubePlayerContract model, Context context) {
        super(model, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void setListener(YoutubeNativeView.PlayerListener listener) {
        this.listener = listener;
    }

    public void setMuted(boolean muted) {
        // Toggles only when the state differs, so repeated calls with the same value do nothing.
        if (this.muted != muted) {
            toggleMute();
        }
    }

    public void toggleMute() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (!muted) {
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // For example, a stream at 7 is saved as 7 and restored to 7 on unmute.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                model.setVolumeOn(false);
                muted = true;
            } else {
                // A saved volume of 0 means the stream was already silent, so unmuting uses 1 to
                // make the sound audible.
                if (savedVolume == 0) {
                    savedVolume = 1;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                model.setVolumeOn(true);
                muted = false;
            }
        }
    }

    /**
     * Takes the mute state from the actual stream volume, so changes made outside this class are
     * picked up.
     */
    public void syncMuteState() {
        AudioManager audioManager = getContext() != null ? (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE) : null;
        if (audioManager != null) {
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                model.setVolumeOn(false);
                muted = true;
            } else {
                model.setVolumeOn(true);
                muted = false;
            }
        }
    }

    /**
     * Reports a failure to the current listener, if one is set.
     */
    public void notifyListener () {
        if (listener != null) {
            listener.onFailed();
        }
    }
}
