/*
 * Static setter for the package-private controller field of a PugmarkTouchPresenter.
 */
package com.lorvetro.mini.app.ui.fragments;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class PugmarkTouchInjector
{
    public static void injectController(PugmarkTouchPresenter presenter, AppPreferences controller)
    {
        presenter.controller = controller;
    }
}
