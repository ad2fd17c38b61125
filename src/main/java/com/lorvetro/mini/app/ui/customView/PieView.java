/*
 * Draws a filled pie in which one slice covers progress/max of a full turn and a second slice
 * covers the rest, with an optional outline oval drawn underneath. Styled attributes are read once
 * in initAttributes, copied into three Paint objects and turned into a sweep angle. The setters
 * update those fields, then rebuild the paints or the angle and invalidate. The drawing rectangles
 * exist only after onSizeChanged, so onDraw draws nothing until the view has been sized.
 */
package com.lorvetro.mini.app.ui.customView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.lorvetro.mini.app.AppStyles;
import com.lorvetro.mini.app.share.Logger;

/**
 * Pie chart of a progress value against its maximum, with an optional outline.
 */

public class PieView extends View {

    private Paint progressPaint;
    private Paint remainderPaint;
    /**
     * Whole view rectangle, assigned in onSizeChanged; it stays null until then, and onDraw checks
     * for that before drawing.
     */
    private RectF bounds;
    /**
     * Rectangle the two slices are drawn in; onSizeChanged assigns it and insets it by half the
     * stroke width.
     */
    private RectF arcBounds;
    private Paint strokePaint;

    private int progress;
    /**
     * Degrees covered by the progress slice, always derived from progress and max in
     * updateSweepAngle rather than set directly.
     */
    private float sweepAngle;

    private int progressColor;
    private int remainderColor;
    private int strokeColor;
    /**
     * Outline width in pixels; the default of 0 means onDraw skips the outline.
     */
    private float strokeWidth;


    /**
     * Fallbacks used when an attribute is absent; a start angle of 0 is the 3 o'clock position in
     * Canvas arc coordinates.
     */
    private final int defaultStartAngle = 0;
    private final int defaultMax = 1000;
    private final int defaultProgress = 0;
    private final int defaultProgressColor = Color.BLACK;
    private final int defaultRemainderColor = Color.TRANSPARENT;
    private final int defaultStrokeColor = Color.BLACK;
    private final float defaultStrokeWidth = 0f;
    private int startAngle;
    private int max;


    /**
     * Every constructor ends in initAttributes, passing null attributes or the style arguments it
     * received.
     */
    public PieView(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument View constructor exists only from API 21, which the annotation records.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PieView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Resolves the view's attributes against the theme, defStyleAttr and defStyleRes; the
        // TypedArray must be recycled once read.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, AppStyles.PieViewStyleable.PieView, defStyleAttr, defStyleRes);
        readAttributes(array);
        array.recycle();

        // Paints are built only after reading, because they copy the colors and the stroke width.
        createPaints();

        updateSweepAngle();
        invalidate();
    }

    private void readAttributes(TypedArray array) {
        // Indices are positions within the AppStyles.PieViewStyleable.PieView attribute array, so
        // they must match that array's order.
        progress = array.getInt(4, defaultProgress);
        max = array.getInt(3, defaultMax);
        startAngle = array.getInt(5, defaultStartAngle);
        progressColor = array.getColor(2, defaultProgressColor);
        remainderColor = array.getColor(6, defaultRemainderColor);
        strokeColor = array.getColor(0, defaultStrokeColor);
        strokeWidth = array.getDimension(1, defaultStrokeWidth);
    }

    /**
     * Replaces all three paints using the current field values, so setColors also rebuilds the
     * stroke paint from the stored stroke color and width.
     */
    private void createPaints() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);

        remainderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        remainderPaint.setStyle(Paint.Style.FILL);
        remainderPaint.setColor(remainderColor);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }


    /**
     * Progress is not clamped to 0..max; the new angle takes effect through the invalidate in
     * updateSweepAngle.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        updateSweepAngle();
    }

    private void updateSweepAngle() {
        // The 360f operand makes this float arithmetic, so nothing is truncated: 250 of 1000 gives
        // 90 degrees.
        sweepAngle = 360f * progress / max;
        invalidate();
    }

    public void setColors(int progressColor, int remainderColor) {
        this.progressColor = progressColor;
        this.remainderColor = remainderColor;
        createPaints();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            if (bounds == null || arcBounds == null) {
                return;
            }
            // The outline is drawn first so the slices are painted over its inner half.
            if (strokeWidth > 0) {
                canvas.drawOval(bounds, strokePaint);
            }
            // useCenter true closes each arc through the center into a wedge; the remainder starts
            // where the progress slice ends, so together they cover 360 degrees.
            canvas.drawArc(arcBounds, startAngle, sweepAngle, true, progressPaint);
            canvas.drawArc(arcBounds, startAngle + sweepAngle, 360f - sweepAngle, true, remainderPaint);
        } catch (Exception e) {
            // Drawing failures are logged and not rethrown, so a bad value leaves the view blank
            // rather than crashing the draw pass.
            Logger.logErrorWithCause("PieView", "caught exception in onDraw", e);
        }

    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        bounds = new RectF(0, 0, width, height);
        arcBounds = bounds;
        // Half the stroke width, rounded to the nearest pixel: a 5px stroke gives (int)(2.5 + 0.5)
        // = 3, and a 4px stroke gives 2.
        int strokeOffset = (int) (strokePaint.getStrokeWidth() / 2 + 0.5f);
        arcBounds.inset(strokeOffset, strokeOffset);
    }
}
