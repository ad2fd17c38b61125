/*
 * Exposes the application singleton from InShortsApp.getInstance(), typed both as InShortsApp and
 * as Context, for the provider factories.
 */
package com.lorvetro.mini.app.di.module;

import android.content.Context;

import com.lorvetro.mini.app.application.InShortsApp;

public abstract class AppContextHelper {

    static InShortsApp provideApplication() {
        return InShortsApp.getInstance();
    }

    static Context provideContext() {
        return InShortsApp.getInstance();
    }
}
