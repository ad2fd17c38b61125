package com.lorvetro.mini.app.ui.customView.search.adapters;

import com.lorvetro.mini.app.cache.AppPreferences;

/**
 * Injection helper that sets the preferences field OptionsAdapter reads in its constructor.
 */
public final class OptionsAdapterInjector {
  public static void injectPreferences(OptionsAdapter instance,
      AppPreferences preferences) {
    instance.preferences = preferences;
  }
}
