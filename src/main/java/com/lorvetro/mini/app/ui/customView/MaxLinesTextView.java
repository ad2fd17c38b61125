/*
 * Shrinks its text to the largest whole pixel size that still fits within maxLines at the current
 * width, between minTextSize and the last size set. It can also refuse scrolling on both axes.
 * Changes to text, size, line limit or width call resizeText, which does nothing until the first
 * onSizeChanged and while autoFit is off. The fit test sizeFitter measures the transformed text
 * with a separate TextPaint against availableWidth, a field that resizeText and isTextFitting set
 * right before testing.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

public class MaxLinesTextView extends AppCompatTextView {
    /**
     * Kept in step by setLineSpacing, so multi-line fit tests lay out text with the same spacing
     * as drawn.
     */
    float lineSpacingMultiplier = 1.0f;
    float lineSpacingExtra = 0.0f;

    /**
     * Number of lines allowed, where -1 means no limit and every size fits.
     */
    private int maxLines;
    /**
     * Pixel size last requested by a caller; it is the upper bound of the search, so shrinking
     * never goes above it.
     */
    private float originalTextSize;
    /**
     * Lower bound of the search, compared directly with pixel sizes after truncation to int.
     */
    private float minTextSize = 8;
    private boolean autoFit;
    private boolean hasBeenMeasured;
    private boolean canScrollDisabled;

    /**
     * A copy of the view's paint, resized during tests so the displayed text size is not touched.
     */
    TextPaint textPaint;
    int availableWidth;

    public MaxLinesTextView(Context context) {
        super(context);
        initPaint();
    }

    public MaxLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MaxLinesTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint(){
        textPaint = new TextPaint(getPaint());
        originalTextSize = getTextSize();
        // maxLines has no initializer, so a value stored by an override while the superclass
        // constructor ran is kept; 0 means none was stored and becomes unlimited.
        if (maxLines == 0) {
            maxLines = -1;
        }
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
        if (autoFit)
            resizeText();
    }

    public void setCanScrollDisabled(boolean disabled) {
        canScrollDisabled = disabled;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return !canScrollDisabled && super.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return !canScrollDisabled && super.canScrollHorizontally(direction);
    }

    @Override
    public void setTextSize(float size) {
        // A bare size is taken as sp, as in TextView.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context context = getContext();

        Resources r;

        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        // The converted pixel size becomes the new upper bound and is applied before any
        // shrinking.
        originalTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        setTextSizeRaw(originalTextSize);
        resizeText();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLines = maxlines;
        resizeText();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        resizeText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            maxLines = 1;
        } else {
            maxLines = -1;
        }
        resizeText();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLines = lines;
        resizeText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText();
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    private void resizeText() {
        // hasBeenMeasured is still false while the superclass constructor calls overrides, which
        // keeps this inert before sizeFitter exists.
        if (hasBeenMeasured && autoFit) {
            int minTextSizeInt = (int) minTextSize;

            availableWidth =
                    getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();

            // If minTextSize exceeds the original size, the search returns minTextSize without
            // testing it.
            int currentTextSize = findLargestFit(minTextSizeInt, (int) originalTextSize,
                    sizeFitter);

            setTextSizeRaw(currentTextSize);
        }
    }

    private final SizeFitTester sizeFitter = new SizeFitTester() {
        @Override
        public boolean fits(int size) {
            textPaint.setTextSize(size);
            String text = getTransformedText();
            boolean fits = false;
            int maxLines = getMaxLines();
            // With one line, the unwrapped width must fit. Other limits lay the text out wrapped
            // and count lines; for example, at limit 2 a layout of 3 lines fails.
            if (maxLines == 1) {
                fits = textPaint.measureText(text) <= availableWidth;
            } else if (maxLines == -1) {
                fits = true;
            } else {
                StaticLayout layout = new StaticLayout(text, textPaint, availableWidth,
                        Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra,
                        true);
                fits = layout.getLineCount() <= maxLines;
            }
            return fits;
        }
    };

    /**
     * Whether the text at its current size fits maxLines in the width available now. Before the
     * view has been measured there is no width to fit in, so this is false.
     */
    public boolean isTextFitting() {
        // Also updates the shared availableWidth that sizeFitter reads.
        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        return hasBeenMeasured && availableWidth > 0 && sizeFitter.fits((int) getTextSize());
    }

    private void setTextSizeRaw(float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


    // binary search for the largest size that still fits
    private static int findLargestFit(int min, int max, SizeFitTester fitter) {
        while (min < max) {
            // Rounds the midpoint up so min always moves when a size fits. Example for min 8 and
            // max 20, where 15 is the largest fit: it tries 14 (fits), 17 (no, max 16), 15 (fits),
            // 16 (no, max 15) and returns 15. If no size fits, min is returned.
            int middle = ((max - min + 1) / 2) + min;
            boolean fits = fitter.fits(middle);
            if (fits)
                min = middle;
            else
                max = middle - 1;
        }
        return min;
    }

    interface SizeFitTester {
        boolean fits(int size);
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Marks the view measured, so resizeText stops being a no-op from here on.
        hasBeenMeasured = true;
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width affects fitting, so a height-only change skips the resize.
        if (w != oldw) {
            resizeText();
        }
    }

    String getTransformedText() {
        CharSequence text = getText();

        if (text != null) {
            // Measures the text as displayed, after transformations such as all caps.
            TransformationMethod t = getTransformationMethod();
            if (t != null)
                text = t.getTransformation(text, this);
        }

        return text == null ? null : text.toString();
    }

}
