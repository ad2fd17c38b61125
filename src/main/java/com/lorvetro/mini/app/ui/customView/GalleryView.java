/*
 * Callbacks GalleryPresenter uses to swap a loading indicator for the loaded image.
 */
package com.lorvetro.mini.app.ui.customView;

public interface GalleryView {
    void showImage();
    void showProgress();
}
