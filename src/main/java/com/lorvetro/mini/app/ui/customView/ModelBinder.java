/*
 * Assigns the given repository directly to the presenter's nativeRepository field, replacing any
 * earlier value.
 */
package com.lorvetro.mini.app.ui.customView;

import com.lorvetro.mini.app.repository.NativeModelRepository;

public final class ModelBinder {
    public static void bindModel(NativePresenter target, NativeModelRepository repository) {
        target.nativeRepository = repository;
    }
}
