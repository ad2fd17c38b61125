/*
 * Receives a loaded NativeModel together with its Language, plus signals to show or hide a
 * placeholder.
 */
package com.lorvetro.mini.app.ui.customView;

import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.models.native_object.NativeModel;

public interface NativeModelCallback {
    void onModelLoaded(NativeModel model, Language language);

    void showPlaceholder();

    void hidePlaceholder();
}
