/*
 * Shows an inline video card that swaps its thumbnail for a shared YouTube player view. playVideo
 * and autoPlayIfAllowed mute the player on a first start and then call showCard. showCard polls
 * every 50 ms until the player presenter is ready or the retries run out. Once it is ready, it
 * installs a listener for progress, completion and failure, moves the player into videoFrame and
 * starts the video at the saved seek time. pauseVideo shows the thumbnail again and keeps the
 * player's position for the next start.
 */
package com.lorvetro.mini.app.ui.customView.youtube;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.YoutubeNativeViewBinding;
import com.lorvetro.mini.app.share.NetworkUtils;
import com.lorvetro.mini.app.share.YoutubeUtils;
import com.lorvetro.mini.app.ui.activities.YouTubePlayerViewModel;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class YoutubeNativeView extends BindingFrameLayout implements YoutubeNativeContract {

    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }

    @Override
    public int getLayoutId() {
        return R.layout.youtube_native_view;
    }

    public YoutubeNativePresenter initBinding() {
        return new YoutubeNativePresenter(this, getContext());
    }
    public interface PlayerCallback {
        void onPlayerReady();
    }
    public interface PlayerListener {
        void onProgress(int progress);

        void onCompleted();

        void onFailed();
    }

    public YoutubeNativeView(Context context) {
        super(context);
    }

    public YoutubeNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoutubeNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YoutubeNativeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onBindingReady() {
        ((YoutubeNativePresenter) viewModel).isActive = false;
    }

    /**
     * An Android view can have only one parent, so the shared player is removed from any other
     * container before it is added. If it is already in videoFrame, the method returns early
     * instead of adding it twice.
     */
    private void attachToContainer(View view) {
        if (view.getParent() != null) {
            ViewGroup vp = (ViewGroup) view.getParent();
            if (vp == ((YoutubeNativeViewBinding) binding).videoFrame) {
                return;
            }
            vp.removeView(view);
        }
        ((YoutubeNativeViewBinding) binding).videoFrame.addView(view);
    }

    public void resetPending() {
        ((YoutubeNativePresenter) viewModel).pendingStart = false;
    }

    public void playVideo(boolean postOnFail) {
        // Only a first start, or a start after resetPending, mutes the player. Both autoplay and
        // the play button go through here.
        if (((YoutubeNativePresenter) viewModel).playerView != null && !((YoutubeNativePresenter) viewModel).pendingStart) {
            ((YoutubeNativePresenter) viewModel).pendingStart = true;
            ((YoutubePlayerPresenter) ((YoutubeNativePresenter) viewModel).playerView.getViewModel()).setMuted(true);
        }
        showCard(10, postOnFail);
    }

    @Override
    public void showCard(int retry, final boolean postOnFail) {
        // Trace for retry 10 with the player never ready: the calls run with 10, 9 … 1, each
        // scheduling the next, and the call with 0 returns here. An already active card also
        // returns here, and in both cases only postOnFail reports dismissal.
        if (((YoutubeNativePresenter) viewModel).isActive || retry <= 0) {
            if (postOnFail && ((YoutubeNativePresenter) viewModel).listener != null) {
                ((YoutubeNativePresenter) viewModel).listener.onCardDismissed();
            }
            return;
        }
        ((YoutubeNativePresenter) viewModel).cardShown = !postOnFail;
        if (((YoutubePlayerPresenter) ((YoutubeNativePresenter) viewModel).playerView.getViewModel()).isReady()) {
            ((YoutubeNativeViewBinding) binding).thumbnailContainer.setVisibility(View.GONE);
            ((YoutubeNativeViewBinding) binding).videoFrame.setVisibility(View.VISIBLE);
            ((YoutubePlayerPresenter) ((YoutubeNativePresenter) viewModel).playerView.getViewModel()).setListener(new PlayerListener() {
                @Override
                public void onProgress(int progress) {
                    ((YoutubeNativePresenter) viewModel).pendingStart = true;
                    if (((YoutubeNativePresenter) viewModel).getCallback() != null) {
                        ((YoutubeNativePresenter) viewModel).getCallback().onPlayerReady();
                    }
                    ((YoutubeNativePresenter) viewModel).analytics.trackVideoStarted(((YoutubeNativePresenter) viewModel).videoId, ((YoutubeNativePresenter) viewModel).cardShown, "card", progress);
                }

                @Override
                public void onCompleted() {
                    // saveProgress pauses, and pausing overwrites seekTime with the player's
                    // position. The reset to 0 therefore has to come after it so the next play
                    // starts from the beginning.
                    saveProgress(true);
                    ((YoutubeNativePresenter) viewModel).seekTime = 0;
                    ((YoutubeNativePresenter) viewModel).isActive = false;
                }

                @Override
                public void onFailed() {
                    try {
                        // saveProgress stores the position first, so the full-screen launch
                        // resumes from it. An exception here is ignored, and the card is still
                        // marked inactive.
                        saveProgress(true);
                        ((YoutubeNativePresenter) viewModel).analytics.trackVideoButtonClickedDefault();
                        YouTubePlayerViewModel.launchVideo(getContext(), ((YoutubeNativePresenter) viewModel).getVideoDao(), ((YoutubeNativePresenter) viewModel).seekTime);
                    } catch (Exception e) {

                    }
                    ((YoutubeNativePresenter) viewModel).isActive = false;
                }
            });
            if (((YoutubeNativePresenter) viewModel).playerView != null) {
                attachToContainer(((YoutubeNativePresenter) viewModel).playerView);
            }
            showPlayer();
            ((YoutubeNativePresenter) viewModel).isActive = true;
        } else {
            ((YoutubeNativePresenter) viewModel).isActive = false;
            // player not ready yet: try again shortly
            new Handler().postDelayed(
                    () -> showCard(retry - 1, postOnFail)
                    , 50);
        }
    }

    public void pauseVideo() {
        // An inactive card is left alone. Otherwise the card stores endVideo's result, which is 0
        // when the player is not ready.
        if (((YoutubeNativePresenter) viewModel).isActive) {
            ((YoutubeNativeViewBinding) binding).thumbnailContainer.setVisibility(View.VISIBLE);
            ((YoutubeNativeViewBinding) binding).videoFrame.setVisibility(View.GONE);
            if (((YoutubeNativePresenter) viewModel).playerView != null) {
                ((YoutubeNativePresenter) viewModel).seekTime = ((YoutubeNativePresenter) viewModel).playerView.endVideo();
            }
            ((YoutubeNativePresenter) viewModel).isActive = false;
        }
    }

    public void autoPlayIfAllowed() {
        NetworkInfo info = NetworkUtils.getNetworkInfo(getContext());
        boolean isConnected = NetworkUtils.isConnected(info);
        boolean isWifi = NetworkUtils.isWifi(info);
        // Autoplay needs a connection, a preference that allows autoplay on the current network
        // type, and Lollipop or later. With postOnFail false, a failed autoplay does not dismiss
        // the card.
        if (isConnected && ((YoutubeNativePresenter) viewModel).prefs.shouldAutoPlay(isWifi) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playVideo(false);
        }
    }

    public void saveProgress(boolean completed) {
        // Duration and position are read before pauseVideo ends playback.
        if (completed) {
            ((YoutubeNativePresenter) viewModel).analytics.trackVideoEnded(((YoutubeNativePresenter) viewModel).getVideoDurationMillis(), ((YoutubeNativePresenter) viewModel).getCurrentSeekTimeMillis());
        }
        pauseVideo();
    }

    private void showPlayer() {
        // With no news item there is nothing to play, so the thumbnail stays visible.
        if (((YoutubeNativePresenter) viewModel).videoDao == null) {
            return;
        }

        // The video id is taken from the news item's thumbnail value.
        String id = YoutubeUtils.getVideoId(((YoutubeNativePresenter) viewModel).videoDao.getThumbnail());

        ((YoutubeNativeViewBinding) binding).thumbnailContainer.setVisibility(View.GONE);
        ((YoutubeNativeViewBinding) binding).videoFrame.setVisibility(View.VISIBLE);
        if (((YoutubeNativePresenter) viewModel).playerView != null) {
            ((YoutubeNativePresenter) viewModel).playerView.startVideo(id, ((YoutubeNativePresenter) viewModel).seekTime);
        }
        ((YoutubeNativePresenter) viewModel).isActive = true;
    }
}
