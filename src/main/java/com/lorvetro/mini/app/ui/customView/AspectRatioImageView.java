/*
 * Measures like a normal ImageView first, then overrides one side using the ratio: onMeasure finds
 * the side the parent fixed, derives the other and clamps it to any AT_MOST limit. setAspectRatio
 * requests a new layout only when the value actually changes.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * ImageView that keeps a width-to-height ratio. When its width is fixed by the layout the height
 * is derived from it (height = width / ratio); when only its height is fixed, as in the live
 * cards, the width is derived instead (width = height * ratio).
 */
public class AspectRatioImageView extends AppCompatImageView {

    /**
     * Width divided by height. 1 (a square) until setAspectRatio is called.
     */
    private float aspectRatio = 1f;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so its size is the fallback: when the height is not fixed and
        // the measured width is 0, both measured sizes are kept unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (heightMode == View.MeasureSpec.EXACTLY && widthMode != View.MeasureSpec.EXACTLY) {
            // Height given by the parent: the width follows it.
            width = Math.round(height * aspectRatio);
            // For example, height 300 and ratio 1.5 give width 450, which an AT_MOST width of 400
            // cuts to 400.
            if (widthMode == View.MeasureSpec.AT_MOST) {
                width = Math.min(width, View.MeasureSpec.getSize(widthMeasureSpec));
            }
        } else if (width > 0) {
            // Width given (or measured): the height follows it.
            height = Math.round(width / aspectRatio);
            // For example, width 600 and ratio 1.5 give height 400; an AT_MOST height of 350 cuts
            // it to 350, and UNSPECIFIED keeps 400.
            if (heightMode == View.MeasureSpec.AT_MOST) {
                height = Math.min(height, View.MeasureSpec.getSize(heightMeasureSpec));
            } else if (heightMode == View.MeasureSpec.EXACTLY) {
                // When both sides are EXACTLY, the spec height replaces the derived one, so the
                // ratio has no effect.
                height = View.MeasureSpec.getSize(heightMeasureSpec);
            }
        }
        setMeasuredDimension(width, height);
    }
}
