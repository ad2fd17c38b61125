/*
 * Template for ViewPager page transformers. transformPage resets the page to a base state, then
 * runs onTransform, then the applyExtras hook, so subclass changes override the reset. The base
 * state clears rotation and vertical translation, sets scale to 1 and puts the pivot at the
 * top-left. Fading, which is on by default, hides pages at offset ±1 or beyond.
 */
package com.lorvetro.mini.app.ui.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        applyBaseState(view, position);
        onTransform(view, position);
        applyExtras(view, position);
    }

    protected abstract void onTransform(View view, float position) ;

    protected boolean isFadeEnabled() {
        return true;
    }

    protected boolean isFixedPosition() {
        return false;
    }

    protected void applyBaseState(View view, float position) {
        float width = view.getWidth();

        //reset properties
        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setRotation(0f);

        view.setScaleX(1f);
        view.setScaleY(1f);

        view.setPivotX(0);
        view.setPivotY(0);

        view.setTranslationY(0f);

        // For example, width 1080 at position 0.5 gives -540, which offsets the pager's slide.
        // isFixedPosition returning true leaves the translation at 0 instead.
        final float horizontalTranslate =  -width * position;
        view.setTranslationX(isFixedPosition() ? 0f : horizontalTranslate);

        // With fading on, alpha is 0 for |position| ≥ 1 and 1 otherwise, and the view is disabled;
        // with fading off, the view is enabled and fully opaque.
        if (isFadeEnabled()) {

            final boolean outside = (position <= -1f) || (position >= 1f);
            view.setAlpha(outside ?0f : 1f);
            view.setEnabled(false);

        } else {
            view.setEnabled(true);
            view.setAlpha(1f);
        }
    }

    protected void applyExtras(View view, float position) {}
}
