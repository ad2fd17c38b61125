/*
 * Dagger factory that builds a StackAdsManager from the settings and event bus providers; nothing
 * is cached here.
 */
package com.lorvetro.mini.app.fullpageads;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StackAdsManagerFactory implements Factory<StackAdsManager> {
    private final Provider<AppPreferences> settingsProvider;

    private final Provider<RxBus> eventBusProvider;

    public StackAdsManagerFactory(Provider<AppPreferences> settingsProvider, Provider<RxBus> eventBusProvider) {
        this.settingsProvider = settingsProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public StackAdsManager get() {
        // Every call creates a new manager, and each one schedules its own config refresh in its
        // constructor.
        return provideInstance(settingsProvider, eventBusProvider);
    }

    /**
     * Each provider's get is called once per manager, in the order settings and then event bus.
     */
    public static StackAdsManager provideInstance(Provider<AppPreferences> settingsProvider, Provider<RxBus> eventBusProvider) {
        return new StackAdsManager(
                settingsProvider.get(), eventBusProvider.get());
    }

    /**
     * Only stores the providers; no manager is created until get is called.
     */
    public static StackAdsManagerFactory create(Provider<AppPreferences> settingsProvider, Provider<RxBus> eventBusProvider) {
        return new StackAdsManagerFactory(settingsProvider, eventBusProvider);
    }
}
