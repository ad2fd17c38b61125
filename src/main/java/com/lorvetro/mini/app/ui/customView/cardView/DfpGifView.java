/*
 * Marker view type for GIF ad cards, adding nothing to CardLifecycle.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface DfpGifView extends CardLifecycle {
}
