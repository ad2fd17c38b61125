/*
 * Transformer that keeps horizontal translation at 0 through isFixedPosition, so pages slide
 * normally. The page at offsets in (0, 1] fades, shrinks around its horizontal center and moves up
 * by its offset times its height.
 */
package com.lorvetro.mini.app.ui.transformer;

import android.view.View;

public class ZoomTransformer extends BasePageTransformer {

    @Override
    protected boolean isFixedPosition() {
        return true;
    }

    @Override
    protected void onTransform(View view, float position) {
        // Pages at ±1 or beyond get alpha 1 back, overriding the base class's fade to 0 for
        // off-screen pages.
        if ((position >= 1f) || (position <= -1f)) {
            view.setTranslationY(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setAlpha(1f);

        } else if (position <= 0f) { // [-1,0]
            // Use the default slide transition when moving to the left page
            view.setTranslationY(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);

        } else if (position <= 1f) { // (0,1]
            // Fade the page out.
            view.setAlpha(1 - position * 0.8f);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setTranslationY(-view.getHeight() * position);

            // Scale the page down (between 0.92 and 1)
            final float scale =  0.92f + (1f - 0.92f) * (1 - Math.abs(position));
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

}
