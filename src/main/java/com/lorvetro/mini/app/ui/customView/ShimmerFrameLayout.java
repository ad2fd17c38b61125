/*
 * Animation and drawing meet through progress. startShimmer creates a ValueAnimator, but only
 * while the view is attached; its listener turns the animated fraction into progress and
 * invalidates. dispatchDraw then draws the children twice: once through a layer at BASE_ALPHA, and
 * once masked by a gradient that updateMask shifts to where progress puts it. Attaching restarts
 * the animator if the shimmer was started, detaching drops it, and the timing setters rebuild a
 * running animator so a change applies at once.
 */
package com.lorvetro.mini.app.ui.customView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a light band sweeping over its children while shimmering: the children
 * are drawn dimmed, and a copy at full strength shows through a moving gradient mask. The band's
 * direction (angle), shape, speed and repetition are set before startShimmer; without a running
 * shimmer the children are drawn as usual.
 */
public class ShimmerFrameLayout extends FrameLayout {

    /**
     * Direction of the sweep, clockwise from left-to-right: CW_90 runs top to bottom, CW_270
     * bottom to top.
     */
    public enum ShimmerAngle {
        /**
         * updateMask treats every value except CW_0 as vertical and reverses direction only for
         * CW_270.
         */
        CW_0, CW_90, CW_270
    }

    /**
     * LINEAR is a straight band across the view.
     */
    public enum ShimmerMaskShape {
        LINEAR
    }

    /**
     * Opacity of the children outside the band.
     */
    private static final float BASE_ALPHA = 0.3f;
    /**
     * Thickness of the band as a fraction of the view's extent along the sweep.
     */
    private static final float BAND_FRACTION = 0.5f;

    private ShimmerAngle angle = ShimmerAngle.CW_0;
    private ShimmerMaskShape maskShape = ShimmerMaskShape.LINEAR;
    /**
     * The defaults give a one-second sweep, repeated without end, each one restarting from the
     * start edge with no pause.
     */
    private int duration = 1000;
    private int repeatCount = ValueAnimator.INFINITE;
    private int repeatDelay = 0;
    private int repeatMode = ValueAnimator.RESTART;

