/*
 * Full-screen gallery page where an unzoomed image can be dragged up or down and flung off screen
 * to dismiss. onInterceptTouchEvent records the down point and moves the image with the finger. It
 * reports moves to the swipe listener. On release it either slides the image away and calls the
 * selection listener, or animates it back to the home position saved by bind. bind must run before
 * touches arrive, because it supplies the listeners and that home position. GalleryPresenter loads
 * the image and calls showProgress and showImage.
 */
package com.lorvetro.mini.app.ui.customView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.callbacks.SelectionListener;
import com.lorvetro.mini.app.callbacks.TouchListener;
import com.lorvetro.mini.app.databinding.ActivityNativeImageSliderBinding;
import com.lorvetro.mini.app.databinding.ImageGalleryBinding;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.ui.activities.NativeImageSliderActivity;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class ImageGalleryView extends BindingFrameLayout<ImageGalleryBinding, GalleryPresenter> implements GalleryView {
    /**
     * A drag must pass this many pixels vertically to count: 60 density-independent pixels, so 120
     * px at density 2.0.
     */
    private static final int swipeThreshold = (int) (60 * InShortsApp.getDensity());
    /**
     * originalX and originalY hold the home position captured in bind. It is restored on cancel
     * and on a release that is not a swipe.
     */
    private float originalX;
    /**
     * Set during a move once a one-finger, unzoomed drag counts as a vertical swipe. Cleared on
     * every down.
     */
    private boolean swiping;
    private float downX;
    private float downY;
    private float originalY;
    /**
     * 1 when the image was last seen above its home, otherwise 0. On release it chooses whether
     * the image flies up or down.
     */
    private int direction;
    /**
     * Gap between the raw touch point and the image's position. Dragging keeps the same grab point
     * instead of snapping the image's corner to the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_image_gallery;
    }

    public GalleryPresenter initBinding() {
        return new GalleryPresenter(this, getContext());
    }

    public ImageGalleryView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent's decision is computed first and returned unchanged. This method only watches
        // events and adds no interception of its own.
        boolean superIntercept = super.onInterceptTouchEvent(ev);
        float x = ev.getX();
        float y = ev.getY();
        // Any zoom other than exactly 1 turns dragging off.
        boolean zoomed = binding.newsImage.getCurrentZoom() != 1;
        boolean singlePointer = ev.getPointerCount() == 1;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                swiping = false;
                touchOffsetX = binding.newsImage.getX() - ev.getRawX();
                touchOffsetY = binding.newsImage.getY() - ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - downX;
                float deltaY = y - downY;
                // A move with more than one finger cannot start a swipe. Once set, swiping stays
                // true until the next down, even if later moves fall short.
                if (isVerticalSwipe(deltaX, deltaY) && !zoomed && singlePointer) {
                    swiping = true;
                }
                // Without a swipe listener the image does not follow the finger.
                if (viewModel.swipeListener != null) {
                    if (isVerticalSwipe(deltaX, deltaY) && !zoomed) {
                        // 1 when the image has moved above its original position, else 0
                        direction = originalY > binding.newsImage.getY() ?
                                1 : 0;
                        viewModel.swipeListener.onTouchAt(ev, direction, deltaX, deltaY);
                    }
                    if (!zoomed) {
                        // Zero duration makes the image jump straight to the finger each move. A
                        // raw y of 900 with an offset of -300 puts the image's top at 600.
                        binding.newsImage.animate()
                                .y(ev.getRawY() + touchOffsetY)
                                .setDuration(0)
                                .start();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    // Flings the image a full long screen side up or down over 200 ms, so it
                    // leaves the screen whatever its start.
                    float destY = direction == 1 ?
                            -InShortsApp.getLongSidePx() : InShortsApp.getLongSidePx();
                    final ObjectAnimator slideAnimator = UiUtils.translationYAnimator(binding.newsImage, binding.newsImage.getY(), destY,
                            200L, 0L, new LinearInterpolator());
                    slideAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            ((ActivityNativeImageSliderBinding) ((NativeImageSliderActivity) getContext()).getBinding()).imageBackground.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            slideAnimator.addListener(null);
                            // onCancel is the dismissal signal, so bind must have set the
                            // selection listener before a swipe ends.
                            viewModel.sliderListener.onCancel();
                        }
                    });
                    slideAnimator.start();
                } else {
                    // A release that never counted as a swipe sends the image home.
                    resetPosition(ev);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is treated like a short release.
                resetPosition(ev);
                break;
        }
        return superIntercept;
    }

    private boolean isVerticalSwipe(float deltaX, float deltaY) {
        // A drag counts only when |dy| is more than 1.3 times |dx| and past the threshold. With
        // 120 px, dx 50 and dy 130 count. dx 110 and dy 130 do not, since 130 is below 143.
        return Math.abs(deltaY) > 1.3 * Math.abs(deltaX)
                && Math.abs(deltaY) > swipeThreshold;
    }

    private void resetPosition(MotionEvent ev) {
        // The swipe listener, when bind has set one, is told about the release.
        if (viewModel.swipeListener != null) {
            viewModel.swipeListener.onTouch(ev);
        }
        // Animates back over 200 ms to the position saved by bind.
        binding.newsImage.animate()
                .x(originalX)
                .y(originalY)
                .setDuration(200)
                .start();
    }

    public void bind(String imageUrl, GestureDetector.OnDoubleTapListener listener, TouchListener touchListener, SelectionListener selectionListener) {
        // The listeners are set before the load starts, so they are in place by the time the image
        // can be shown and touched.
        viewModel.sliderListener = selectionListener;
        viewModel.swipeListener = touchListener;
        viewModel.sliderListener = selectionListener;
        binding.newsImage.setOnDoubleTapListener(listener);
        // The home position is whatever x and y the image has at the time of this call.
        originalX = binding.newsImage.getX();
        originalY = binding.newsImage.getY();
        viewModel.loadImage(imageUrl, binding.newsImage);
    }

    @Override
    public void showImage() {
        // The indicator is taken out of the layout, not just hidden, and the image is then
        // stretched to fill its parent.
        binding.rootLayout.removeView(binding.imageLoadingIndicator);
        binding.newsImage.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        binding.newsImage.setLayoutParams(layoutParams);
    }

    @Override
    public void showProgress() {
        binding.imageLoadingIndicator.setVisibility(VISIBLE);
    }
}
