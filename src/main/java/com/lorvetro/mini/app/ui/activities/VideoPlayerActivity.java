/*
 * Hosts a YouTube player view and a decorative image whose alpha eases between 0.90 and 0.96. The
 * view model holds the isFullscreen flag and a progress timer. Touching the image sets the flag.
 * Each updateProgress call then moves fadeProgress down five steps while the flag is set and up
 * one step otherwise, and squares the result into an alpha. The close button shows only in
 * portrait, and activity pause and resume are passed on to the view model.
 */
package com.lorvetro.mini.app.ui.activities;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayer;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.PlayerViewBinding;
import com.lorvetro.mini.app.share.Logger;

public class VideoPlayerActivity extends BaseBindingActivity<PlayerViewBinding,YouTubePlayerViewModel> implements YouTubePlayerView2 {
    /**
     * Progress from 0 to 1 that drives the image alpha; it starts at 0.5.
     */
    float fadeProgress;
    float maxAlpha;
    float minAlpha;

    /**
     * Amount added per update when the image is released; while it is held, five times this amount
     * is removed.
     */
    float fadeStep;

    @Override
    public YouTubePlayerViewModel createViewModel() {
       return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.playerview;
    }

    public YouTubePlayerViewModel createPresenter() {
        return new YouTubePlayerViewModel(this,this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.readIntentExtras();
        initYouTubeView();
        setupPlayerView();
        // The window background is transparent until the first focus gain, when
        // onWindowFocusChanged removes it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Applies the current orientation at startup, not only on later configuration changes.
        updateFullscreenView(getResources().getConfiguration());
    }

    // Eases the alpha between minAlpha and maxAlpha by the squared progress.
    private float computeAlpha() {
        fadeProgress = fadeProgress < 0 ? 0 : fadeProgress > 1 ? 1 : fadeProgress;
        // For example, progress 0.5 gives 0.90 + 0.25 × 0.06 = 0.915.
        return minAlpha + ((fadeProgress * fadeProgress) * (maxAlpha - minAlpha));
    }

    @Override
    public void updateProgress() {
        // From 0.5, a held image drops to 0.4 in one call and a released one rises to 0.52; the
        // result is then clamped to the range 0 to 1.
        if (viewModel.isFullscreen)
            fadeProgress -= fadeStep * 5;
        else
            fadeProgress += fadeStep;
        fadeProgress = (fadeProgress < 0 ? 0 : fadeProgress > 1 ? 1 : fadeProgress);
        binding.easterImage.setAlpha(computeAlpha());
    }

    private void setupPlayerView() {
        maxAlpha = 0.96f;
        minAlpha = 0.90f;
        fadeProgress = 0.5f;

        fadeStep = 0.02f;

        // The 200ms interval and the cleared flag are set before startProgressTimer runs.
        viewModel.pollIntervalMillis = 200;
        viewModel.isFullscreen = false;

        // Set the flag while the image is being touched
        binding.easterImage.setOnTouchListener((view, motionEvent) -> {
            // DOWN sets the flag and UP or CANCEL clears it; other actions such as MOVE leave it
            // unchanged.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    viewModel.isFullscreen = true;
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    viewModel.isFullscreen = false;
                    break;
                }
            }
            // Returning false leaves the touch unconsumed, so the click listener below still
            // fires.
            return false;
        });

        // Reset the flag after a click.
        binding.easterImage.setOnClickListener(view -> viewModel.isFullscreen = false);

        // Start the view model's progress timer.
        viewModel.startProgressTimer();

        // Apply the initial alpha to the image.
        updateProgress();
    }

    private void initYouTubeView() {
        try {
            // An initialization failure is logged and the screen stays open.
            binding.youtubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        } catch (Exception e) {
            Logger.logErrorWithCause("VideoPlayerActivity", "caught exception in initializeYouTubeView", e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateFullscreenView(newConfig);
    }

    /**
     * Orientations other than landscape and portrait leave the close button as it is.
     */
    private void updateFullscreenView(final Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.closeButtonContainer.setVisibility(View.GONE);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.closeButtonContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                               boolean wasRestore){
        // Hands the ready player to the view model.
        viewModel.onPlayerInitialized(provider, player, wasRestore);
    }

    @Override
    protected YouTubePlayer.Provider getPlayer() {
        return binding.youtubeView;
    }

    @Override
    protected void onPause() {
        // The view model is paused before super.onPause and resumed after super.onResume.
        viewModel.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.resume();

    }

    @Override
    public void finishPlayback() {
        // overridePendingTransition(0, 0) after finish removes the exit animation.
        finish();
        overridePendingTransition(0, 0);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Removes the transparent background once the window gains focus; focus losses change
        // nothing.
        if (hasFocus) {
            getWindow().setBackgroundDrawable(null);
        }
    }
}