    /**
     * True from startShimmer until stopShimmer, even while detached, so the sweep resumes when
     * the view is attached again.
     */
    private boolean shimmerStarted;
    private ValueAnimator animator;
    private boolean attached;
    /**
     * 0 puts the band just before the start edge, 1 just past the end edge.
     */
    private float progress;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private Shader maskShader;
    private int shaderWidth;
    private int shaderHeight;
    private ShimmerAngle shaderAngle;
    private ShimmerMaskShape shaderShape;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        // DST_IN keeps what is already in the layer only where the mask paint is opaque, so
        // drawing the gradient over the children cuts them down to the band.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setAngle(ShimmerAngle angle) {
        this.angle = angle == null ? ShimmerAngle.CW_0 : angle;
        invalidate();
    }

    public void setMaskShape(ShimmerMaskShape maskShape) {
        this.maskShape = maskShape == null ? ShimmerMaskShape.LINEAR : maskShape;
        invalidate();
    }

    /**
     * Length of one sweep in milliseconds.
     */
    public void setDuration(int duration) {
        // Clamped to at least 1 because the update listener divides by duration.
        this.duration = Math.max(1, duration);
        restartIfRunning();
    }

    /**
     * ValueAnimator.INFINITE (-1) sweeps until stopShimmer.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        restartIfRunning();
    }

    /**
     * Pause in milliseconds after each sweep, while the band is off the view.
     */
    public void setRepeatDelay(int repeatDelay) {
        this.repeatDelay = Math.max(0, repeatDelay);
        restartIfRunning();
    }

    /**
     * ValueAnimator.RESTART starts every sweep from the same edge, REVERSE goes back and forth.
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        restartIfRunning();
    }

    public void startShimmer() {
        shimmerStarted = true;
        // A second call while the animator runs leaves it alone, so the sweep does not jump back
        // to its start.
        if (animator != null && animator.isStarted()) {
            return;
        }
        startAnimator();
    }

    /**
     * Same as startShimmer.
     */
    public void start() {
        startShimmer();
    }

    public void stopShimmer() {
        shimmerStarted = false;
        stopAnimator();
        invalidate();
    }

    /**
     * Does nothing when detached or stopped; the new settings are then used by the next
     * startAnimator, which builds the animator from the fields each time.
     */
    private void restartIfRunning() {
        if (animator != null && animator.isStarted()) {
            stopAnimator();
            startAnimator();
        }
    }

    private void startAnimator() {
        if (!attached) {
            // Started by onAttachedToWindow instead.
            return;
        }
        // Each cycle lasts the sweep plus the delay; with duration 1000 and repeatDelay 500, one
        // cycle is 1500 ms.
        final float total = duration + repeatDelay;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration((long) total);
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(repeatMode);
        animator.setInterpolator(new LinearInterpolator());
        // The first duration/total of each cycle is the sweep; the rest is the delay, during
        // which progress stays above 1 and the band is off the view.
        animator.addUpdateListener(animation -> {
            // For example, at fraction 0.5 of a 1500 ms cycle with duration 1000, progress is 0.5
            // * 1500 / 1000 = 0.75; at fraction 1 it reaches 1.5, past the end edge.
            progress = animation.getAnimatedFraction() * total / duration;
            invalidate();
        });
        animator.start();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Resumes a shimmer that was started while detached or cut off by an earlier detach; the
        // new animator begins again at progress 0.
        if (shimmerStarted && animator == null) {
            startAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Falls back to plain drawing when no animator is running or the view has no area, since
        // the layers below need a positive size.
        if (animator == null || !animator.isRunning() || width <= 0 || height <= 0) {
            super.dispatchDraw(canvas);
            return;
        }

        // Dimmed children everywhere.
        int save = canvas.saveLayerAlpha(0, 0, width, height, (int) (255 * BASE_ALPHA), Canvas.ALL_SAVE_FLAG);
        // This pass is drawn into a layer at alpha 76 (255 * 0.3 = 76.5, truncated by the int
        // cast).
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);

        // Full-strength children kept only under the band.
        save = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        // The second layer starts transparent and receives the children at full strength; the
        // DST_IN rectangle then keeps only the part under the gradient's opaque middle.
        super.dispatchDraw(canvas);
        updateMask(width, height);
        canvas.drawRect(0, 0, width, height, maskPaint);
        canvas.restoreToCount(save);
    }

    /**
     * Places the gradient for the current progress. The shader is rebuilt only when the size,
     * angle or shape changed.
     */
    private void updateMask(int width, int height) {
        boolean horizontal = angle == ShimmerAngle.CW_0;
        int extent = horizontal ? width : height;
        // For a 400 px wide view with CW_0 the band is 200 px; Math.max keeps it at least 1 px so
        // the gradient never has zero length.
        float band = Math.max(1f, extent * BAND_FRACTION);

        if (maskShader == null || shaderWidth != width || shaderHeight != height
                || shaderAngle != angle || shaderShape != maskShape) {
            int[] colors = {Color.TRANSPARENT, Color.WHITE, Color.TRANSPARENT};
            float[] positions = {0f, 0.5f, 1f};
            if (horizontal) {
                // CLAMP extends the transparent end colours beyond the band, so the mask hides the
                // full-strength copy everywhere else.
                maskShader = new LinearGradient(0f, 0f, band, 0f, colors, positions, Shader.TileMode.CLAMP);
            } else {
                maskShader = new LinearGradient(0f, 0f, 0f, band, colors, positions, Shader.TileMode.CLAMP);
            }
            maskPaint.setShader(maskShader);
            shaderWidth = width;
            shaderHeight = height;
            shaderAngle = angle;
            shaderShape = maskShape;
        }

        // Leading edge of the band along the sweep, from -band (before the start) to extent.
        // During the repeat delay progress is above 1, which puts the band past the end edge.
        float offset = -band + progress * (extent + band);
        // With extent 400 and band 200, progress 0.5 gives offset -200 + 0.5 * 600 = 100, so the
        // band covers 100 to 300 and its bright middle sits at 200, the view's centre.
        if (angle == ShimmerAngle.CW_270) {
            // Mirrors the position so the sweep runs bottom to top: progress 0 gives extent, just
            // below the bottom edge, and progress 1 gives -band, just above the top.
            offset = extent - band - offset;
        }
        shaderMatrix.reset();
        if (horizontal) {
            shaderMatrix.setTranslate(offset, 0f);
        } else {
            shaderMatrix.setTranslate(0f, offset);
        }
        // The translation is set on the shader rather than the canvas, so the mask rectangle in
        // dispatchDraw can stay at 0,0 to width,height.
        maskShader.setLocalMatrix(shaderMatrix);
    }
}
