/*
 * Static setter for the package-private tagUpdater field of a TagOptionView.
 */
package com.lorvetro.mini.app.ui.fragments;

import com.lorvetro.mini.app.repository.RelevancyRepository;

public final class TagOptionViewInjector
{
    public static void injectTagUpdater(TagOptionView view, RelevancyRepository tagUpdater)
    {
        view.tagUpdater = tagUpdater;
    }
}
