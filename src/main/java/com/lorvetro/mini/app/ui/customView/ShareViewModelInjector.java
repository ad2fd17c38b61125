/*
 * Assigns the preferences instance to ShareViewModel's repository field by direct field write.
 */
package com.lorvetro.mini.app.ui.customView;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class ShareViewModelInjector {
    public static void injectRepository(ShareViewModel viewModel, AppPreferences repository) {
        viewModel.repository = repository;
    }
}
