/*
 * Defers reading the downloaded placeholder image from AppPreferences until call() runs, so a
 * caller can perform the read later on any executor or scheduler.
 */
package com.lorvetro.mini.app.repository;

import com.lorvetro.mini.app.cache.AppPreferences;

import java.util.concurrent.Callable;

final class ProfileCallable implements Callable {
    private final AppPreferences prefs;

    private ProfileCallable(AppPreferences prefs) {
        this.prefs = prefs;
    }

    static Callable create(AppPreferences prefs) {
        return new ProfileCallable(prefs);
    }

    @Override
    public Object call() {
        return prefs.getDownloadedPlaceholderImage();
    }
}
