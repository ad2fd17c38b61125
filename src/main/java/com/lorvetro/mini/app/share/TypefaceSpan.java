/*
 * Text span that applies one typeface and color both while text is measured and while it is drawn,
 * so the measured width matches the rendered glyphs.
 */
package com.lorvetro.mini.app.share;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;
    private final int color;

    public TypefaceSpan(Typeface typeface, int color) {
        this.typeface = typeface;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyStyle(tp);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyle(paint);
    }

    /**
     * Styles the old typeface has but the new one lacks are simulated on the paint. A null old
     * typeface counts as style 0. For example, an old BOLD_ITALIC style (3) over a new NORMAL face
     * (0) gives fake = 3 & ~0 = 3, so the paint gets fake bold and a -0.25 skew. If the new face
     * is itself bold, only the skew is added.
     */
    private void applyStyle(Paint paint) {
        int oldStyle;

        Typeface old = paint.getTypeface();
        oldStyle = old != null ? old.getStyle() : 0;

        int fake = oldStyle & ~typeface.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
        paint.setColor(color);
    }
}
