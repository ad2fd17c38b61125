/*
 * Marker view type for ImageCardPresenter. It declares no methods.
 */
package com.lorvetro.mini.app.ui.customView;

public interface ImageCardView {

}
