/*
 * Declares the card callback that receives a loaded icon drawable.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.graphics.drawable.Drawable;

public interface CardDrawableListener extends CardLifecycle{
    void onIconReady(Drawable iconDrawable);
}
