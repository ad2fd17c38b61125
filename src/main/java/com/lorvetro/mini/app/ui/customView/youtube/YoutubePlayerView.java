/*
 * Wraps a YouTube player fragment and offers start, end, position and duration calls that check
 * the player is ready first. obtain returns one shared instance per BaseVideoActivity, which lets
 * cards move the same view between them. The first binding finds the fragment and registers this
 * view as its callback. One a() overload stores the player, marks it ready and loads any pending
 * video id. The other logs the result and clears ready. Every call into the player catches
 * exceptions and logs them, and the queries then return 0.
 */
package com.lorvetro.mini.app.ui.customView.youtube;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.c_2;
import com.google.android.youtube.player.d_2;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.YoutubePlayerViewBinding;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class YoutubePlayerView extends BindingFrameLayout implements d_2.c_2, YoutubePlayerContract {

    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }

    @Override
    public int getLayoutId() {
        return R.layout.youtube_player_view;
    }

    public YoutubePlayerPresenter initBinding() {
        return new YoutubePlayerPresenter(this, getContext());
    }

    public static YoutubePlayerView obtain(final Context context) {
        YoutubePlayerView playerView;
        // Inside a BaseVideoActivity the activity's cached view is reused, and it is created and
        // cached on the first request. Any other context gets a new view on every call.
        if (context instanceof BaseVideoActivity) {
            BaseVideoActivity activity = (BaseVideoActivity) context;
            playerView = activity.getYouTubePlayerView();
            if (playerView == null) {
                playerView = new YoutubePlayerView(context);
                activity.setYouTubePlayerView(playerView);
            }
        } else {
            playerView = new YoutubePlayerView(context);
        }
        return playerView;
    }

    public YoutubePlayerView(Context context) {
        super(context);
    }

    @Override
    protected void onBindingReady() {
        // initialized limits the lookup to one run per presenter, even when binding becomes ready
        // again.
        if (!((YoutubePlayerPresenter) viewModel).initialized) {
            ((YoutubePlayerPresenter) viewModel).initialized = true;
            try {
                // The cast fails for any context that is not an AppCompatActivity. A missing
                // fragment makes no call. Either way ready stays false, so showCard runs out of
                // retries.
                YouTubePlayerSupportFragment youTubePlayerFragment = (YouTubePlayerSupportFragment)
                        ((android.support.v7.app.AppCompatActivity) getContext())
                                .getSupportFragmentManager()
                                .findFragmentById(R.id.youtube_fragment);
                if (youTubePlayerFragment != null) {
                    youTubePlayerFragment.a("YOUR_YOUTUBE_API_KEY", this);
                }
            } catch (Exception e) {
                Logger.logDebugWithError("YoutubeView", "youTubePlayerFragment initialization failed", e);
                ((YoutubePlayerPresenter) viewModel).ready = false;
            }
        }
    }

    public void setup(String videoId) {
        ((YoutubePlayerPresenter) viewModel).videoId = videoId;
        ((YoutubePlayerPresenter) viewModel).syncMuteState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void a(d_2.f_2 provider, d_2 youTubePlayer, final boolean wasRestored) {
        // A restored player does not get the style and event listener set here again.
        if (!wasRestored) {
            youTubePlayer.a(d_2.e_2.MINIMAL);
            youTubePlayer.a(new d_2.d_3() {
                @Override
                public void a() {
                }

                @Override
                public void a(String s) {

                }

                @Override
                public void b() {

                }

                @Override
                public void c() {
                    // The listener is read when each event arrives, so a listener swapped in by
                    // showCard applies at once.
                    if (((YoutubePlayerPresenter) viewModel).listener != null) {
                        final int currentTime = youTubePlayer.d();
                        ((YoutubePlayerPresenter) viewModel).listener.onProgress(currentTime);
                    }
                }

                @Override
                public void d() {
                    if (((YoutubePlayerPresenter) viewModel).listener != null) {
                        ((YoutubePlayerPresenter) viewModel).listener.onCompleted();
                    }
                }

                @Override
                public void a(d_2.a_2 error) {

                }
            });
        }

        ((YoutubePlayerPresenter) viewModel).player = youTubePlayer;
        ((YoutubePlayerPresenter) viewModel).ready = true;
        ((YoutubePlayerPresenter) viewModel).player.b(false);
        // A video id stored earlier by setup or startVideo, before any player existed, is loaded
        // as soon as the player arrives. isEmpty covers both null and empty ids.
        if (!TextUtils.isEmpty(((YoutubePlayerPresenter) viewModel).videoId)) {
            ((YoutubePlayerPresenter) viewModel).player.a(((YoutubePlayerPresenter) viewModel).videoId);
        }

    }

    @Override
    public void a(d_2.f_2 provider, c_2 youTubeInitializationResult) {
        Logger.logDebug("YoutubeView", "Youtube Initialize failed " + youTubeInitializationResult);
        ((YoutubePlayerPresenter) viewModel).ready = false;
    }

    public void startVideo(String videoId, int lastSeekTime) {
        try {
            ((YoutubePlayerPresenter) viewModel).videoId = videoId;
            // The id is stored even without a player, so the ready callback can load it later.
            if (((YoutubePlayerPresenter) viewModel).player != null && !TextUtils.isEmpty(videoId)) {
                ((YoutubePlayerPresenter) viewModel).player.b(videoId, lastSeekTime);
            }
        } catch (Exception e) {
            ((YoutubePlayerPresenter) viewModel).ready = false;
            ((YoutubePlayerPresenter) viewModel).initialized = false;
            // On failure the card is told the video completed, which makes YoutubeNativeView save
            // progress and mark itself inactive.
            if (((YoutubePlayerPresenter) viewModel).listener != null) {
                ((YoutubePlayerPresenter) viewModel).listener.onCompleted();
            }
            Logger.logDebugWithError("YoutubeView", "startVideo exception", e);
        }
    }

    public int endVideo() {
        // Returns 0 when the player is not ready, has no handle, or throws. Otherwise the method
        // branches on player.c() and returns player.d().
        boolean isReady = ((YoutubePlayerPresenter) viewModel).ready;
        int currentSeekTime = 0;
        try {
            if (isReady && ((YoutubePlayerPresenter) viewModel).player != null) {
                if (((YoutubePlayerPresenter) viewModel).player.c()) {
                    ((YoutubePlayerPresenter) viewModel).player.b();
                } else {
                    ((YoutubePlayerPresenter) viewModel).player.a(((YoutubePlayerPresenter) viewModel).videoId);
                }
                currentSeekTime = ((YoutubePlayerPresenter) viewModel).player.d();
            }
        } catch (Exception e) {
            Logger.logDebugWithError("YoutubeView", "endVideo exception", e);
        }
        return currentSeekTime;
    }

    /**
     * Sets previousButton's icon to match the volume state the presenter reports.
     */
    @Override
    public void setVolumeOn(boolean isOn) {
        ((YoutubePlayerViewBinding) binding).previousButton.setImageResource(isOn ? R.drawable.ic_volume_on :R.drawable.ic_volume_off);
    }

    public int getCurrentSeekTimeMillis() {
        // Gives 0 rather than failing while the player is not ready, so analytics and the
        // presenter always get a number.
        if (((YoutubePlayerPresenter) viewModel).ready && ((YoutubePlayerPresenter) viewModel).player != null) {
            try {

                return ((YoutubePlayerPresenter) viewModel).player.d();
            } catch (Exception e) {
                Logger.logDebugWithError("YoutubeView", "getCurrentSeekTimeMillis exception", e);
            }
        }
        return 0;
    }

    public int getVideoDurationMillis() {
        // Gives 0 while the player is not ready or when the call throws.
        if (((YoutubePlayerPresenter) viewModel).ready && ((YoutubePlayerPresenter) viewModel).player != null) {
            try {
                return ((YoutubePlayerPresenter) viewModel).player.e();
            } catch (Exception e) {
                Logger.logDebugWithError("YoutubeView", "getVideoDurationMillis exception", e);
            }
        }
        return 0;
    }
}
